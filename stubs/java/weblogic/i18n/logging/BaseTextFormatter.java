// Stand-in for the application server's base of generated message formatters (weblogic.i18n.logging.BaseTextFormatter).
package weblogic.i18n.logging;

public class BaseTextFormatter {
}
