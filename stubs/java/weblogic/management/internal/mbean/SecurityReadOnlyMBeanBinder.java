// Stand-in for the application server's binder of read-only security beans.
package weblogic.management.internal.mbean;

import weblogic.utils.codegen.AttributeBinder;

public abstract class SecurityReadOnlyMBeanBinder implements AttributeBinder {
}
