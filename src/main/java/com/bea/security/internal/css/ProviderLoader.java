package com.bea.security.internal.css;

import javax.management.modelmbean.ModelMBeanInfo;

/**
 * This interface declare methods and constants related to provider loaders
 * Provider loader are able to provide provider metadata related
 * information such as provider type and MBean class name.
 */
public interface ProviderLoader
{
  public static final String PROVIDER_CLASSNAME_FIELD = "ProviderClassName";

  public static final String DEFAULT_FIELD = "Default";

  public static final String ENCRYPTED_FIELD = "encrypted";

  public static final String EXTENDS_FIELD = "extends";

  public static final String IMPLEMENTS_FIELD = "implements";

  //Attribute descriptor field naming the class of the setter parameter
  public static final String INTERFACE_TYPE_FIELD = "InterfaceType";

  public static final String FULLNAME_FIELD = "fullName";

  public static final String MBEAN_CLASS_FIELD = "interfaceClassName";

  public static final String MBEANIMPL_CLASS_FIELD = "mbeanImplClassName";

  public static final String PACKAGE_FIELD = "Package";

  public static final String NAME_FIELD = "Name";

  public static final String LOCATION = "Location";

  public static final int
     UNKNOWN      = 0,
     AUDITOR      = 1,
     AUTHENTICATOR= 2,
     AUTHORIZER   = 3,
     ROLEMAPPER   = 4,
     ADJUDICATOR  = 5,
     CREDMAPPER   = 6,
     CERTPATH     = 7,
     KEYSTORE     = 8,
     ASSERTER     = 9;

  // Names of the commonly used types
  // WARNING: Keep this up to date with the list above
  public static final String TYPENAMES[] = {
    "UNKNOWN", //$NON-NLS-1$
    "weblogic.management.security.audit.Auditor",//$NON-NLS-1$
    "weblogic.management.security.authentication.Authenticator", //$NON-NLS-1$
    "weblogic.management.security.authorization.Authorizer",  //$NON-NLS-1$
    "weblogic.management.security.authorization.RoleMapper", //$NON-NLS-1$
    "weblogic.management.security.authorization.Adjudicator", //$NON-NLS-1$
    "weblogic.management.security.credentials.CredentialMapper", //$NON-NLS-1$
    "weblogic.management.security.CertPathProvider", //$NON-NLS-1$
    "weblogic.management.security.KeyStore", //$NON-NLS-1$
    "weblogic.management.security.authentication.IdentityAsserter" //$NON-NLS-1$
  };

  // All types must extend this one
  public static final String GENERAL_PROVIDER_EXTENDS =
    "weblogic.management.security.Provider";//$NON-NLS-1$
  
  public static final String PROVIDER_OPTION_JARS = "ales.providers.jars";//$NON-NLS-1$
  
  public ProviderInfo getProviderInfo(String fullName) 
      throws ClassNotFoundException;
  
  /**
   * 
   * @param fullName
   * @return provider type
   * @throws ClassNotFoundException
   */
  public String getProviderType(String fullName)
      throws ClassNotFoundException;
  
  /**
   * Returns class with the MBeanImplClass field
   * @param fullName provider name
   * @return MBeanImpl Class
   * @throws ClassNotFoundException
   */
  public Class getProviderMBeanImplClass(String fullName)
      throws ClassNotFoundException;
  
  public ModelMBeanInfo getProviderMBeanInfo(String fullName)
      throws ClassNotFoundException;
  
  public String[] getProviderNames();
  
  public String[] getProviderNames(String[] providerTypes);
  
  
  /**
   * Returns names of providers of the given type
   * @param providerType
   */
  public String[] getProviderNames(String providerType);
  
  /**
   * Searches for valid providers.
   */
  public void detectProviders();

  public String[] getProviderNamesByLocation(String jarPlace);
  
  public String[] getProviderNamesByLocation(String[] jarPlaces,
                                             String providerType);
  
  public String[] getProviderNamesByLocation(String jarPlace,
                                             String providerType);
}
