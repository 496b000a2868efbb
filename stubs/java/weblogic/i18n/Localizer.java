// Stand-in for the application server's message localizer (weblogic.i18n.Localizer), over a ResourceBundle.
package weblogic.i18n;

import java.util.ResourceBundle;

public class Localizer {

  private final ResourceBundle bundle;

  public Localizer(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  /** The text of the message with this id; a missing id throws MissingResourceException. */
  public String get(String id) {
    return bundle.getString(id);
  }
}
