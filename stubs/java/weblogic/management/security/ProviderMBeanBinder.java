// Stand-in for the application server's binder of a security provider's management bean.
package weblogic.management.security;

import java.util.ArrayList;
import java.util.List;

import weblogic.descriptor.DescriptorBean;
import weblogic.utils.codegen.AttributeBinder;

public class ProviderMBeanBinder implements AttributeBinder {

  private final DescriptorBean bean;

  protected ProviderMBeanBinder(DescriptorBean bean) {
    this.bean = bean;
  }

  public DescriptorBean getBean() {
    return bean;
  }

  /** A name that no subclass binds is not an attribute of the bean. */
  public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
    throw new IllegalArgumentException("Unknown attribute " + name + " of " + bean.getClass().getName());
  }

  /** @return the comma-separated items of the text, trimmed; none for null or blank text */
  protected String[] parseStringArrayInitializer(String text) {
    List<String> items = new ArrayList<String>();
    if (text != null) {
      for (String item : text.split(",")) {
        if (item.trim().length() > 0) {
          items.add(item.trim());
        }
      }
    }
    return items.toArray(new String[items.size()]);
  }
}
