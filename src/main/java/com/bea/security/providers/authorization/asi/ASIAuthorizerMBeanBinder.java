/*
 * Applies name/value pairs from a configuration file to an ASIAuthorizerMBeanImpl by mapping each
 * attribute name to its setter. Values arrive as Strings and become Booleans, Integers, or the
 * result of the inherited parseStringArrayInitializer before the setter is called. Names not
 * handled here go to ProviderMBeanBinder. Blank values are dropped, and a duplicate-name failure
 * in a setter only prints a warning. The plaintext and encrypted database password entries are
 * guarded against each other. Unexpected checked exceptions surface as AssertionError or
 * IllegalArgumentException.
 */
package com.bea.security.providers.authorization.asi;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.internal.mbean.SecurityReadOnlyMBeanBinder;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Binds the property names of <code>ASIAuthorizerMBeanImpl</code>
 *  to its setter methods.  
 */
public class ASIAuthorizerMBeanBinder extends ProviderMBeanBinder implements AttributeBinder
{
	/**
	 * Typed reference to the bean given to the superclass; every setter in bindAttribute is called
	 * on it.
	 */
	private ASIAuthorizerMBeanImpl bean;

    /**
     * Throws ClassCastException when the descriptor bean is not an ASIAuthorizerMBeanImpl.
     */
    protected ASIAuthorizerMBeanBinder(DescriptorBean bean) {
        super(bean);
        this.bean=(ASIAuthorizerMBeanImpl)bean;
    }

