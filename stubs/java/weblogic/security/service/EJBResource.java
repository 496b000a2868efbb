// Stand-in for the application server's security service: a method of an enterprise bean as a resource.
package weblogic.security.service;

import weblogic.security.spi.Resource;

public class EJBResource implements Resource {

  private static final String[] KEYS = {"application", "module", "ejb", "method"};

  private final String[] values;

  public EJBResource(String application, String module, String ejbName, String method) {
    values = new String[] {application, module, ejbName, method};
  }

  public String getType() {
    return "<ejb>";
  }

  public String getApplicationName() {
    return values[0];
  }

  public String getEJBName() {
    return values[2];
  }

  public String[] getKeys() {
    return KEYS.clone();
  }

  public String[] getValues() {
    return values.clone();
  }

  public String toString() {
    StringBuilder text = new StringBuilder("type=<ejb>");
    for (int i = 0; i < KEYS.length; i++) {
      text.append(", ").append(KEYS[i]).append('=').append(values[i]);
    }
    return text.toString();
  }
}
