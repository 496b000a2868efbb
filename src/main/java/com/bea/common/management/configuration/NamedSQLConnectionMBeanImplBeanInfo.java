/*
 * Describes a named SQL connection pool to JavaBeans introspection: a bean descriptor, one
 * property descriptor per pool setting, and method descriptors, each built into a map and then
 * passed to the superclass builders. The bean descriptor targets the implementation class and
 * falls back to the interface class when that cannot be loaded; property descriptors are always
 * resolved against the interface class. Both class lookups are cached in static fields on first
 * use. The inherited readOnly flag decides whether setters are registered and whether collection
 * and factory method infos are filled in.
 */
package com.bea.common.management.configuration;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

public class NamedSQLConnectionMBeanImplBeanInfo extends CSSMBeanImplBeanInfo {
    /**
     * Interface type used as the bean class whenever the implementation class cannot be loaded in
     * buildBeanDescriptor.
     */
    public static Class INTERFACE_CLASS = NamedSQLConnectionMBean.class;
    /**
     * Cached interface class, filled by classForName the first time any property descriptor is
     * built and reused by every later one.
     */
    static Class namedSQLConnectionMBeanClass;
    /**
     * Cached implementation class, filled on the first successful buildBeanDescriptor call; it
     * stays null while loading keeps failing, so each call retries the lookup.
     */
    static Class namedSQLConnectionMBeanImplClass;

    /**
     * Both arguments go unchanged to the superclass constructor, which decides how they are used.
     */
    public NamedSQLConnectionMBeanImplBeanInfo(boolean forceOld, String forceCreationAPIVer) throws IntrospectionException {
        super(forceOld, forceCreationAPIVer);
    }

    public NamedSQLConnectionMBeanImplBeanInfo() throws IntrospectionException {
        super();
    }

