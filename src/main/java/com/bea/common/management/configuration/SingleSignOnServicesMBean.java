/*
 * Declares the configuration of the SAML 2.0 single sign-on services: the local site's entity,
 * contact and organization, its identity and service provider roles with their bindings, the
 * caches of artifacts and authentication requests, the signing and TLS keys and the Basic
 * Authentication credentials of outgoing connections. Passwords and pass phrases also come in
 * their encrypted form.
 */
package com.bea.common.management.configuration;

/**
 * Each getter/setter pair here is one property of SingleSignOnServicesMBeanImpl. The
 * implementation stores the values, reports each change under a fixed index, and supplies the
 * defaults.
 */
public interface SingleSignOnServicesMBean extends CSSMBean {
   /**
    * The implementation accepts any int for the two cache sizes and the two timeouts, without a
    * range check. It starts them at 10000 and 300.
    */
   int getArtifactMaxCacheSize();

   void setArtifactMaxCacheSize(int value);

   int getArtifactTimeout();

   void setArtifactTimeout(int value);

   int getAuthnRequestMaxCacheSize();

   void setAuthnRequestMaxCacheSize(int value);

   int getAuthnRequestTimeout();

   void setAuthnRequestTimeout(int value);

   /**
    * The implementation keeps only the encrypted array. This clear-text pair trims, encrypts or
    * decrypts through getBasicAuthPasswordEncrypted and setBasicAuthPasswordEncrypted.
    */
   String getBasicAuthPassword();

   void setBasicAuthPassword(String value);

   /**
    * In production mode the implementation throws IllegalArgumentException for a non-null array it
    * does not judge encrypted. A null array is always accepted.
    */
   byte[] getBasicAuthPasswordEncrypted();

   void setBasicAuthPasswordEncrypted(byte[] value);

   /**
    * The implementation trims every String value before storing it and keeps null as null. A blank
    * value becomes "" rather than null.
    */
   String getBasicAuthUsername();

   void setBasicAuthUsername(String value);

   String getContactPersonCompany();

   void setContactPersonCompany(String value);

   String getContactPersonEmailAddress();

   void setContactPersonEmailAddress(String value);

   String getContactPersonGivenName();

   void setContactPersonGivenName(String value);

   String getContactPersonSurName();

   void setContactPersonSurName(String value);

   String getContactPersonTelephoneNumber();

   void setContactPersonTelephoneNumber(String value);

   String getContactPersonType();

   void setContactPersonType(String value);

   String getDefaultURL();

   void setDefaultURL(String value);

   String getEntityID();

   void setEntityID(String value);

   String getErrorPath();

   void setErrorPath(String value);

   /**
    * Both preferred bindings start as "HTTP/Artifact" in the implementation. All other String
    * properties start null.
    */
   String getIdentityProviderPreferredBinding();

   void setIdentityProviderPreferredBinding(String value);

   String getLoginReturnQueryParameter();

   void setLoginReturnQueryParameter(String value);

   String getLoginURL();

   void setLoginURL(String value);

   String getOrganizationName();

   void setOrganizationName(String value);

   String getOrganizationURL();

   void setOrganizationURL(String value);

   String getPublishedSiteURL();

   void setPublishedSiteURL(String value);

   String getSSOSigningKeyAlias();

   void setSSOSigningKeyAlias(String value);

   /**
    * The signing-key and TLS-key pass phrases work like the Basic Authentication password. The
    * clear text goes through its encrypted counterpart and is never stored as given.
    */
   String getSSOSigningKeyPassPhrase();

   void setSSOSigningKeyPassPhrase(String value);

   byte[] getSSOSigningKeyPassPhraseEncrypted();

   void setSSOSigningKeyPassPhraseEncrypted(byte[] value);

   String getServiceProviderPreferredBinding();

   void setServiceProviderPreferredBinding(String value);

   String getTransportLayerSecurityKeyAlias();

   void setTransportLayerSecurityKeyAlias(String value);

   String getTransportLayerSecurityKeyPassPhrase();

   void setTransportLayerSecurityKeyPassPhrase(String value);

   byte[] getTransportLayerSecurityKeyPassPhraseEncrypted();

   void setTransportLayerSecurityKeyPassPhraseEncrypted(byte[] value);

   /**
    * In the implementation, the binding flags and the one-use and recipient checks start true.
    * ForceAuthn, Passive, the two role switches, SignAuthnRequests and the Want flags start false.
    */
   boolean isForceAuthn();

   void setForceAuthn(boolean value);

   boolean isIdentityProviderArtifactBindingEnabled();

   void setIdentityProviderArtifactBindingEnabled(boolean value);

   /**
    * The role switches and the binding flags are separate properties. Nothing in the
    * implementation makes one depend on another.
    */
   boolean isIdentityProviderEnabled();

   void setIdentityProviderEnabled(boolean value);

   boolean isIdentityProviderPOSTBindingEnabled();

   void setIdentityProviderPOSTBindingEnabled(boolean value);

   boolean isIdentityProviderRedirectBindingEnabled();

   void setIdentityProviderRedirectBindingEnabled(boolean value);

   boolean isPOSTOneUseCheckEnabled();

   void setPOSTOneUseCheckEnabled(boolean value);

   boolean isPassive();

   void setPassive(boolean value);

   boolean isRecipientCheckEnabled();

   void setRecipientCheckEnabled(boolean value);

   boolean isServiceProviderArtifactBindingEnabled();

   void setServiceProviderArtifactBindingEnabled(boolean value);

   boolean isServiceProviderEnabled();

   void setServiceProviderEnabled(boolean value);

   boolean isServiceProviderPOSTBindingEnabled();

   void setServiceProviderPOSTBindingEnabled(boolean value);

   boolean isSignAuthnRequests();

   void setSignAuthnRequests(boolean value);

   boolean isWantArtifactRequestsSigned();

   void setWantArtifactRequestsSigned(boolean value);

   boolean isWantAssertionsSigned();

   void setWantAssertionsSigned(boolean value);

   boolean isWantAuthnRequestsSigned();

   void setWantAuthnRequestsSigned(boolean value);

   boolean isWantBasicAuthClientAuthentication();

   void setWantBasicAuthClientAuthentication(boolean value);

   boolean isWantTransportLayerSecurityClientAuthentication();

   void setWantTransportLayerSecurityClientAuthentication(boolean value);
}
