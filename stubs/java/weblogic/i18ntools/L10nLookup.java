// Stand-in for the application server's message catalog lookup (weblogic.i18ntools.L10nLookup), over ResourceBundle.
package weblogic.i18ntools;

import java.util.Locale;
import java.util.ResourceBundle;

import weblogic.i18n.Localizer;

public class L10nLookup {

  /** Loads the catalog bundleName as a ResourceBundle for the locale, through the given loader. */
  public static Localizer getLocalizer(Locale locale, String bundleName, ClassLoader loader) {
    return new Localizer(ResourceBundle.getBundle(bundleName, locale, loader));
  }
}