    /**
     * Builds the descriptor from the implementation class when it loads, otherwise from
     * INTERFACE_CLASS, and attaches the package, description and interface name as named
     * attributes.
     */
    protected BeanDescriptor buildBeanDescriptor() {
        Class c = null;

        try {
            // classForName turns a missing class into NoClassDefFoundError, an Error rather than a
            // checked exception, so the catch must be on Throwable to reach the fallback.
            c = namedSQLConnectionMBeanImplClass == null?(namedSQLConnectionMBeanImplClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBeanImpl")):namedSQLConnectionMBeanImplClass;
        } catch (Throwable ignore) {
            // Any load failure, including linkage errors thrown while initialising the class,
            // degrades to the interface type instead of failing bean introspection.
            c = INTERFACE_CLASS;
        }

        // A null customizer class means no customizer is offered for this bean.
        BeanDescriptor bd = new BeanDescriptor(c, null);
        bd.setValue("package", "com.bea.common.management.configuration");
        // intern returns the pooled instance equal to the literal, so the short description and
        // the description attribute share one string.
        String description = (new String("Represents an Named SQL Connection Pool ")).intern();
        bd.setShortDescription(description);
        bd.setValue("description", description);
        // Records the interface name as text so readers of the descriptor get it even when the
        // bean class above is the implementation.
        bd.setValue("interfaceclassname", "com.bea.common.management.configuration.NamedSQLConnectionMBean");
        bd.setValue("generatedByWLSInfoBinder", Boolean.TRUE);
        return bd;
    }

    /**
     * Adds a descriptor for each pool setting that is not yet in the map, then lets the superclass
     * add its own; a key already present is never replaced, so an earlier entry for the same name
     * wins.
     */
    protected void buildPropertyDescriptors(Map result) throws IntrospectionException {
        PropertyDescriptor pd = null;
        String getterName;
        String setterName;
        // The containsKey guard leaves an existing descriptor under this name untouched, including
        // its attributes.
        if(!result.containsKey("BackupDatabaseUserLogin")) {
            getterName = "getBackupDatabaseUserLogin";
            setterName = null;
            // With readOnly set, the setter name stays null and PropertyDescriptor records the
            // property as read-only; otherwise the setter must exist on the interface or
            // construction fails.
            if(!this.readOnly) {
                setterName = "setBackupDatabaseUserLogin";
            }

            // PropertyDescriptor throws IntrospectionException if the named getter or setter is
            // missing on the interface, which aborts the whole build since nothing here catches
            // it.
            pd = new PropertyDescriptor("BackupDatabaseUserLogin", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("BackupDatabaseUserLogin", pd);
            pd.setValue("description", "Get the backup database user login name. ");
        }

        if(!result.containsKey("BackupDatabaseUserPassword")) {
            getterName = "getBackupDatabaseUserPassword";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setBackupDatabaseUserPassword";
            }

            pd = new PropertyDescriptor("BackupDatabaseUserPassword", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("BackupDatabaseUserPassword", pd);
            pd.setValue("description", "Get the backup database user password. ");
            // The encrypted attribute tells consumers of the descriptor that the value is
            // sensitive; both password forms carry it.
            pd.setValue("encrypted", Boolean.TRUE);
        }

        // No setter is ever registered for the encrypted form, so this property is read-only
        // whatever readOnly says.
        if(!result.containsKey("BackupDatabaseUserPasswordEncrypted")) {
            getterName = "getBackupDatabaseUserPasswordEncrypted";
            setterName = null;
            pd = new PropertyDescriptor("BackupDatabaseUserPasswordEncrypted", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("BackupDatabaseUserPasswordEncrypted", pd);
            pd.setValue("description", "Get the backup database user password encrypted. ");
            pd.setValue("encrypted", Boolean.TRUE);
        }

        if(!result.containsKey("BackupJDBCConnectionProperties")) {
            getterName = "getBackupJDBCConnectionProperties";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setBackupJDBCConnectionProperties";
            }

            pd = new PropertyDescriptor("BackupJDBCConnectionProperties", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("BackupJDBCConnectionProperties", pd);
            pd.setValue("description", "Get the backup JDBC connection Properties. ");
        }

        if(!result.containsKey("BackupJDBCConnectionURL")) {
            getterName = "getBackupJDBCConnectionURL";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setBackupJDBCConnectionURL";
            }

            pd = new PropertyDescriptor("BackupJDBCConnectionURL", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("BackupJDBCConnectionURL", pd);
            pd.setValue("description", "Get the backup JDBC connection URL. ");
        }

        if(!result.containsKey("ConnectionPoolCapacity")) {
            getterName = "getConnectionPoolCapacity";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setConnectionPoolCapacity";
            }

            pd = new PropertyDescriptor("ConnectionPoolCapacity", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("ConnectionPoolCapacity", pd);
            pd.setValue("description", "Get the pool's capacity. ");
        }

        if(!result.containsKey("ConnectionPoolTimeout")) {
            getterName = "getConnectionPoolTimeout";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setConnectionPoolTimeout";
            }

            pd = new PropertyDescriptor("ConnectionPoolTimeout", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("ConnectionPoolTimeout", pd);
            pd.setValue("description", "Get the pool's timeout. ");
        }

        if(!result.containsKey("DatabaseUserLogin")) {
            getterName = "getDatabaseUserLogin";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setDatabaseUserLogin";
            }

            pd = new PropertyDescriptor("DatabaseUserLogin", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("DatabaseUserLogin", pd);
            pd.setValue("description", "Get the database user login name. ");
        }

        if(!result.containsKey("DatabaseUserPassword")) {
            getterName = "getDatabaseUserPassword";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setDatabaseUserPassword";
            }

            pd = new PropertyDescriptor("DatabaseUserPassword", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("DatabaseUserPassword", pd);
            pd.setValue("description", "Get the database user password. ");
            pd.setValue("encrypted", Boolean.TRUE);
        }

        if(!result.containsKey("DatabaseUserPasswordEncrypted")) {
            getterName = "getDatabaseUserPasswordEncrypted";
            setterName = null;
            // Same as the backup variant: getter only, marked encrypted.
            pd = new PropertyDescriptor("DatabaseUserPasswordEncrypted", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("DatabaseUserPasswordEncrypted", pd);
            pd.setValue("description", "Get the database user password encrypted. ");
            pd.setValue("encrypted", Boolean.TRUE);
        }

        if(!result.containsKey("JDBCConnectionProperties")) {
            getterName = "getJDBCConnectionProperties";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setJDBCConnectionProperties";
            }

            pd = new PropertyDescriptor("JDBCConnectionProperties", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("JDBCConnectionProperties", pd);
            pd.setValue("description", "Get the JDBC connection Properties. ");
        }

        if(!result.containsKey("JDBCConnectionURL")) {
            getterName = "getJDBCConnectionURL";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setJDBCConnectionURL";
            }

            pd = new PropertyDescriptor("JDBCConnectionURL", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("JDBCConnectionURL", pd);
            pd.setValue("description", "Get the JDBC connection URL. ");
        }

        if(!result.containsKey("JDBCDriverClassName")) {
            getterName = "getJDBCDriverClassName";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setJDBCDriverClassName";
            }

            pd = new PropertyDescriptor("JDBCDriverClassName", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("JDBCDriverClassName", pd);
            pd.setValue("description", "Get the JDBC driver class name. ");
        }

        // Name follows the same pattern, so under readOnly the pool name cannot be changed through
        // this descriptor.
        if(!result.containsKey("Name")) {
            getterName = "getName";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setName";
            }

            pd = new PropertyDescriptor("Name", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("Name", pd);
            pd.setValue("description", "Get the pool's name. ");
        }

        if(!result.containsKey("PrimaryRetryInterval")) {
            getterName = "getPrimaryRetryInterval";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setPrimaryRetryInterval";
            }

            pd = new PropertyDescriptor("PrimaryRetryInterval", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("PrimaryRetryInterval", pd);
            pd.setValue("description", "Get the primary retry interval. ");
        }

        if(!result.containsKey("AutomaticFailoverEnabled")) {
            // The boolean property uses an is-prefixed getter; PropertyDescriptor accepts it
            // because the name is given explicitly.
            getterName = "isAutomaticFailoverEnabled";
            setterName = null;
            if(!this.readOnly) {
                setterName = "setAutomaticFailoverEnabled";
            }

            pd = new PropertyDescriptor("AutomaticFailoverEnabled", namedSQLConnectionMBeanClass == null?(namedSQLConnectionMBeanClass = classForName("com.bea.common.management.configuration.NamedSQLConnectionMBean")):namedSQLConnectionMBeanClass, getterName, setterName);
            result.put("AutomaticFailoverEnabled", pd);
            pd.setValue("description", "Get the automatic failover enabled value. ");
        }

        // Calling the superclass last means the entries above are already in the map before
        // inherited properties are added.
        super.buildPropertyDescriptors(result);
    }

    private void fillinFactoryMethodInfos(Map result) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinCollectionMethodInfos(Map result) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinFinderMethodInfos(Map result) throws IntrospectionException, NoSuchMethodException {
    }

    private void fillinOperationMethodInfos(Map result) throws IntrospectionException, NoSuchMethodException {
    }

    /**
     * Fills finder infos, then collection and factory infos only when writable, then operation
     * infos, and finally lets the superclass add its own.
     */
    protected void buildMethodDescriptors(Map result) throws IntrospectionException, NoSuchMethodException {
        this.fillinFinderMethodInfos(result);
        // Collection and factory infos are skipped for read-only introspection, since they
        // describe calls that modify the bean.
        if(!this.readOnly) {
            this.fillinCollectionMethodInfos(result);
            this.fillinFactoryMethodInfos(result);
        }

        this.fillinOperationMethodInfos(result);
        super.buildMethodDescriptors(result);
    }

    protected void buildEventSetDescriptors(Map result) throws IntrospectionException {
    }

    /**
     * Loads a class by name with Class.forName, rethrowing ClassNotFoundException as
     * NoClassDefFoundError so callers need not declare a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the original ClassNotFoundException attached, so its message and
            // trace stay available to whoever catches the error.
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
    }
}
