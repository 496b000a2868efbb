/*
 * The SAML 2.0 single sign-on services' configuration bean: 46 properties under indices 0 to 45,
 * in the order of SingleSignOnServicesMBeanImplBeanInfo, each with the default that the bean info
 * declares. Every setter stores its value and reports it to _postSet under its index. Passwords
 * and pass phrases are stored only in their encrypted form: the clear-text setter encrypts into
 * it and the clear-text getter decrypts a copy of it. The Helper diffs, updates and copies the
 * bean property by property, the encrypted forms standing for the clear ones.
 */
package com.bea.common.management.configuration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.utils.collections.CombinedIterator;

public class SingleSignOnServicesMBeanImpl extends CSSMBeanImpl implements SingleSignOnServicesMBean, Serializable {
   /**
    * The four int properties are stored exactly as the setter receives them. Zero and negative
    * values are kept as given.
    */
   private int _ArtifactMaxCacheSize;
   private int _ArtifactTimeout;
   private int _AuthnRequestMaxCacheSize;
   private int _AuthnRequestTimeout;
   /**
    * This array is the only storage of the Basic Authentication password. The clear-text property,
    * index 4, has no field of its own.
    */
   private byte[] _BasicAuthPasswordEncrypted;
   /**
    * Each String field is written only after trimming. The two preferred-binding fields start as
    * "HTTP/Artifact"; the others start null.
    */
   private String _BasicAuthUsername;
   private String _ContactPersonCompany;
   private String _ContactPersonEmailAddress;
   private String _ContactPersonGivenName;
   private String _ContactPersonSurName;
   private String _ContactPersonTelephoneNumber;
   private String _ContactPersonType;
   private String _DefaultURL;
   private String _EntityID;
   private String _ErrorPath;
   private String _IdentityProviderPreferredBinding;
   private String _LoginReturnQueryParameter;
   private String _LoginURL;
   private String _OrganizationName;
   private String _OrganizationURL;
   private String _PublishedSiteURL;
   private String _SSOSigningKeyAlias;
   /**
    * This array is the only storage for the signing-key pass phrase. Index 23, its clear-text
    * name, has no field.
    */
   private byte[] _SSOSigningKeyPassPhraseEncrypted;
   private String _ServiceProviderPreferredBinding;
   private String _TransportLayerSecurityKeyAlias;
   /**
    * This array is the only storage for the TLS key pass phrase. Index 27, its clear-text name,
    * has no field.
    */
   private byte[] _TransportLayerSecurityKeyPassPhraseEncrypted;
   /**
    * The booleans get their defaults from _initializeProperty. The Java default of false counts
    * only until the constructor runs.
    */
   private boolean _ForceAuthn;
   private boolean _IdentityProviderArtifactBindingEnabled;
   private boolean _IdentityProviderEnabled;
   private boolean _IdentityProviderPOSTBindingEnabled;
   private boolean _IdentityProviderRedirectBindingEnabled;
   private boolean _POSTOneUseCheckEnabled;
   private boolean _Passive;
   private boolean _RecipientCheckEnabled;
   private boolean _ServiceProviderArtifactBindingEnabled;
   private boolean _ServiceProviderEnabled;
   private boolean _ServiceProviderPOSTBindingEnabled;
   private boolean _SignAuthnRequests;
   private boolean _WantArtifactRequestsSigned;
   private boolean _WantAssertionsSigned;
   private boolean _WantAuthnRequestsSigned;
   private boolean _WantBasicAuthClientAuthentication;
   private boolean _WantTransportLayerSecurityClientAuthentication;

   /**
    * No field has an initializer, so this call is what sets the defaults. Without it
    * ArtifactMaxCacheSize would read 0 instead of 10000, and the preferred bindings would read
    * null instead of "HTTP/Artifact".
    */
   public SingleSignOnServicesMBeanImpl() {
      this._initializeProperty(-1);
   }