	/**
     * Default constructor.
     */
    public ASIAuthorizerMBeanBinder()
    {
        super(new ASIAuthorizerMBeanImpl());
        // Taken back from getBean() after the superclass has received the new instance, so the
        // field holds the bean the superclass reports.
        this.bean=(ASIAuthorizerMBeanImpl)getBean();        
    }

 
    /**
     * Returns this binder for every name handled here, or whatever the superclass returns for
     * other names; a null name binds nothing and returns this. Matching is exact and
     * case-sensitive, so "dbname" goes to the superclass while "dbName" is handled here. Every
     * non-null value must be a String.
     */
    public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
        try {
            AttributeBinder binder = this;
            // Unless this binder is a SecurityReadOnlyMBeanBinder, a value that is empty after
            // trimming, such as "   ", is skipped without calling any setter. A null value is not
            // skipped and reaches the setters.
            if (!(binder instanceof SecurityReadOnlyMBeanBinder) && value != null && value.toString().trim().length() == 0) return binder;

            if (name != null) {
                if (name.equals("ActivateOnStartUp")) {
                     // new Boolean(String) gives true only for "true" in any letter case, so
                     // "yes", "1" or null all give false. Here and in each branch below, a
                     // BeanAlreadyExistsException from the setter is printed as a warning and
                     // binding continues.
                     try{bean.setActivateOnStartUp(new Boolean((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("AdvancedConfigurationProperties")) {
                     // The raw string passes through the inherited parseStringArrayInitializer
                     // before reaching the setter; the other array-valued attributes below take
                     // the same step.
                     try{bean.setAdvancedConfigurationProperties(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("AnonymousSubjectName")) {
                     try{bean.setAnonymousSubjectName((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("ApplicationDeploymentParent")) {
                     try{bean.setApplicationDeploymentParent((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("AttributeConverters")) {
                     try{bean.setAttributeConverters(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("AttributeRetrievers")) {
                     try{bean.setAttributeRetrievers(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("Directory")) {
                     try{bean.setDirectory((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("EvaluationFunctions")) {
                     try{bean.setEvaluationFunctions(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("InstantiateWeblogicResourceConverters")) {
                     try{bean.setInstantiateWeblogicResourceConverters(new Boolean((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("Name")) {
                     try{bean.setName((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("PreLoadAttributes")) {
                     try{bean.setPreLoadAttributes((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("ResourceConverters")) {
                     try{bean.setResourceConverters(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("RoundRobinMetadirectories")) {
                     try{bean.setRoundRobinMetadirectories(new Boolean((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("SessionEvictionCapacity")) {
                     // new Integer(String) throws NumberFormatException for text such as "10s" or
                     // for null, and as a RuntimeException it is rethrown unchanged by the outer
                     // handler. Example: "500" sets 500.
                     try{bean.setSessionEvictionCapacity(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("SessionEvictionPercentage")) {
                     try{bean.setSessionEvictionPercentage(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("SessionExpirationSec")) {
                     try{bean.setSessionExpirationSec(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("SharedResourcesParent")) {
                     try{bean.setSharedResourcesParent((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("SubjectDataCacheExpirationSec")) {
                     try{bean.setSubjectDataCacheExpirationSec(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("UseMetadirectory")) {
                     try{bean.setUseMetadirectory(new Boolean((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("UseUserAttributes")) {
                     try{bean.setUseUserAttributes(new Boolean((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("Wls9AttributeRetrievers")) {
                     try{bean.setWls9AttributeRetrievers((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbConnIdleTimeout")) {
                     // The lower-case db and sac attribute names must appear exactly as spelled
                     // here; the Integer conversion works as above.
                     try{bean.setdbConnIdleTimeout(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbDriver")) {
                     try{bean.setdbDriver((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbLogin")) {
                     try{bean.setdbLogin((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbName")) {
                     try{bean.setdbName((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbPasswd")) {
                     try{
                         // Refuses the plaintext password when the encrypted form is already
                         // bound, so a file cannot carry both. The IllegalArgumentException
                         // escapes the local handler and is rethrown by the outer RuntimeException
                         // handler.
                         if (bean.isdbPasswdEncryptedSet()) throw new IllegalArgumentException("Encrypted attribute corresponding to dbPasswd [ ASIAuthorizerMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                         bean.setdbPasswd((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbPasswdEncrypted")) {
                     // Checks the same isdbPasswdEncryptedSet flag before binding. This branch has
                     // no local BeanAlreadyExistsException handler, so a checked exception from it
                     // goes to the outer handler.
                     if (bean.isdbPasswdEncryptedSet()) throw new IllegalArgumentException("Unencrypted attribute corresponding to dbPasswdEncrypted [ ASIAuthorizerMBean ] is also present in the config file. For encrypted properties either encrypted or unencrypted attribute can be present in 8.x config.");
                     bean.setdbPasswdEncryptedAsString((String)value);
                }
                else if (name.equals("dbServer")) {
                     // dbServer is the only db attribute whose value goes through
                     // parseStringArrayInitializer.
                     try{bean.setdbServer(parseStringArrayInitializer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbSystem")) {
                     try{bean.setdbSystem((String)value);}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("dbpoolsize")) {
                     try{bean.setdbpoolsize(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else if (name.equals("sacTimeoutSec")) {
                     try{bean.setsacTimeoutSec(new Integer((String)value));}
                     catch ( weblogic.descriptor.BeanAlreadyExistsException e) {System.out.println("Warning: multiple definitions with same name: " + e.getMessage());}
                }
                else {
                         // For names not listed above, the binder returned by the superclass
                         // becomes this call's result.
                         binder = super.bindAttribute(name, value);
                }
            }
            // Also reached after a BeanAlreadyExistsException warning, so a duplicate definition
            // does not stop binding.
            return binder;
        }
        catch (ClassCastException cce){System.out.println(cce + " name: " + name + " class: " + value.getClass().getName());throw cce;}
        catch (RuntimeException rte) {throw rte;}
        catch (Exception te) {
            // Only checked exceptions get here: a ClassCastException is printed with the attribute
            // name and value class and rethrown, and other RuntimeExceptions are rethrown
            // unchanged. A DistributedManagementException is treated as impossible.
            if (te instanceof weblogic.management.DistributedManagementException) throw new AssertionError("impossible exception: " + te);
            // A rejected attribute value becomes an IllegalArgumentException carrying the original
            // message, the exception this method declares.
            if (te instanceof javax.management.InvalidAttributeValueException) throw new IllegalArgumentException(te.getMessage());
            // Any other checked exception becomes an AssertionError, which callers catching
            // Exception will not intercept.
            throw new AssertionError("unexpected exception: " + te);
        }
    }
}