   /**
    * The parent link is made first, then every field is reset to its default. Each bean therefore
    * starts from the same values whichever constructor builds it.
    */
   public SingleSignOnServicesMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      this._initializeProperty(-1);
   }

   public int getArtifactMaxCacheSize() {
      return this._ArtifactMaxCacheSize;
   }

   /**
    * Index 0 must match the index that setArtifactMaxCacheSize passes to _postSet and the name
    * that Helper.getPropertyName gives for 0. Otherwise this flag describes another property.
    */
   public boolean isArtifactMaxCacheSizeSet() {
      return this._isSet(0);
   }

   /**
    * The old value is read before the assignment, so _postSet gets the pair (previous, new). The
    * first change from the default to 500 reports (10000, 500) under index 0.
    */
   public void setArtifactMaxCacheSize(int value) {
      int oldValue = this._ArtifactMaxCacheSize;
      this._ArtifactMaxCacheSize = value;
      this._postSet(0, oldValue, value);
   }

   public int getArtifactTimeout() {
      return this._ArtifactTimeout;
   }

   /**
    * Index 1 is "ArtifactTimeout" in Helper.getPropertyName. This flag and the one _postSet gets
    * below use the same number.
    */
   public boolean isArtifactTimeoutSet() {
      return this._isSet(1);
   }

   /**
    * Same pattern under index 1. A change from the default 300 to 600 reports (300, 600).
    */
   public void setArtifactTimeout(int value) {
      int oldValue = this._ArtifactTimeout;
      this._ArtifactTimeout = value;
      this._postSet(1, oldValue, value);
   }

   public int getAuthnRequestMaxCacheSize() {
      return this._AuthnRequestMaxCacheSize;
   }

   /**
    * Index 2 links this flag, setAuthnRequestMaxCacheSize and the Helper's name
    * "AuthnRequestMaxCacheSize".
    */
   public boolean isAuthnRequestMaxCacheSizeSet() {
      return this._isSet(2);
   }

   /**
    * No bound is applied, so a size of 0 or -1 is stored and reported as given.
    */
   public void setAuthnRequestMaxCacheSize(int value) {
      int oldValue = this._AuthnRequestMaxCacheSize;
      this._AuthnRequestMaxCacheSize = value;
      this._postSet(2, oldValue, value);
   }

   public int getAuthnRequestTimeout() {
      return this._AuthnRequestTimeout;
   }

   /**
    * Index 3 is the last int property. Index 4 comes next and belongs to the clear-text password,
    * which has no flag of its own.
    */
   public boolean isAuthnRequestTimeoutSet() {
      return this._isSet(3);
   }

   /**
    * Same pattern under index 3. The default is 300, as for ArtifactTimeout.
    */
   public void setAuthnRequestTimeout(int value) {
      int oldValue = this._AuthnRequestTimeout;
      this._AuthnRequestTimeout = value;
      this._postSet(3, oldValue, value);
   }

   /**
    * The clear value comes from the encrypted getter, so _decrypt gets the array that _cloneArray
    * returns. When nothing is stored, for example after construction, the result is null and
    * _decrypt is not called.
    */
   public String getBasicAuthPassword() {
      byte[] encrypted = this.getBasicAuthPasswordEncrypted();
      return encrypted == null ? null : this._decrypt("BasicAuthPassword", encrypted);
   }

   /**
    * Index 4 is never passed to _postSet or _isSet. Whether the password counts as set is decided
    * by the flag of index 5.
    */
   public boolean isBasicAuthPasswordSet() {
      return this.isBasicAuthPasswordEncryptedSet();
   }

   /**
    * The value is trimmed, then encrypted under the clear-text property name. " secret " is stored
    * as the encryption of "secret". null clears the stored array, while a blank string becomes ""
    * and is still encrypted.
    */
   public void setBasicAuthPassword(String value) {
      value = value == null ? null : value.trim();
      this.setBasicAuthPasswordEncrypted(value == null ? null : this._encrypt("BasicAuthPassword", value));
   }

   /**
    * Callers get what _cloneArray returns for the stored array, or null when none is stored.
    */
   public byte[] getBasicAuthPasswordEncrypted() {
      return this._getHelper()._cloneArray(this._BasicAuthPasswordEncrypted);
   }

   /**
    * This is the flag behind isBasicAuthPasswordSet as well, so the two always agree.
    */
   public boolean isBasicAuthPasswordEncryptedSet() {
      return this._isSet(5);
   }

   /**
    * oldValue keeps the reference held before this call. It is later reported to _postSet as the
    * previous value.
    */
   public void setBasicAuthPasswordEncrypted(byte[] value) {
      byte[] oldValue = this._BasicAuthPasswordEncrypted;
      // The check comes before any field changes, so a rejected value leaves the old array and
      // sends no _postSet. null always passes. Outside production mode any array is stored,
      // including one that holds clear text.
      if (this._isProductionModeEnabled() && value != null && !this._isEncrypted(value)) {
         throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: BasicAuthPasswordEncrypted of SingleSignOnServicesMBean");
      }
      // The stored array goes to _clearArray before the field is reassigned. The field then holds
      // what _cloneArray returns for value, not the caller's reference itself.
      this._getHelper()._clearArray(this._BasicAuthPasswordEncrypted);
      this._BasicAuthPasswordEncrypted = this._getHelper()._cloneArray(value);
      // _postSet gets the caller's array as the new value under index 5, the index that
      // isBasicAuthPasswordEncryptedSet reads.
      this._postSet(5, oldValue, value);
   }

   public String getBasicAuthUsername() {
      return this._BasicAuthUsername;
   }

   public boolean isBasicAuthUsernameSet() {
      return this._isSet(6);
   }

   /**
    * Trimming happens before the old value is read, so "  admin " is stored and reported as
    * "admin". A value of only spaces is stored as "".
    */
   public void setBasicAuthUsername(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._BasicAuthUsername;
      this._BasicAuthUsername = value;
      this._postSet(6, oldValue, value);
   }

   public String getContactPersonCompany() {
      return this._ContactPersonCompany;
   }

   public boolean isContactPersonCompanySet() {
      return this._isSet(7);
   }

   /**
    * Same trim-then-store pattern under index 7. No format check is made on any contact field.
    */
   public void setContactPersonCompany(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonCompany;
      this._ContactPersonCompany = value;
      this._postSet(7, oldValue, value);
   }

   public String getContactPersonEmailAddress() {
      return this._ContactPersonEmailAddress;
   }

   public boolean isContactPersonEmailAddressSet() {
      return this._isSet(8);
   }

   /**
    * Index 8. The value is only trimmed, so any string is accepted as an e-mail address.
    */
   public void setContactPersonEmailAddress(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonEmailAddress;
      this._ContactPersonEmailAddress = value;
      this._postSet(8, oldValue, value);
   }

   public String getContactPersonGivenName() {
      return this._ContactPersonGivenName;
   }

   public boolean isContactPersonGivenNameSet() {
      return this._isSet(9);
   }

   /**
    * Index 9. The given name is trimmed and stored like every other String property.
    */
   public void setContactPersonGivenName(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonGivenName;
      this._ContactPersonGivenName = value;
      this._postSet(9, oldValue, value);
   }

   public String getContactPersonSurName() {
      return this._ContactPersonSurName;
   }

   public boolean isContactPersonSurNameSet() {
      return this._isSet(10);
   }

   /**
    * Index 10. null stays null, and the property then reads null again, as it does by default.
    */
   public void setContactPersonSurName(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonSurName;
      this._ContactPersonSurName = value;
      this._postSet(10, oldValue, value);
   }

   public String getContactPersonTelephoneNumber() {
      return this._ContactPersonTelephoneNumber;
   }

   public boolean isContactPersonTelephoneNumberSet() {
      return this._isSet(11);
   }

   /**
    * Index 11. The telephone number is stored as text after trimming, with no digit check.
    */
   public void setContactPersonTelephoneNumber(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonTelephoneNumber;
      this._ContactPersonTelephoneNumber = value;
      this._postSet(11, oldValue, value);
   }

   public String getContactPersonType() {
      return this._ContactPersonType;
   }

   public boolean isContactPersonTypeSet() {
      return this._isSet(12);
   }

   /**
    * Index 12. The contact type is free text here; no list of allowed values is enforced.
    */
   public void setContactPersonType(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ContactPersonType;
      this._ContactPersonType = value;
      this._postSet(12, oldValue, value);
   }

   public String getDefaultURL() {
      return this._DefaultURL;
   }

   public boolean isDefaultURLSet() {
      return this._isSet(13);
   }

   /**
    * Index 13. The URL is trimmed but not parsed, so malformed URLs are stored as given.
    */
   public void setDefaultURL(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._DefaultURL;
      this._DefaultURL = value;
      this._postSet(13, oldValue, value);
   }

   public String getEntityID() {
      return this._EntityID;
   }

   public boolean isEntityIDSet() {
      return this._isSet(14);
   }

   /**
    * Index 14. The entity ID defaults to null and takes any trimmed string.
    */
   public void setEntityID(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._EntityID;
      this._EntityID = value;
      this._postSet(14, oldValue, value);
   }

   public String getErrorPath() {
      return this._ErrorPath;
   }

   public boolean isErrorPathSet() {
      return this._isSet(15);
   }

   /**
    * Index 15. The error path is kept as trimmed text, with no check that it is a path.
    */
   public void setErrorPath(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ErrorPath;
      this._ErrorPath = value;
      this._postSet(15, oldValue, value);
   }

   public String getIdentityProviderPreferredBinding() {
      return this._IdentityProviderPreferredBinding;
   }

   public boolean isIdentityProviderPreferredBindingSet() {
      return this._isSet(16);
   }

   /**
    * Index 16. Any trimmed string is stored, not just "HTTP/Artifact". Unsetting index 16 restores
    * "HTTP/Artifact" rather than null.
    */
   public void setIdentityProviderPreferredBinding(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._IdentityProviderPreferredBinding;
      this._IdentityProviderPreferredBinding = value;
      this._postSet(16, oldValue, value);
   }

   public String getLoginReturnQueryParameter() {
      return this._LoginReturnQueryParameter;
   }

   public boolean isLoginReturnQueryParameterSet() {
      return this._isSet(17);
   }

   /**
    * Index 17. The query parameter name is trimmed and stored like the other String properties.
    */
   public void setLoginReturnQueryParameter(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._LoginReturnQueryParameter;
      this._LoginReturnQueryParameter = value;
      this._postSet(17, oldValue, value);
   }

   public String getLoginURL() {
      return this._LoginURL;
   }

   public boolean isLoginURLSet() {
      return this._isSet(18);
   }

   /**
    * Index 18. The login URL defaults to null.
    */
   public void setLoginURL(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._LoginURL;
      this._LoginURL = value;
      this._postSet(18, oldValue, value);
   }

   public String getOrganizationName() {
      return this._OrganizationName;
   }

   public boolean isOrganizationNameSet() {
      return this._isSet(19);
   }

   /**
    * Index 19. The organization name defaults to null.
    */
   public void setOrganizationName(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._OrganizationName;
      this._OrganizationName = value;
      this._postSet(19, oldValue, value);
   }

   public String getOrganizationURL() {
      return this._OrganizationURL;
   }

   public boolean isOrganizationURLSet() {
      return this._isSet(20);
   }

   /**
    * Index 20. The organization URL is trimmed but not validated.
    */
   public void setOrganizationURL(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._OrganizationURL;
      this._OrganizationURL = value;
      this._postSet(20, oldValue, value);
   }

   public String getPublishedSiteURL() {
      return this._PublishedSiteURL;
   }

   public boolean isPublishedSiteURLSet() {
      return this._isSet(21);
   }

   /**
    * Index 21. The published site URL defaults to null.
    */
   public void setPublishedSiteURL(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._PublishedSiteURL;
      this._PublishedSiteURL = value;
      this._postSet(21, oldValue, value);
   }

   public String getSSOSigningKeyAlias() {
      return this._SSOSigningKeyAlias;
   }

   public boolean isSSOSigningKeyAliasSet() {
      return this._isSet(22);
   }

   /**
    * Index 22. Index 23, which follows, is the clear-text pass phrase of the key this alias names
    * and has no field.
    */
   public void setSSOSigningKeyAlias(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._SSOSigningKeyAlias;
      this._SSOSigningKeyAlias = value;
      this._postSet(22, oldValue, value);
   }

   /**
    * Same scheme as getBasicAuthPassword. The encrypted getter supplies the array, and _decrypt
    * runs under the name "SSOSigningKeyPassPhrase" only when the array is non-null.
    */
   public String getSSOSigningKeyPassPhrase() {
      byte[] encrypted = this.getSSOSigningKeyPassPhraseEncrypted();
      return encrypted == null ? null : this._decrypt("SSOSigningKeyPassPhrase", encrypted);
   }

   /**
    * Index 23 has no flag of its own. The answer comes from index 24, the encrypted form.
    */
   public boolean isSSOSigningKeyPassPhraseSet() {
      return this.isSSOSigningKeyPassPhraseEncryptedSet();
   }

   /**
    * The value is trimmed, then encrypted. null reaches the encrypted setter as null and clears
    * the stored pass phrase.
    */
   public void setSSOSigningKeyPassPhrase(String value) {
      value = value == null ? null : value.trim();
      this.setSSOSigningKeyPassPhraseEncrypted(value == null ? null : this._encrypt("SSOSigningKeyPassPhrase", value));
   }

   /**
    * When no pass phrase has been stored, this returns null.
    */
   public byte[] getSSOSigningKeyPassPhraseEncrypted() {
      return this._getHelper()._cloneArray(this._SSOSigningKeyPassPhraseEncrypted);
   }

   public boolean isSSOSigningKeyPassPhraseEncryptedSet() {
      return this._isSet(24);
   }

   /**
    * Same order as setBasicAuthPasswordEncrypted: the production-mode check, then _clearArray on
    * the old array, then storage, then _postSet under index 24.
    */
   public void setSSOSigningKeyPassPhraseEncrypted(byte[] value) {
      byte[] oldValue = this._SSOSigningKeyPassPhraseEncrypted;
      // A rejected value throws before the old array is touched, so the bean keeps its previous
      // pass phrase.
      if (this._isProductionModeEnabled() && value != null && !this._isEncrypted(value)) {
         throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: SSOSigningKeyPassPhraseEncrypted of SingleSignOnServicesMBean");
      }
      this._getHelper()._clearArray(this._SSOSigningKeyPassPhraseEncrypted);
      this._SSOSigningKeyPassPhraseEncrypted = this._getHelper()._cloneArray(value);
      this._postSet(24, oldValue, value);
   }

   public String getServiceProviderPreferredBinding() {
      return this._ServiceProviderPreferredBinding;
   }

   public boolean isServiceProviderPreferredBindingSet() {
      return this._isSet(25);
   }

   /**
    * Index 25. The service provider binding defaults to "HTTP/Artifact", the same default as index
    * 16, and the two are stored independently.
    */
   public void setServiceProviderPreferredBinding(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._ServiceProviderPreferredBinding;
      this._ServiceProviderPreferredBinding = value;
      this._postSet(25, oldValue, value);
   }

   public String getTransportLayerSecurityKeyAlias() {
      return this._TransportLayerSecurityKeyAlias;
   }

   public boolean isTransportLayerSecurityKeyAliasSet() {
      return this._isSet(26);
   }

   /**
    * Index 26. Index 27, the clear-text TLS pass phrase, has no field.
    */
   public void setTransportLayerSecurityKeyAlias(String value) {
      value = value == null ? null : value.trim();
      String oldValue = this._TransportLayerSecurityKeyAlias;
      this._TransportLayerSecurityKeyAlias = value;
      this._postSet(26, oldValue, value);
   }

   /**
    * Null-safe like the other clear-text getters. Decryption uses the name
    * "TransportLayerSecurityKeyPassPhrase".
    */
   public String getTransportLayerSecurityKeyPassPhrase() {
      byte[] encrypted = this.getTransportLayerSecurityKeyPassPhraseEncrypted();
      return encrypted == null ? null : this._decrypt("TransportLayerSecurityKeyPassPhrase", encrypted);
   }

   /**
    * This reads the flag of index 28. Index 27 is never marked by any setter in this class.
    */
   public boolean isTransportLayerSecurityKeyPassPhraseSet() {
      return this.isTransportLayerSecurityKeyPassPhraseEncryptedSet();
   }

   /**
    * A pass phrase of " pw " is stored as the encryption of "pw". null clears the stored array.
    */
   public void setTransportLayerSecurityKeyPassPhrase(String value) {
      value = value == null ? null : value.trim();
      this.setTransportLayerSecurityKeyPassPhraseEncrypted(value == null ? null : this._encrypt("TransportLayerSecurityKeyPassPhrase", value));
   }

   public byte[] getTransportLayerSecurityKeyPassPhraseEncrypted() {
      return this._getHelper()._cloneArray(this._TransportLayerSecurityKeyPassPhraseEncrypted);
   }

   public boolean isTransportLayerSecurityKeyPassPhraseEncryptedSet() {
      return this._isSet(28);
   }

   /**
    * This is the third of three encrypted setters and repeats their order under index 28. A throw
    * in production mode changes nothing.
    */
   public void setTransportLayerSecurityKeyPassPhraseEncrypted(byte[] value) {
      byte[] oldValue = this._TransportLayerSecurityKeyPassPhraseEncrypted;
      if (this._isProductionModeEnabled() && value != null && !this._isEncrypted(value)) {
         throw new IllegalArgumentException("In production mode, it's not allowed to set a clear text value to the property: TransportLayerSecurityKeyPassPhraseEncrypted of SingleSignOnServicesMBean");
      }
      this._getHelper()._clearArray(this._TransportLayerSecurityKeyPassPhraseEncrypted);
      this._TransportLayerSecurityKeyPassPhraseEncrypted = this._getHelper()._cloneArray(value);
      this._postSet(28, oldValue, value);
   }

   /**
    * Boolean setters in this class neither trim nor check. They store the value and report it
    * under their index.
    */
   public boolean isForceAuthn() {
      return this._ForceAuthn;
   }

   public boolean isForceAuthnSet() {
      return this._isSet(29);
   }

   /**
    * Index 29. The default is false, so the first call with true reports (false, true).
    */
   public void setForceAuthn(boolean value) {
      boolean oldValue = this._ForceAuthn;
      this._ForceAuthn = value;
      this._postSet(29, oldValue, value);
   }

   public boolean isIdentityProviderArtifactBindingEnabled() {
      return this._IdentityProviderArtifactBindingEnabled;
   }

   public boolean isIdentityProviderArtifactBindingEnabledSet() {
      return this._isSet(30);
   }

   /**
    * Index 30. The default is true, so unsetting brings the value back to true, not false.
    */
   public void setIdentityProviderArtifactBindingEnabled(boolean value) {
      boolean oldValue = this._IdentityProviderArtifactBindingEnabled;
      this._IdentityProviderArtifactBindingEnabled = value;
      this._postSet(30, oldValue, value);
   }

   public boolean isIdentityProviderEnabled() {
      return this._IdentityProviderEnabled;
   }

   public boolean isIdentityProviderEnabledSet() {
      return this._isSet(31);
   }

   /**
    * Index 31. The identity provider role starts false, even though its three binding flags start
    * true.
    */
   public void setIdentityProviderEnabled(boolean value) {
      boolean oldValue = this._IdentityProviderEnabled;
      this._IdentityProviderEnabled = value;
      this._postSet(31, oldValue, value);
   }

   public boolean isIdentityProviderPOSTBindingEnabled() {
      return this._IdentityProviderPOSTBindingEnabled;
   }

   public boolean isIdentityProviderPOSTBindingEnabledSet() {
      return this._isSet(32);
   }

   /**
    * Index 32. The default is true.
    */
   public void setIdentityProviderPOSTBindingEnabled(boolean value) {
      boolean oldValue = this._IdentityProviderPOSTBindingEnabled;
      this._IdentityProviderPOSTBindingEnabled = value;
      this._postSet(32, oldValue, value);
   }

   public boolean isIdentityProviderRedirectBindingEnabled() {
      return this._IdentityProviderRedirectBindingEnabled;
   }

   public boolean isIdentityProviderRedirectBindingEnabledSet() {
      return this._isSet(33);
   }

   /**
    * Index 33. The default is true.
    */
   public void setIdentityProviderRedirectBindingEnabled(boolean value) {
      boolean oldValue = this._IdentityProviderRedirectBindingEnabled;
      this._IdentityProviderRedirectBindingEnabled = value;
      this._postSet(33, oldValue, value);
   }

   public boolean isPOSTOneUseCheckEnabled() {
      return this._POSTOneUseCheckEnabled;
   }

   public boolean isPOSTOneUseCheckEnabledSet() {
      return this._isSet(34);
   }

   /**
    * Index 34. The default is true.
    */
   public void setPOSTOneUseCheckEnabled(boolean value) {
      boolean oldValue = this._POSTOneUseCheckEnabled;
      this._POSTOneUseCheckEnabled = value;
      this._postSet(34, oldValue, value);
   }

   public boolean isPassive() {
      return this._Passive;
   }

   public boolean isPassiveSet() {
      return this._isSet(35);
   }

   /**
    * Index 35. The default is false.
    */
   public void setPassive(boolean value) {
      boolean oldValue = this._Passive;
      this._Passive = value;
      this._postSet(35, oldValue, value);
   }

   public boolean isRecipientCheckEnabled() {
      return this._RecipientCheckEnabled;
   }

   public boolean isRecipientCheckEnabledSet() {
      return this._isSet(36);
   }

   /**
    * Index 36. The default is true.
    */
   public void setRecipientCheckEnabled(boolean value) {
      boolean oldValue = this._RecipientCheckEnabled;
      this._RecipientCheckEnabled = value;
      this._postSet(36, oldValue, value);
   }

   public boolean isServiceProviderArtifactBindingEnabled() {
      return this._ServiceProviderArtifactBindingEnabled;
   }

   public boolean isServiceProviderArtifactBindingEnabledSet() {
      return this._isSet(37);
   }

   /**
    * Index 37. The default is true, matching the identity provider's artifact flag at index 30.
    */
   public void setServiceProviderArtifactBindingEnabled(boolean value) {
      boolean oldValue = this._ServiceProviderArtifactBindingEnabled;
      this._ServiceProviderArtifactBindingEnabled = value;
      this._postSet(37, oldValue, value);
   }

   public boolean isServiceProviderEnabled() {
      return this._ServiceProviderEnabled;
   }

   public boolean isServiceProviderEnabledSet() {
      return this._isSet(38);
   }

   /**
    * Index 38. The service provider role starts false, like the identity provider role at index
    * 31.
    */
   public void setServiceProviderEnabled(boolean value) {
      boolean oldValue = this._ServiceProviderEnabled;
      this._ServiceProviderEnabled = value;
      this._postSet(38, oldValue, value);
   }

   public boolean isServiceProviderPOSTBindingEnabled() {
      return this._ServiceProviderPOSTBindingEnabled;
   }

   public boolean isServiceProviderPOSTBindingEnabledSet() {
      return this._isSet(39);
   }

   /**
    * Index 39. The default is true.
    */
   public void setServiceProviderPOSTBindingEnabled(boolean value) {
      boolean oldValue = this._ServiceProviderPOSTBindingEnabled;
      this._ServiceProviderPOSTBindingEnabled = value;
      this._postSet(39, oldValue, value);
   }

   public boolean isSignAuthnRequests() {
      return this._SignAuthnRequests;
   }

   public boolean isSignAuthnRequestsSet() {
      return this._isSet(40);
   }

   /**
    * Index 40. The default is false.
    */
   public void setSignAuthnRequests(boolean value) {
      boolean oldValue = this._SignAuthnRequests;
      this._SignAuthnRequests = value;
      this._postSet(40, oldValue, value);
   }

   public boolean isWantArtifactRequestsSigned() {
      return this._WantArtifactRequestsSigned;
   }

   public boolean isWantArtifactRequestsSignedSet() {
      return this._isSet(41);
   }

   /**
    * Index 41. Indices 41 to 45 all default to false.
    */
   public void setWantArtifactRequestsSigned(boolean value) {
      boolean oldValue = this._WantArtifactRequestsSigned;
      this._WantArtifactRequestsSigned = value;
      this._postSet(41, oldValue, value);
   }

   public boolean isWantAssertionsSigned() {
      return this._WantAssertionsSigned;
   }

   public boolean isWantAssertionsSignedSet() {
      return this._isSet(42);
   }

   /**
    * Index 42.
    */
   public void setWantAssertionsSigned(boolean value) {
      boolean oldValue = this._WantAssertionsSigned;
      this._WantAssertionsSigned = value;
      this._postSet(42, oldValue, value);
   }

   public boolean isWantAuthnRequestsSigned() {
      return this._WantAuthnRequestsSigned;
   }

   public boolean isWantAuthnRequestsSignedSet() {
      return this._isSet(43);
   }

   /**
    * Index 43.
    */
   public void setWantAuthnRequestsSigned(boolean value) {
      boolean oldValue = this._WantAuthnRequestsSigned;
      this._WantAuthnRequestsSigned = value;
      this._postSet(43, oldValue, value);
   }

   public boolean isWantBasicAuthClientAuthentication() {
      return this._WantBasicAuthClientAuthentication;
   }

   public boolean isWantBasicAuthClientAuthenticationSet() {
      return this._isSet(44);
   }

   /**
    * Index 44.
    */
   public void setWantBasicAuthClientAuthentication(boolean value) {
      boolean oldValue = this._WantBasicAuthClientAuthentication;
      this._WantBasicAuthClientAuthentication = value;
      this._postSet(44, oldValue, value);
   }

   public boolean isWantTransportLayerSecurityClientAuthentication() {
      return this._WantTransportLayerSecurityClientAuthentication;
   }

   public boolean isWantTransportLayerSecurityClientAuthenticationSet() {
      return this._isSet(45);
   }

   /**
    * Index 45 is the highest index in this class. _initializeProperty returns false for anything
    * above it.
    */
   public void setWantTransportLayerSecurityClientAuthentication(boolean value) {
      boolean oldValue = this._WantTransportLayerSecurityClientAuthentication;
      this._WantTransportLayerSecurityClientAuthentication = value;
      this._postSet(45, oldValue, value);
   }

   /**
    * For indices 0 to 45, _initializeProperty writes the default and returns true, and only the
    * set flag is then cleared. _unSet(16), for example, restores "HTTP/Artifact" and marks 16
    * unset. Any other index goes to the base class. For 4, 23 and 27 no field changes, and only
    * the flag of that index is cleared.
    */
   protected void _unSet(int idx) {
      if (!this._initializeProperty(idx)) {
         super._unSet(idx);
      } else {
         this._markSet(idx, false);
      }
   }

   /**
    * The base class uses this Helper for the name/index mapping and for the diff, update and copy
    * below.
    */
   protected AbstractDescriptorBeanHelper _createHelper() {
      return new Helper(this);
   }

   // Resets one property (idx > -1) or all of them (idx == -1) to its default.
   private boolean _initializeProperty(int idx) {
      // Only -1 from the constructors means reset all. The test is idx > -1, so any negative index
      // takes the full-reset path.
      boolean initOne = idx > -1;
      // Cases have no break. With a single index, the case sets its field and returns true. For a
      // full reset the switch starts at case 0 and falls through all 46 cases to the return after
      // case 45. Index 46 or more hits default and returns false.
      switch (initOne ? idx : 0) {
         case 0:
            this._ArtifactMaxCacheSize = 10000;
            if (initOne) {
               return true;
            }
         case 1:
            this._ArtifactTimeout = 300;
            if (initOne) {
               return true;
            }
         case 2:
            this._AuthnRequestMaxCacheSize = 10000;
            if (initOne) {
               return true;
            }
         case 3:
            this._AuthnRequestTimeout = 300;
            if (initOne) {
               return true;
            }
         // Index 4 has no field. A single reset returns true without writing anything, and a full
         // reset falls straight through.
         case 4:
            if (initOne) {
               return true;
            }
         case 5:
            // Resetting to null makes getBasicAuthPassword return null and skip _decrypt.
            this._BasicAuthPasswordEncrypted = null;
            if (initOne) {
               return true;
            }
         case 6:
            this._BasicAuthUsername = null;
            if (initOne) {
               return true;
            }
         case 7:
            this._ContactPersonCompany = null;
            if (initOne) {
               return true;
            }
         case 8:
            this._ContactPersonEmailAddress = null;
            if (initOne) {
               return true;
            }
         case 9:
            this._ContactPersonGivenName = null;
            if (initOne) {
               return true;
            }
         case 10:
            this._ContactPersonSurName = null;
            if (initOne) {
               return true;
            }
         case 11:
            this._ContactPersonTelephoneNumber = null;
            if (initOne) {
               return true;
            }
         case 12:
            this._ContactPersonType = null;
            if (initOne) {
               return true;
            }
         case 13:
            this._DefaultURL = null;
            if (initOne) {
               return true;
            }
         case 14:
            this._EntityID = null;
            if (initOne) {
               return true;
            }
         case 15:
            this._ErrorPath = null;
            if (initOne) {
               return true;
            }
         case 16:
            // This default must agree with the bean info's declared default for
            // IdentityProviderPreferredBinding.
            this._IdentityProviderPreferredBinding = "HTTP/Artifact";
            if (initOne) {
               return true;
            }
         case 17:
            this._LoginReturnQueryParameter = null;
            if (initOne) {
               return true;
            }
         case 18:
            this._LoginURL = null;
            if (initOne) {
               return true;
            }
         case 19:
            this._OrganizationName = null;
            if (initOne) {
               return true;
            }
         case 20:
            this._OrganizationURL = null;
            if (initOne) {
               return true;
            }
         case 21:
            this._PublishedSiteURL = null;
            if (initOne) {
               return true;
            }
         case 22:
            this._SSOSigningKeyAlias = null;
            if (initOne) {
               return true;
            }
         // Index 23 has no field, the same as index 4.
         case 23:
            if (initOne) {
               return true;
            }
         case 24:
            this._SSOSigningKeyPassPhraseEncrypted = null;
            if (initOne) {
               return true;
            }
         case 25:
            // This default is the same as that of index 16.
            this._ServiceProviderPreferredBinding = "HTTP/Artifact";
            if (initOne) {
               return true;
            }
         case 26:
            this._TransportLayerSecurityKeyAlias = null;
            if (initOne) {
               return true;
            }
         // Index 27 has no field, the same as indices 4 and 23.
         case 27:
            if (initOne) {
               return true;
            }
         case 28:
            this._TransportLayerSecurityKeyPassPhraseEncrypted = null;
            if (initOne) {
               return true;
            }
         case 29:
            this._ForceAuthn = false;
            if (initOne) {
               return true;
            }
         case 30:
            // This is the first boolean whose default is true. Unsetting it restores true.
            this._IdentityProviderArtifactBindingEnabled = true;
            if (initOne) {
               return true;
            }
         case 31:
            this._IdentityProviderEnabled = false;
            if (initOne) {
               return true;
            }
         case 32:
            this._IdentityProviderPOSTBindingEnabled = true;
            if (initOne) {
               return true;
            }
         case 33:
            this._IdentityProviderRedirectBindingEnabled = true;
            if (initOne) {
               return true;
            }
         case 34:
            this._POSTOneUseCheckEnabled = true;
            if (initOne) {
               return true;
            }
         case 35:
            this._Passive = false;
            if (initOne) {
               return true;
            }
         case 36:
            this._RecipientCheckEnabled = true;
            if (initOne) {
               return true;
            }
         case 37:
            this._ServiceProviderArtifactBindingEnabled = true;
            if (initOne) {
               return true;
            }
         case 38:
            this._ServiceProviderEnabled = false;
            if (initOne) {
               return true;
            }
         case 39:
            this._ServiceProviderPOSTBindingEnabled = true;
            if (initOne) {
               return true;
            }
         case 40:
            this._SignAuthnRequests = false;
            if (initOne) {
               return true;
            }
         case 41:
            this._WantArtifactRequestsSigned = false;
            if (initOne) {
               return true;
            }
         case 42:
            this._WantAssertionsSigned = false;
            if (initOne) {
               return true;
            }
         case 43:
            this._WantAuthnRequestsSigned = false;
            if (initOne) {
               return true;
            }
         case 44:
            this._WantBasicAuthClientAuthentication = false;
            if (initOne) {
               return true;
            }
         case 45:
            this._WantTransportLayerSecurityClientAuthentication = false;
            if (initOne) {
               return true;
            }
            // Reached only by a full reset, after case 45 has run. It reports success to the
            // caller.
            return true;
         // This covers indices above 45. The false result sends _unSet to the base class.
         default:
            return false;
      }
   }

   /**
    * The Helper holds a typed reference to the bean so that the diff and copy code can call its
    * getters without casting.
    */
   protected static class Helper extends CSSMBeanImpl.Helper {
      private SingleSignOnServicesMBeanImpl bean;

      protected Helper(SingleSignOnServicesMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      /**
       * The names here must mirror getPropertyIndex and the indices used by the setters. Index 4
       * gives "BasicAuthPassword" even though only index 5 is ever set. Indices above 45 go to the
       * base class.
       */
      public String getPropertyName(int propIndex) {
         switch (propIndex) {
            case 0:
               return "ArtifactMaxCacheSize";
            case 1:
               return "ArtifactTimeout";
            case 2:
               return "AuthnRequestMaxCacheSize";
            case 3:
               return "AuthnRequestTimeout";
            case 4:
               return "BasicAuthPassword";
            case 5:
               return "BasicAuthPasswordEncrypted";
            case 6:
               return "BasicAuthUsername";
            case 7:
               return "ContactPersonCompany";
            case 8:
               return "ContactPersonEmailAddress";
            case 9:
               return "ContactPersonGivenName";
            case 10:
               return "ContactPersonSurName";
            case 11:
               return "ContactPersonTelephoneNumber";
            case 12:
               return "ContactPersonType";
            case 13:
               return "DefaultURL";
            case 14:
               return "EntityID";
            case 15:
               return "ErrorPath";
            case 16:
               return "IdentityProviderPreferredBinding";
            case 17:
               return "LoginReturnQueryParameter";
            case 18:
               return "LoginURL";
            case 19:
               return "OrganizationName";
            case 20:
               return "OrganizationURL";
            case 21:
               return "PublishedSiteURL";
            case 22:
               return "SSOSigningKeyAlias";
            case 23:
               // Index 23 names the clear-text signing pass phrase, which getPropertyIndex maps
               // back to 23.
               return "SSOSigningKeyPassPhrase";
            case 24:
               return "SSOSigningKeyPassPhraseEncrypted";
            case 25:
               return "ServiceProviderPreferredBinding";
            case 26:
               return "TransportLayerSecurityKeyAlias";
            case 27:
               return "TransportLayerSecurityKeyPassPhrase";
            case 28:
               return "TransportLayerSecurityKeyPassPhraseEncrypted";
            case 29:
               return "ForceAuthn";
            case 30:
               return "IdentityProviderArtifactBindingEnabled";
            case 31:
               return "IdentityProviderEnabled";
            case 32:
               return "IdentityProviderPOSTBindingEnabled";
            case 33:
               return "IdentityProviderRedirectBindingEnabled";
            case 34:
               return "POSTOneUseCheckEnabled";
            case 35:
               return "Passive";
            case 36:
               return "RecipientCheckEnabled";
            case 37:
               return "ServiceProviderArtifactBindingEnabled";
            case 38:
               return "ServiceProviderEnabled";
            case 39:
               return "ServiceProviderPOSTBindingEnabled";
            case 40:
               return "SignAuthnRequests";
            case 41:
               return "WantArtifactRequestsSigned";
            case 42:
               return "WantAssertionsSigned";
            case 43:
               return "WantAuthnRequestsSigned";
            case 44:
               return "WantBasicAuthClientAuthentication";
            case 45:
               return "WantTransportLayerSecurityClientAuthentication";
            default:
               // Indices outside 0 to 45, including negative ones, are handled by the base class.
               return super.getPropertyName(propIndex);
         }
      }

      /**
       * A chain of exact, case-sensitive equals tests: "entityid" does not match "EntityID" and
       * falls to the base class. A null name throws NullPointerException at the first test.
       */
      public int getPropertyIndex(String propName) {
         if (propName.equals("ArtifactMaxCacheSize")) {
            return 0;
         }
         if (propName.equals("ArtifactTimeout")) {
            return 1;
         }
         if (propName.equals("AuthnRequestMaxCacheSize")) {
            return 2;
         }
         if (propName.equals("AuthnRequestTimeout")) {
            return 3;
         }
         if (propName.equals("BasicAuthPassword")) {
            return 4;
         }
         if (propName.equals("BasicAuthPasswordEncrypted")) {
            return 5;
         }
         if (propName.equals("BasicAuthUsername")) {
            return 6;
         }
         if (propName.equals("ContactPersonCompany")) {
            return 7;
         }
         if (propName.equals("ContactPersonEmailAddress")) {
            return 8;
         }
         if (propName.equals("ContactPersonGivenName")) {
            return 9;
         }
         if (propName.equals("ContactPersonSurName")) {
            return 10;
         }
         if (propName.equals("ContactPersonTelephoneNumber")) {
            return 11;
         }
         if (propName.equals("ContactPersonType")) {
            return 12;
         }
         if (propName.equals("DefaultURL")) {
            return 13;
         }
         if (propName.equals("EntityID")) {
            return 14;
         }
         if (propName.equals("ErrorPath")) {
            return 15;
         }
         if (propName.equals("IdentityProviderPreferredBinding")) {
            return 16;
         }
         if (propName.equals("LoginReturnQueryParameter")) {
            return 17;
         }
         if (propName.equals("LoginURL")) {
            return 18;
         }
         if (propName.equals("OrganizationName")) {
            return 19;
         }
         if (propName.equals("OrganizationURL")) {
            return 20;
         }
         if (propName.equals("PublishedSiteURL")) {
            return 21;
         }
         if (propName.equals("SSOSigningKeyAlias")) {
            return 22;
         }
         if (propName.equals("SSOSigningKeyPassPhrase")) {
            return 23;
         }
         if (propName.equals("SSOSigningKeyPassPhraseEncrypted")) {
            return 24;
         }
         if (propName.equals("ServiceProviderPreferredBinding")) {
            return 25;
         }
         if (propName.equals("TransportLayerSecurityKeyAlias")) {
            return 26;
         }
         if (propName.equals("TransportLayerSecurityKeyPassPhrase")) {
            return 27;
         }
         if (propName.equals("TransportLayerSecurityKeyPassPhraseEncrypted")) {
            return 28;
         }
         if (propName.equals("ForceAuthn")) {
            return 29;
         }
         if (propName.equals("IdentityProviderArtifactBindingEnabled")) {
            return 30;
         }
         if (propName.equals("IdentityProviderEnabled")) {
            return 31;
         }
         if (propName.equals("IdentityProviderPOSTBindingEnabled")) {
            return 32;
         }
         if (propName.equals("IdentityProviderRedirectBindingEnabled")) {
            return 33;
         }
         if (propName.equals("POSTOneUseCheckEnabled")) {
            return 34;
         }
         if (propName.equals("Passive")) {
            return 35;
         }
         if (propName.equals("RecipientCheckEnabled")) {
            return 36;
         }
         if (propName.equals("ServiceProviderArtifactBindingEnabled")) {
            return 37;
         }
         if (propName.equals("ServiceProviderEnabled")) {
            return 38;
         }
         if (propName.equals("ServiceProviderPOSTBindingEnabled")) {
            return 39;
         }
         if (propName.equals("SignAuthnRequests")) {
            return 40;
         }
         if (propName.equals("WantArtifactRequestsSigned")) {
            return 41;
         }
         if (propName.equals("WantAssertionsSigned")) {
            return 42;
         }
         if (propName.equals("WantAuthnRequestsSigned")) {
            return 43;
         }
         if (propName.equals("WantBasicAuthClientAuthentication")) {
            return 44;
         }
         if (propName.equals("WantTransportLayerSecurityClientAuthentication")) {
            return 45;
         }
         // Names the bean does not declare are looked up in the base class.
         return super.getPropertyIndex(propName);
      }

      /**
       * The bean has no child beans, so this iterator yields nothing.
       */
      public Iterator getChildren() {
         return new CombinedIterator(new ArrayList());
      }

      // The clear-text passwords are left out; their encrypted forms are compared.
      protected void computeDiff(AbstractDescriptorBean other) {
         // The base class's diff runs first, then each property is compared by name through the
         // public getters. The catch takes every exception, unchecked ones too, and rethrows it as
         // an AssertionError.
         try {
            super.computeDiff(other);
            SingleSignOnServicesMBeanImpl otherTyped = (SingleSignOnServicesMBeanImpl)other;
            // The int properties are passed as ints. The last argument is false on every
            // comparison in this method.
            this.computeDiff("ArtifactMaxCacheSize", this.bean.getArtifactMaxCacheSize(), otherTyped.getArtifactMaxCacheSize(), false);
            this.computeDiff("ArtifactTimeout", this.bean.getArtifactTimeout(), otherTyped.getArtifactTimeout(), false);
            this.computeDiff("AuthnRequestMaxCacheSize", this.bean.getAuthnRequestMaxCacheSize(), otherTyped.getAuthnRequestMaxCacheSize(), false);
            this.computeDiff("AuthnRequestTimeout", this.bean.getAuthnRequestTimeout(), otherTyped.getAuthnRequestTimeout(), false);
            // The arrays compared are what the encrypted getters return. Index 4 does not appear,
            // so a change in the password shows up under "BasicAuthPasswordEncrypted".
            this.computeDiff("BasicAuthPasswordEncrypted", this.bean.getBasicAuthPasswordEncrypted(), otherTyped.getBasicAuthPasswordEncrypted(), false);
            this.computeDiff("BasicAuthUsername", this.bean.getBasicAuthUsername(), otherTyped.getBasicAuthUsername(), false);
            this.computeDiff("ContactPersonCompany", this.bean.getContactPersonCompany(), otherTyped.getContactPersonCompany(), false);
            this.computeDiff("ContactPersonEmailAddress", this.bean.getContactPersonEmailAddress(), otherTyped.getContactPersonEmailAddress(), false);
            this.computeDiff("ContactPersonGivenName", this.bean.getContactPersonGivenName(), otherTyped.getContactPersonGivenName(), false);
            this.computeDiff("ContactPersonSurName", this.bean.getContactPersonSurName(), otherTyped.getContactPersonSurName(), false);
            this.computeDiff("ContactPersonTelephoneNumber", this.bean.getContactPersonTelephoneNumber(), otherTyped.getContactPersonTelephoneNumber(), false);
            this.computeDiff("ContactPersonType", this.bean.getContactPersonType(), otherTyped.getContactPersonType(), false);
            this.computeDiff("DefaultURL", this.bean.getDefaultURL(), otherTyped.getDefaultURL(), false);
            this.computeDiff("EntityID", this.bean.getEntityID(), otherTyped.getEntityID(), false);
            this.computeDiff("ErrorPath", this.bean.getErrorPath(), otherTyped.getErrorPath(), false);
            // The values compared are the stored ones. Two beans that both keep the default
            // "HTTP/Artifact" compare equal here.
            this.computeDiff("IdentityProviderPreferredBinding", this.bean.getIdentityProviderPreferredBinding(), otherTyped.getIdentityProviderPreferredBinding(), false);
            this.computeDiff("LoginReturnQueryParameter", this.bean.getLoginReturnQueryParameter(), otherTyped.getLoginReturnQueryParameter(), false);
            this.computeDiff("LoginURL", this.bean.getLoginURL(), otherTyped.getLoginURL(), false);
            this.computeDiff("OrganizationName", this.bean.getOrganizationName(), otherTyped.getOrganizationName(), false);
            this.computeDiff("OrganizationURL", this.bean.getOrganizationURL(), otherTyped.getOrganizationURL(), false);
            this.computeDiff("PublishedSiteURL", this.bean.getPublishedSiteURL(), otherTyped.getPublishedSiteURL(), false);
            this.computeDiff("SSOSigningKeyAlias", this.bean.getSSOSigningKeyAlias(), otherTyped.getSSOSigningKeyAlias(), false);
            // Only index 24 is diffed. Index 23 has no entry.
            this.computeDiff("SSOSigningKeyPassPhraseEncrypted", this.bean.getSSOSigningKeyPassPhraseEncrypted(), otherTyped.getSSOSigningKeyPassPhraseEncrypted(), false);
            this.computeDiff("ServiceProviderPreferredBinding", this.bean.getServiceProviderPreferredBinding(), otherTyped.getServiceProviderPreferredBinding(), false);
            this.computeDiff("TransportLayerSecurityKeyAlias", this.bean.getTransportLayerSecurityKeyAlias(), otherTyped.getTransportLayerSecurityKeyAlias(), false);
            // Only index 28 is diffed. Index 27 has no entry.
            this.computeDiff("TransportLayerSecurityKeyPassPhraseEncrypted", this.bean.getTransportLayerSecurityKeyPassPhraseEncrypted(), otherTyped.getTransportLayerSecurityKeyPassPhraseEncrypted(), false);
            // The booleans come from the is- getters, the same accessors used in finishCopy below.
            this.computeDiff("ForceAuthn", this.bean.isForceAuthn(), otherTyped.isForceAuthn(), false);
            this.computeDiff("IdentityProviderArtifactBindingEnabled", this.bean.isIdentityProviderArtifactBindingEnabled(), otherTyped.isIdentityProviderArtifactBindingEnabled(), false);
            this.computeDiff("IdentityProviderEnabled", this.bean.isIdentityProviderEnabled(), otherTyped.isIdentityProviderEnabled(), false);
            this.computeDiff("IdentityProviderPOSTBindingEnabled", this.bean.isIdentityProviderPOSTBindingEnabled(), otherTyped.isIdentityProviderPOSTBindingEnabled(), false);
            this.computeDiff("IdentityProviderRedirectBindingEnabled", this.bean.isIdentityProviderRedirectBindingEnabled(), otherTyped.isIdentityProviderRedirectBindingEnabled(), false);
            this.computeDiff("POSTOneUseCheckEnabled", this.bean.isPOSTOneUseCheckEnabled(), otherTyped.isPOSTOneUseCheckEnabled(), false);
            this.computeDiff("Passive", this.bean.isPassive(), otherTyped.isPassive(), false);
            this.computeDiff("RecipientCheckEnabled", this.bean.isRecipientCheckEnabled(), otherTyped.isRecipientCheckEnabled(), false);
            this.computeDiff("ServiceProviderArtifactBindingEnabled", this.bean.isServiceProviderArtifactBindingEnabled(), otherTyped.isServiceProviderArtifactBindingEnabled(), false);
            this.computeDiff("ServiceProviderEnabled", this.bean.isServiceProviderEnabled(), otherTyped.isServiceProviderEnabled(), false);
            this.computeDiff("ServiceProviderPOSTBindingEnabled", this.bean.isServiceProviderPOSTBindingEnabled(), otherTyped.isServiceProviderPOSTBindingEnabled(), false);
            this.computeDiff("SignAuthnRequests", this.bean.isSignAuthnRequests(), otherTyped.isSignAuthnRequests(), false);
            this.computeDiff("WantArtifactRequestsSigned", this.bean.isWantArtifactRequestsSigned(), otherTyped.isWantArtifactRequestsSigned(), false);
            this.computeDiff("WantAssertionsSigned", this.bean.isWantAssertionsSigned(), otherTyped.isWantAssertionsSigned(), false);
            this.computeDiff("WantAuthnRequestsSigned", this.bean.isWantAuthnRequestsSigned(), otherTyped.isWantAuthnRequestsSigned(), false);
            this.computeDiff("WantBasicAuthClientAuthentication", this.bean.isWantBasicAuthClientAuthentication(), otherTyped.isWantBasicAuthClientAuthentication(), false);
            // This is the last of the 43 comparisons: all 46 indices except the clear-text 4, 23
            // and 27.
            this.computeDiff("WantTransportLayerSecurityClientAuthentication", this.bean.isWantTransportLayerSecurityClientAuthentication(), otherTyped.isWantTransportLayerSecurityClientAuthentication(), false);
         } catch (Exception e) {
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      // An update of an encrypted form copies the encrypted value and carries its unset flag.
      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
         try {
            // Both casts throw ClassCastException if either bean is of another type. That
            // exception is a RuntimeException, so the first catch rethrows it unchanged.
            SingleSignOnServicesMBeanImpl original = (SingleSignOnServicesMBeanImpl)event.getSourceBean();
            SingleSignOnServicesMBeanImpl proposed = (SingleSignOnServicesMBeanImpl)event.getProposedBean();
            String prop = update.getPropertyName();
            // A derived update returns before any setter runs and before _conditionalUnset.
            if (update.isDerivedUpdate()) {
               return;
            }
            // The index comes from this Helper's getPropertyIndex, so the update's name must be
            // spelled as in that chain.
            int idx = this.getPropertyIndex(prop);
            switch (idx) {
               case 0:
                  original.setArtifactMaxCacheSize(proposed.getArtifactMaxCacheSize());
                  break;
               case 1:
                  original.setArtifactTimeout(proposed.getArtifactTimeout());
                  break;
               case 2:
                  original.setAuthnRequestMaxCacheSize(proposed.getAuthnRequestMaxCacheSize());
                  break;
               case 3:
                  original.setAuthnRequestTimeout(proposed.getAuthnRequestTimeout());
                  break;
               // The clear-text password returns without a setter and without _conditionalUnset.
               // Its value arrives through the index 5 update instead.
               case 4:
                  return;
               case 5:
                  // The encrypted setter runs again, so in production mode an array that
                  // _isEncrypted rejects throws IllegalArgumentException out of this method.
                  original.setBasicAuthPasswordEncrypted(proposed.getBasicAuthPasswordEncrypted());
                  break;
               case 6:
                  // String copies go back through the trimming setters. A proposed value that is
                  // already trimmed is stored unchanged.
                  original.setBasicAuthUsername(proposed.getBasicAuthUsername());
                  break;
               case 7:
                  original.setContactPersonCompany(proposed.getContactPersonCompany());
                  break;
               case 8:
                  original.setContactPersonEmailAddress(proposed.getContactPersonEmailAddress());
                  break;
               case 9:
                  original.setContactPersonGivenName(proposed.getContactPersonGivenName());
                  break;
               case 10:
                  original.setContactPersonSurName(proposed.getContactPersonSurName());
                  break;
               case 11:
                  original.setContactPersonTelephoneNumber(proposed.getContactPersonTelephoneNumber());
                  break;
               case 12:
                  original.setContactPersonType(proposed.getContactPersonType());
                  break;
               case 13:
                  original.setDefaultURL(proposed.getDefaultURL());
                  break;
               case 14:
                  original.setEntityID(proposed.getEntityID());
                  break;
               case 15:
                  original.setErrorPath(proposed.getErrorPath());
                  break;
               case 16:
                  original.setIdentityProviderPreferredBinding(proposed.getIdentityProviderPreferredBinding());
                  break;
               case 17:
                  original.setLoginReturnQueryParameter(proposed.getLoginReturnQueryParameter());
                  break;
               case 18:
                  original.setLoginURL(proposed.getLoginURL());
                  break;
               case 19:
                  original.setOrganizationName(proposed.getOrganizationName());
                  break;
               case 20:
                  original.setOrganizationURL(proposed.getOrganizationURL());
                  break;
               case 21:
                  original.setPublishedSiteURL(proposed.getPublishedSiteURL());
                  break;
               case 22:
                  original.setSSOSigningKeyAlias(proposed.getSSOSigningKeyAlias());
                  break;
               case 23:
                  // Index 23 skips both the setter and _conditionalUnset. Index 24 carries the
                  // change.
                  return;
               case 24:
                  // In production mode this re-runs the same check as the encrypted setter.
                  original.setSSOSigningKeyPassPhraseEncrypted(proposed.getSSOSigningKeyPassPhraseEncrypted());
                  break;
               case 25:
                  original.setServiceProviderPreferredBinding(proposed.getServiceProviderPreferredBinding());
                  break;
               case 26:
                  original.setTransportLayerSecurityKeyAlias(proposed.getTransportLayerSecurityKeyAlias());
                  break;
               case 27:
                  // Index 27 skips both the setter and _conditionalUnset. Index 28 carries the
                  // change.
                  return;
               case 28:
                  original.setTransportLayerSecurityKeyPassPhraseEncrypted(proposed.getTransportLayerSecurityKeyPassPhraseEncrypted());
                  break;
               case 29:
                  // The boolean values are copied as they are, with no conversion.
                  original.setForceAuthn(proposed.isForceAuthn());
                  break;
               case 30:
                  original.setIdentityProviderArtifactBindingEnabled(proposed.isIdentityProviderArtifactBindingEnabled());
                  break;
               case 31:
                  original.setIdentityProviderEnabled(proposed.isIdentityProviderEnabled());
                  break;
               case 32:
                  original.setIdentityProviderPOSTBindingEnabled(proposed.isIdentityProviderPOSTBindingEnabled());
                  break;
               case 33:
                  original.setIdentityProviderRedirectBindingEnabled(proposed.isIdentityProviderRedirectBindingEnabled());
                  break;
               case 34:
                  original.setPOSTOneUseCheckEnabled(proposed.isPOSTOneUseCheckEnabled());
                  break;
               case 35:
                  original.setPassive(proposed.isPassive());
                  break;
               case 36:
                  original.setRecipientCheckEnabled(proposed.isRecipientCheckEnabled());
                  break;
               case 37:
                  original.setServiceProviderArtifactBindingEnabled(proposed.isServiceProviderArtifactBindingEnabled());
                  break;
               case 38:
                  original.setServiceProviderEnabled(proposed.isServiceProviderEnabled());
                  break;
               case 39:
                  original.setServiceProviderPOSTBindingEnabled(proposed.isServiceProviderPOSTBindingEnabled());
                  break;
               case 40:
                  original.setSignAuthnRequests(proposed.isSignAuthnRequests());
                  break;
               case 41:
                  original.setWantArtifactRequestsSigned(proposed.isWantArtifactRequestsSigned());
                  break;
               case 42:
                  original.setWantAssertionsSigned(proposed.isWantAssertionsSigned());
                  break;
               case 43:
                  original.setWantAuthnRequestsSigned(proposed.isWantAuthnRequestsSigned());
                  break;
               case 44:
                  original.setWantBasicAuthClientAuthentication(proposed.isWantBasicAuthClientAuthentication());
                  break;
               case 45:
                  original.setWantTransportLayerSecurityClientAuthentication(proposed.isWantTransportLayerSecurityClientAuthentication());
                  break;
               default:
                  // Names this Helper does not know are handled by the base class. The return
                  // skips _conditionalUnset, which then gets no call here.
                  super.applyPropertyUpdate(event, update);
                  return;
            }
            // This runs only after the value has been copied, with the same index, so it acts on
            // the state the setter has just left.
            original._conditionalUnset(update.isUnsetUpdate(), idx);
         } catch (RuntimeException e) {
            // Unchecked exceptions, such as IllegalArgumentException from an encrypted setter,
            // pass through unchanged.
            throw e;
         } catch (Exception e) {
            // Checked exceptions are not expected from these setters. Any that occurs is wrapped
            // in an AssertionError.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }

      /**
       * The copy's own constructor has already written the defaults. Only properties that are set
       * on this bean and not excluded are overwritten, so an unset ArtifactTimeout leaves the copy
       * at 300.
       */
      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy, boolean includeObsolete, List excludeProps) {
         try {
            SingleSignOnServicesMBeanImpl copy = (SingleSignOnServicesMBeanImpl)initialCopy;
            // The base class finishes its part first. The loop below then fills in the 43 stored
            // properties.
            super.finishCopy(copy, includeObsolete, excludeProps);
            // A null excludeProps excludes nothing. Excluding "ArtifactMaxCacheSize" keeps the
            // copy at 10000 even when the source holds 500.
            if ((excludeProps == null || !excludeProps.contains("ArtifactMaxCacheSize")) && this.bean.isArtifactMaxCacheSizeSet()) {
               copy.setArtifactMaxCacheSize(this.bean.getArtifactMaxCacheSize());
            }
            if ((excludeProps == null || !excludeProps.contains("ArtifactTimeout")) && this.bean.isArtifactTimeoutSet()) {
               copy.setArtifactTimeout(this.bean.getArtifactTimeout());
            }
            if ((excludeProps == null || !excludeProps.contains("AuthnRequestMaxCacheSize")) && this.bean.isAuthnRequestMaxCacheSizeSet()) {
               copy.setAuthnRequestMaxCacheSize(this.bean.getAuthnRequestMaxCacheSize());
            }
            if ((excludeProps == null || !excludeProps.contains("AuthnRequestTimeout")) && this.bean.isAuthnRequestTimeoutSet()) {
               copy.setAuthnRequestTimeout(this.bean.getAuthnRequestTimeout());
            }
            // Exclusion is tested by the encrypted name only: "BasicAuthPassword" in excludeProps
            // does not stop the copy, while "BasicAuthPasswordEncrypted" does. The copy's setter
            // applies the production-mode check.
            if ((excludeProps == null || !excludeProps.contains("BasicAuthPasswordEncrypted")) && this.bean.isBasicAuthPasswordEncryptedSet()) {
               copy.setBasicAuthPasswordEncrypted(this.bean.getBasicAuthPasswordEncrypted());
            }
            if ((excludeProps == null || !excludeProps.contains("BasicAuthUsername")) && this.bean.isBasicAuthUsernameSet()) {
               // The username goes through the copy's trimming setter. A value that is already
               // trimmed is stored unchanged.
               copy.setBasicAuthUsername(this.bean.getBasicAuthUsername());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonCompany")) && this.bean.isContactPersonCompanySet()) {
               copy.setContactPersonCompany(this.bean.getContactPersonCompany());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonEmailAddress")) && this.bean.isContactPersonEmailAddressSet()) {
               copy.setContactPersonEmailAddress(this.bean.getContactPersonEmailAddress());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonGivenName")) && this.bean.isContactPersonGivenNameSet()) {
               copy.setContactPersonGivenName(this.bean.getContactPersonGivenName());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonSurName")) && this.bean.isContactPersonSurNameSet()) {
               copy.setContactPersonSurName(this.bean.getContactPersonSurName());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonTelephoneNumber")) && this.bean.isContactPersonTelephoneNumberSet()) {
               copy.setContactPersonTelephoneNumber(this.bean.getContactPersonTelephoneNumber());
            }
            if ((excludeProps == null || !excludeProps.contains("ContactPersonType")) && this.bean.isContactPersonTypeSet()) {
               copy.setContactPersonType(this.bean.getContactPersonType());
            }
            if ((excludeProps == null || !excludeProps.contains("DefaultURL")) && this.bean.isDefaultURLSet()) {
               copy.setDefaultURL(this.bean.getDefaultURL());
            }
            if ((excludeProps == null || !excludeProps.contains("EntityID")) && this.bean.isEntityIDSet()) {
               copy.setEntityID(this.bean.getEntityID());
            }
            if ((excludeProps == null || !excludeProps.contains("ErrorPath")) && this.bean.isErrorPathSet()) {
               copy.setErrorPath(this.bean.getErrorPath());
            }
            // When the source has not set it, the copy keeps its own default of "HTTP/Artifact".
            if ((excludeProps == null || !excludeProps.contains("IdentityProviderPreferredBinding")) && this.bean.isIdentityProviderPreferredBindingSet()) {
               copy.setIdentityProviderPreferredBinding(this.bean.getIdentityProviderPreferredBinding());
            }
            if ((excludeProps == null || !excludeProps.contains("LoginReturnQueryParameter")) && this.bean.isLoginReturnQueryParameterSet()) {
               copy.setLoginReturnQueryParameter(this.bean.getLoginReturnQueryParameter());
            }
            if ((excludeProps == null || !excludeProps.contains("LoginURL")) && this.bean.isLoginURLSet()) {
               copy.setLoginURL(this.bean.getLoginURL());
            }
            if ((excludeProps == null || !excludeProps.contains("OrganizationName")) && this.bean.isOrganizationNameSet()) {
               copy.setOrganizationName(this.bean.getOrganizationName());
            }
            if ((excludeProps == null || !excludeProps.contains("OrganizationURL")) && this.bean.isOrganizationURLSet()) {
               copy.setOrganizationURL(this.bean.getOrganizationURL());
            }
            if ((excludeProps == null || !excludeProps.contains("PublishedSiteURL")) && this.bean.isPublishedSiteURLSet()) {
               copy.setPublishedSiteURL(this.bean.getPublishedSiteURL());
            }
            if ((excludeProps == null || !excludeProps.contains("SSOSigningKeyAlias")) && this.bean.isSSOSigningKeyAliasSet()) {
               copy.setSSOSigningKeyAlias(this.bean.getSSOSigningKeyAlias());
            }
            // To leave the signing pass phrase out of the copy, the exclusion must name
            // "SSOSigningKeyPassPhraseEncrypted".
            if ((excludeProps == null || !excludeProps.contains("SSOSigningKeyPassPhraseEncrypted")) && this.bean.isSSOSigningKeyPassPhraseEncryptedSet()) {
               copy.setSSOSigningKeyPassPhraseEncrypted(this.bean.getSSOSigningKeyPassPhraseEncrypted());
            }
            if ((excludeProps == null || !excludeProps.contains("ServiceProviderPreferredBinding")) && this.bean.isServiceProviderPreferredBindingSet()) {
               copy.setServiceProviderPreferredBinding(this.bean.getServiceProviderPreferredBinding());
            }
            if ((excludeProps == null || !excludeProps.contains("TransportLayerSecurityKeyAlias")) && this.bean.isTransportLayerSecurityKeyAliasSet()) {
               copy.setTransportLayerSecurityKeyAlias(this.bean.getTransportLayerSecurityKeyAlias());
            }
            // Likewise, only "TransportLayerSecurityKeyPassPhraseEncrypted" in excludeProps keeps
            // the TLS pass phrase out of the copy.
            if ((excludeProps == null || !excludeProps.contains("TransportLayerSecurityKeyPassPhraseEncrypted")) && this.bean.isTransportLayerSecurityKeyPassPhraseEncryptedSet()) {
               copy.setTransportLayerSecurityKeyPassPhraseEncrypted(this.bean.getTransportLayerSecurityKeyPassPhraseEncrypted());
            }
            // A boolean is copied only if it is set, so an explicit false on the source does reach
            // the copy, while an unset one leaves the copy's default.
            if ((excludeProps == null || !excludeProps.contains("ForceAuthn")) && this.bean.isForceAuthnSet()) {
               copy.setForceAuthn(this.bean.isForceAuthn());
            }
            if ((excludeProps == null || !excludeProps.contains("IdentityProviderArtifactBindingEnabled")) && this.bean.isIdentityProviderArtifactBindingEnabledSet()) {
               copy.setIdentityProviderArtifactBindingEnabled(this.bean.isIdentityProviderArtifactBindingEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("IdentityProviderEnabled")) && this.bean.isIdentityProviderEnabledSet()) {
               copy.setIdentityProviderEnabled(this.bean.isIdentityProviderEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("IdentityProviderPOSTBindingEnabled")) && this.bean.isIdentityProviderPOSTBindingEnabledSet()) {
               copy.setIdentityProviderPOSTBindingEnabled(this.bean.isIdentityProviderPOSTBindingEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("IdentityProviderRedirectBindingEnabled")) && this.bean.isIdentityProviderRedirectBindingEnabledSet()) {
               copy.setIdentityProviderRedirectBindingEnabled(this.bean.isIdentityProviderRedirectBindingEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("POSTOneUseCheckEnabled")) && this.bean.isPOSTOneUseCheckEnabledSet()) {
               copy.setPOSTOneUseCheckEnabled(this.bean.isPOSTOneUseCheckEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("Passive")) && this.bean.isPassiveSet()) {
               copy.setPassive(this.bean.isPassive());
            }
            if ((excludeProps == null || !excludeProps.contains("RecipientCheckEnabled")) && this.bean.isRecipientCheckEnabledSet()) {
               copy.setRecipientCheckEnabled(this.bean.isRecipientCheckEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("ServiceProviderArtifactBindingEnabled")) && this.bean.isServiceProviderArtifactBindingEnabledSet()) {
               copy.setServiceProviderArtifactBindingEnabled(this.bean.isServiceProviderArtifactBindingEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("ServiceProviderEnabled")) && this.bean.isServiceProviderEnabledSet()) {
               copy.setServiceProviderEnabled(this.bean.isServiceProviderEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("ServiceProviderPOSTBindingEnabled")) && this.bean.isServiceProviderPOSTBindingEnabledSet()) {
               copy.setServiceProviderPOSTBindingEnabled(this.bean.isServiceProviderPOSTBindingEnabled());
            }
            if ((excludeProps == null || !excludeProps.contains("SignAuthnRequests")) && this.bean.isSignAuthnRequestsSet()) {
               copy.setSignAuthnRequests(this.bean.isSignAuthnRequests());
            }
            if ((excludeProps == null || !excludeProps.contains("WantArtifactRequestsSigned")) && this.bean.isWantArtifactRequestsSignedSet()) {
               copy.setWantArtifactRequestsSigned(this.bean.isWantArtifactRequestsSigned());
            }
            if ((excludeProps == null || !excludeProps.contains("WantAssertionsSigned")) && this.bean.isWantAssertionsSignedSet()) {
               copy.setWantAssertionsSigned(this.bean.isWantAssertionsSigned());
            }
            if ((excludeProps == null || !excludeProps.contains("WantAuthnRequestsSigned")) && this.bean.isWantAuthnRequestsSignedSet()) {
               copy.setWantAuthnRequestsSigned(this.bean.isWantAuthnRequestsSigned());
            }
            if ((excludeProps == null || !excludeProps.contains("WantBasicAuthClientAuthentication")) && this.bean.isWantBasicAuthClientAuthenticationSet()) {
               copy.setWantBasicAuthClientAuthentication(this.bean.isWantBasicAuthClientAuthentication());
            }
            // This is the last of the 43 properties handled here. The three clear-text indices, 4,
            // 23 and 27, have no step of their own.
            if ((excludeProps == null || !excludeProps.contains("WantTransportLayerSecurityClientAuthentication")) && this.bean.isWantTransportLayerSecurityClientAuthenticationSet()) {
               copy.setWantTransportLayerSecurityClientAuthentication(this.bean.isWantTransportLayerSecurityClientAuthentication());
            }
            // The same object that came in as initialCopy is returned, now filled in.
            return copy;
         } catch (RuntimeException e) {
            // Unchecked exceptions from the setters, such as the production-mode
            // IllegalArgumentException, reach the caller unchanged.
            throw e;
         } catch (Exception e) {
            // Any checked exception is wrapped in an AssertionError, as in the other two Helper
            // methods.
            throw (Error)new AssertionError("Impossible Exception").initCause(e);
         }
      }
   }
}
