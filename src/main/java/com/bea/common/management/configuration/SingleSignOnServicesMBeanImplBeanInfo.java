/*
 * Supplies JavaBeans introspection metadata for the single sign-on services configuration MBean:
 * one bean descriptor, one property descriptor per attribute, and hooks for method and event-set
 * descriptors. Each build method fills the descriptor or map it is given with this class's own
 * entries first, then calls the matching superclass method so inherited entries are added
 * afterwards. Property descriptors bind an attribute name to a getter and, unless the inherited
 * readOnly flag is set, a setter on the interface class, and tag it with description, default,
 * dynamic, encrypted and see values. The interface and implementation classes are resolved by name
 * through loadClass and cached in static fields that every instance shares.
 */
package com.bea.common.management.configuration;

import java.beans.IntrospectionException;
import java.util.Map;

/**
 * Relies on CSSMBeanImplBeanInfo for the readOnly flag, the setPropertyDescriptorDefault helper
 * and the superclass build methods that each override here calls last; none of these are declared
 * in this class.
 */
public class SingleSignOnServicesMBeanImplBeanInfo extends com.bea.common.management.configuration.CSSMBeanImplBeanInfo {

	/**
	 * Static initializers run in textual order, so this line runs while
	 * singleSignOnServicesMBeanClass still holds its default null. The ternary therefore loads the
	 * interface and stores it in that field as a side effect. If loading fails, the
	 * NoClassDefFoundError from loadClass makes class initialization fail, so no instance of this
	 * BeanInfo can exist without the interface having been resolved.
	 */
	public static Class INTERFACE_CLASS = (SingleSignOnServicesMBeanImplBeanInfo.singleSignOnServicesMBeanClass == null ? (SingleSignOnServicesMBeanImplBeanInfo.singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : SingleSignOnServicesMBeanImplBeanInfo.singleSignOnServicesMBeanClass);
	/**
	 * Cache for the interface class, shared by every property descriptor below. It has no
	 * initializer of its own, so the value assigned by the INTERFACE_CLASS initializer above is
	 * kept rather than reset to null.
	 */
	static Class singleSignOnServicesMBeanClass;
	/**
	 * Cache for the implementation class, filled lazily by buildBeanDescriptor. If that load fails
	 * the assignment never happens, so the field stays null and the next call to
	 * buildBeanDescriptor tries the load again.
	 */
	static Class singleSignOnServicesMBeanImplClass;

	/**
	 * Implicitly calls the superclass no-argument constructor, so readOnly and any version value
	 * are whatever that constructor leaves them as.
	 */
	public SingleSignOnServicesMBeanImplBeanInfo() throws java.beans.IntrospectionException {
	}

	/**
	 * Hands both values to the superclass. readOnly later decides whether buildPropertyDescriptors
	 * passes setter names at all, and whether buildMethodDescriptors runs the collection and
	 * factory steps.
	 */
	public SingleSignOnServicesMBeanImplBeanInfo(boolean readOnly, String version) throws java.beans.IntrospectionException {
		super(readOnly, version);
	}
 
	/**
	 * @return Default {@link java.beans.BeanDescriptor} for
	 *         {@link com.bea.common.management.configuration.SingleSignOnServicesMBean}
	 */
	@Override
	protected java.beans.BeanDescriptor buildBeanDescriptor() {
	  // Starts as null and is always replaced before use: either by the implementation class or,
	  // in the catch block, by the interface class.
	  Class beanClass = null;

	  // The ternary loads the implementation only on the first successful call; afterwards it
	  // reuses the cached class. loadClass reports a missing class as NoClassDefFoundError, an
	  // Error rather than an Exception, which is why the handler below catches Throwable.
	  try {
	    // if the implementation class cannot be loaded, select the interface as beanclass
	    beanClass =  (singleSignOnServicesMBeanImplClass == null ? (singleSignOnServicesMBeanImplClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBeanImpl")) : singleSignOnServicesMBeanImplClass);
	  }
	  catch (Throwable t) {
	    // catch all exceptions
	    beanClass = INTERFACE_CLASS;
	  }

	  // The second argument is the customizer class; passing null means the bean declares no
	  // customizer. beanClass is the implementation when it loaded and the interface otherwise, so
	  // callers must not assume which one they get.
	  java.beans.BeanDescriptor beanDescriptor = new java.beans.BeanDescriptor(beanClass, null);

	  //gather beaninfo metadata for  MBean
	  beanDescriptor.setValue("package", "com.bea.common.management.configuration");
	   // intern() returns the pooled instance equal to the literal, so the resulting value is the
	   // same as using the literal directly.
	   String description = (new String("This MBean represents configuration for SAML 2.0-based SSO Services. ")).intern();
	  // The same text is stored twice, once as the standard short description and once under the
	  // "description" key, so readers of either form see identical wording.
	  beanDescriptor.setShortDescription(description);
	  beanDescriptor.setValue("description", description);
	  // Recorded as a plain name, so consumers can find the interface even when the bean class
	  // above is the implementation class.
	  beanDescriptor.setValue("interfaceclassname", "com.bea.common.management.configuration.SingleSignOnServicesMBean");

	  // A marker key set to TRUE on every descriptor this method builds; nothing in this class
	  // reads it back.
	  beanDescriptor.setValue("generatedByWLSInfoBinder", Boolean.TRUE);

	  // A fresh descriptor is built on every call; nothing here caches it.
	  return beanDescriptor;
	}

	/**
	 * <p>
	 * Adds a {@link java.beans.PropertyDescriptor} for each property of the MBean
	 * represented by
	 * {@link com.bea.common.management.configuration.SingleSignOnServicesMBean}
	 * that is not already in the map.
	 * </p>
	 * 
	 */
	@Override
	protected void buildPropertyDescriptors(java.util.Map descriptors) throws java.beans.IntrospectionException {
	  // One variable is reused by every block below; each block replaces it with a new descriptor
	  // before touching it, so no values carry over between properties.
	  java.beans.PropertyDescriptor currentResult = null;

	  // An entry already in the map under this name is left as it is and this whole block is
	  // skipped. For example, if a caller had already put its own ArtifactMaxCacheSize descriptor,
	  // that one survives with none of the values set below.
	  if(!descriptors.containsKey("ArtifactMaxCacheSize" )) {
	      // The getter name is always set; only the setter depends on readOnly.
	      String getterName = "getArtifactMaxCacheSize";
	      String setterName = null;
	      // A null setter name makes PropertyDescriptor build a read-only property, so with
	      // readOnly true the descriptor exposes the getter alone.
	      if(!readOnly) setterName = "setArtifactMaxCacheSize";
	      // PropertyDescriptor throws IntrospectionException if the named getter, or a non-null
	      // setter, cannot be found on the interface. That aborts the whole method, and blocks
	      // that already ran keep their entries in the map.
	      currentResult = new java.beans.PropertyDescriptor("ArtifactMaxCacheSize", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      // The descriptor is stored before its values are set; the map holds the same object, so
	      // the setValue calls that follow still show up through the map.
	      descriptors.put("ArtifactMaxCacheSize", currentResult);
	      // The description states that 0 means an unbounded cache, which matches the integer type
	      // of the default set on the next line.
	      currentResult.setValue("description", "Gets the maximum size of the artifact cache.  This cache is of artifacts issued by the local site that are awaiting referencing by a partner.  Specify '0' to indicate that the cache is unbounded. ");
	      // Default of 10000 entries, recorded through the inherited helper rather than directly
	      // as a descriptor value.
	      setPropertyDescriptorDefault(currentResult, new Integer(10000));
	      // Marked dynamic, unlike the contact and organization attributes further down, which are
	      // marked FALSE.
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Same pattern as the cache-size block; the attribute is a timeout measured in seconds
	  // according to its description.
	  if(!descriptors.containsKey("ArtifactTimeout" )) {
	      String getterName = "getArtifactTimeout";
	      String setterName = null;
	      if(!readOnly) setterName = "setArtifactTimeout";
	      currentResult = new java.beans.PropertyDescriptor("ArtifactTimeout", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ArtifactTimeout", currentResult);
	      currentResult.setValue("description", "Gets the maximum timeout (in seconds) of artifacts stored in the local cache. This cache is of artifacts issued by the local site that are awaiting referencing by a partner.  Artifacts that reach this maximum timeout age will be expired from the local cache even if no reference request has yet been received from the partner.  If a reference request is subsequently received from the partner, the cache will behave as if the artifact had never been generated. ");
	      // Default of 300 seconds, which is five minutes before an unreferenced artifact is
	      // dropped from the cache.
	      setPropertyDescriptorDefault(currentResult, new Integer(300));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Mirrors ArtifactMaxCacheSize for the request-document cache, with the same 10000 default
	  // and the same 0-means-unbounded rule in its description.
	  if(!descriptors.containsKey("AuthnRequestMaxCacheSize" )) {
	      String getterName = "getAuthnRequestMaxCacheSize";
	      String setterName = null;
	      if(!readOnly) setterName = "setAuthnRequestMaxCacheSize";
	      currentResult = new java.beans.PropertyDescriptor("AuthnRequestMaxCacheSize", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("AuthnRequestMaxCacheSize", currentResult);
	      currentResult.setValue("description", "Gets the maximum size of the &lt;AuthnRequest&gt; document cache.  This cache is of documents issued by the local SP that are awaiting response from a partner IdP.  Specify '0' to indicate that the cache is unbounded. ");
	      setPropertyDescriptorDefault(currentResult, new Integer(10000));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Mirrors ArtifactTimeout for the request-document cache, again with a 300-second default.
	  if(!descriptors.containsKey("AuthnRequestTimeout" )) {
	      String getterName = "getAuthnRequestTimeout";
	      String setterName = null;
	      if(!readOnly) setterName = "setAuthnRequestTimeout";
	      currentResult = new java.beans.PropertyDescriptor("AuthnRequestTimeout", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("AuthnRequestTimeout", currentResult);
	      currentResult.setValue("description", "Gets the maximum timeout (in seconds) of &lt;AuthnRequest&gt; documents stored in the local cache. This cache is of documents issued by the local SP that are awaiting response from a partner IdP.  Documents that reach this maximum timeout age will be expired from the local cache even if no response has yet been received from the partner IdP.  If a reponse is subsequently returned by the partner IdP, the cache will behave as if the &lt;AuthnRequest&gt; had never been generated. ");
	      setPropertyDescriptorDefault(currentResult, new Integer(300));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Pairs with BasicAuthPasswordEncrypted below; each name gets its own descriptor and its own
	  // getter and setter names.
	  if(!descriptors.containsKey("BasicAuthPassword" )) {
	      String getterName = "getBasicAuthPassword";
	      String setterName = null;
	      if(!readOnly) setterName = "setBasicAuthPassword";
	      currentResult = new java.beans.PropertyDescriptor("BasicAuthPassword", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("BasicAuthPassword", currentResult);
	      currentResult.setValue("description", "<p>The password used to assign Basic Authentication credentials to outgoing HTTPS connections</p> ");
	      // Only the encrypted flag is set here: this block records no default, no
	      // defaultValueNull and no dynamic key, unlike its encrypted counterpart.
	      currentResult.setValue("encrypted",Boolean.TRUE );

	  }
	  // The encrypted variant carries the longer description with usage instructions and a see
	  // reference.
	  if(!descriptors.containsKey("BasicAuthPasswordEncrypted" )) {
	      String getterName = "getBasicAuthPasswordEncrypted";
	      String setterName = null;
	      if(!readOnly) setterName = "setBasicAuthPasswordEncrypted";
	      currentResult = new java.beans.PropertyDescriptor("BasicAuthPasswordEncrypted", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("BasicAuthPasswordEncrypted", currentResult);
	      currentResult.setValue("description", "<p>The encrypted password used assign Basic Authentication credentials to outgoing HTTPS connections..</p>  <p>To set this attribute, use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the value. Then set this attribute to the output of the encrypt() method.</p>  <p>To compare a password that a user enters with the encrypted value of this attribute, go to the same WebLogic Server instance that you used to set and encrypt this attribute and use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the user-supplied password. Then compare the encrypted values.</p> ");
	      {
	        // A one-element array, because the "see" value is stored as an array of references
	        // even when there is only one.
	        String [] enhancedInfo = new String[1];
	        // The reference text is passed through BeanInfoHelper.encodeEntities before it is
	        // stored, so the stored string is the helper's encoded form rather than the raw
	        // literal.
	        enhancedInfo[0] = (weblogic.management.internal.mbean.BeanInfoHelper.encodeEntities("<a href=\"../../javadocs/weblogic/management/EncryptionHelper.html\">weblogic.management.EncryptionHelper</a>"));
	        // The same reference is attached to every encrypted passphrase attribute in this
	        // method.
	        currentResult.setValue("see", enhancedInfo);
	      }
	      // defaultValueNull TRUE stands in for a default here; no setPropertyDescriptorDefault
	      // call is made in this block.
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      // Both the plain and encrypted password attributes carry the encrypted flag.
	      currentResult.setValue("encrypted",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Only a description is set: no default, dynamic or encrypted key appears in this block.
	  if(!descriptors.containsKey("BasicAuthUsername" )) {
	      String getterName = "getBasicAuthUsername";
	      String setterName = null;
	      if(!readOnly) setterName = "setBasicAuthUsername";
	      currentResult = new java.beans.PropertyDescriptor("BasicAuthUsername", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("BasicAuthUsername", currentResult);
	      currentResult.setValue("description", "Get the Basic Authentication username.  This username is used to assign Basic Authentication credentials to outgoing HTTPS connections. ");

	  }
	  // The six contact-person attributes and the two organization attributes share one pattern: a
	  // null default and dynamic FALSE.
	  if(!descriptors.containsKey("ContactPersonCompany" )) {
	      String getterName = "getContactPersonCompany";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonCompany";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonCompany", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonCompany", currentResult);
	      currentResult.setValue("description", "<p>Contact person company.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      // dynamic is FALSE here, whereas the URL, key and flag attributes are marked TRUE.
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Same pattern as ContactPersonCompany: null default, not dynamic.
	  if(!descriptors.containsKey("ContactPersonEmailAddress" )) {
	      String getterName = "getContactPersonEmailAddress";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonEmailAddress";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonEmailAddress", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonEmailAddress", currentResult);
	      currentResult.setValue("description", "<p>Contact person e-mail address.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Same pattern as the other contact-person attributes.
	  if(!descriptors.containsKey("ContactPersonGivenName" )) {
	      String getterName = "getContactPersonGivenName";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonGivenName";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonGivenName", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonGivenName", currentResult);
	      currentResult.setValue("description", "<p>Contact person given name.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // The descriptor name uses the capitalization "SurName", and the getter and setter names
	  // follow it exactly, so the interface methods must match that spelling for the constructor
	  // to succeed.
	  if(!descriptors.containsKey("ContactPersonSurName" )) {
	      String getterName = "getContactPersonSurName";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonSurName";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonSurName", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonSurName", currentResult);
	      currentResult.setValue("description", "<p>Contact person surname.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Same pattern as the other contact-person attributes.
	  if(!descriptors.containsKey("ContactPersonTelephoneNumber" )) {
	      String getterName = "getContactPersonTelephoneNumber";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonTelephoneNumber";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonTelephoneNumber", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonTelephoneNumber", currentResult);
	      currentResult.setValue("description", "<p>Contact person telephone number.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Same pattern; the description gives no list of allowed type values, so none is enforced
	  // here.
	  if(!descriptors.containsKey("ContactPersonType" )) {
	      String getterName = "getContactPersonType";
	      String setterName = null;
	      if(!readOnly) setterName = "setContactPersonType";
	      currentResult = new java.beans.PropertyDescriptor("ContactPersonType", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ContactPersonType", currentResult);
	      currentResult.setValue("description", "<p>Contact person type value.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Null default and dynamic TRUE; the description ties this URL to unsolicited responses that
	  // arrive without a target URL.
	  if(!descriptors.containsKey("DefaultURL" )) {
	      String getterName = "getDefaultURL";
	      String setterName = null;
	      if(!readOnly) setterName = "setDefaultURL";
	      currentResult = new java.beans.PropertyDescriptor("DefaultURL", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("DefaultURL", currentResult);
	      currentResult.setValue("description", "Gets the SP's Default URL.  When an unsolicited SSO response arrives at the SP without an accompanying target URL, the user (if authenticated) is redirected to the default URL. ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Null default and dynamic TRUE, the same shape as DefaultURL.
	  if(!descriptors.containsKey("EntityID" )) {
	      String getterName = "getEntityID";
	      String setterName = null;
	      if(!readOnly) setterName = "setEntityID";
	      currentResult = new java.beans.PropertyDescriptor("EntityID", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("EntityID", currentResult);
	      currentResult.setValue("description", "<p>Entity ID</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Same shape as DefaultURL: null default, dynamic.
	  if(!descriptors.containsKey("ErrorPath" )) {
	      String getterName = "getErrorPath";
	      String setterName = null;
	      if(!readOnly) setterName = "setErrorPath";
	      currentResult = new java.beans.PropertyDescriptor("ErrorPath", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ErrorPath", currentResult);
	      currentResult.setValue("description", "Gets the Error Path URL.  Partner sites may redirect users to this URL for more information if SSO fails. ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // A string-typed attribute whose default is a binding name rather than null.
	  if(!descriptors.containsKey("IdentityProviderPreferredBinding" )) {
	      String getterName = "getIdentityProviderPreferredBinding";
	      String setterName = null;
	      if(!readOnly) setterName = "setIdentityProviderPreferredBinding";
	      currentResult = new java.beans.PropertyDescriptor("IdentityProviderPreferredBinding", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("IdentityProviderPreferredBinding", currentResult);
	      currentResult.setValue("description", "Gets the preferred binding type for endpoints of identity provider services ");
	      // Default "HTTP/Artifact"; ServiceProviderPreferredBinding below uses the same default.
	      setPropertyDescriptorDefault(currentResult, "HTTP/Artifact");
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Null default, dynamic; pairs with LoginURL by description.
	  if(!descriptors.containsKey("LoginReturnQueryParameter" )) {
	      String getterName = "getLoginReturnQueryParameter";
	      String setterName = null;
	      if(!readOnly) setterName = "setLoginReturnQueryParameter";
	      currentResult = new java.beans.PropertyDescriptor("LoginReturnQueryParameter", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("LoginReturnQueryParameter", currentResult);
	      currentResult.setValue("description", "Gets the name of the query string parameter to extract from the response following use of Login URL ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Null default, dynamic.
	  if(!descriptors.containsKey("LoginURL" )) {
	      String getterName = "getLoginURL";
	      String setterName = null;
	      if(!readOnly) setterName = "setLoginURL";
	      currentResult = new java.beans.PropertyDescriptor("LoginURL", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("LoginURL", currentResult);
	      currentResult.setValue("description", "Gets the Login URL to redirect callers to when IdP receives a request from an anonymous end user. ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Organization attributes follow the contact-person pattern: null default, not dynamic.
	  if(!descriptors.containsKey("OrganizationName" )) {
	      String getterName = "getOrganizationName";
	      String setterName = null;
	      if(!readOnly) setterName = "setOrganizationName";
	      currentResult = new java.beans.PropertyDescriptor("OrganizationName", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("OrganizationName", currentResult);
	      currentResult.setValue("description", "<p>Organization name.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Same as OrganizationName.
	  if(!descriptors.containsKey("OrganizationURL" )) {
	      String getterName = "getOrganizationURL";
	      String setterName = null;
	      if(!readOnly) setterName = "setOrganizationURL";
	      currentResult = new java.beans.PropertyDescriptor("OrganizationURL", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("OrganizationURL", currentResult);
	      currentResult.setValue("description", "<p>The Organization URL.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Null default and dynamic, plus a see reference to its own setter.
	  if(!descriptors.containsKey("PublishedSiteURL" )) {
	      String getterName = "getPublishedSiteURL";
	      String setterName = null;
	      if(!readOnly) setterName = "setPublishedSiteURL";
	      currentResult = new java.beans.PropertyDescriptor("PublishedSiteURL", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("PublishedSiteURL", currentResult);
	      currentResult.setValue("description", "Get the published site URL. ");
	      {
	        String [] enhancedInfo = new String[1];
	        // The reference names the setter that takes a String, so readers of the descriptor are
	        // pointed back to the write method for this same attribute.
	        enhancedInfo[0] = (weblogic.management.internal.mbean.BeanInfoHelper.encodeEntities("#setPublishedSiteURL(String)"));
	        currentResult.setValue("see", enhancedInfo);
	      }
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Null default, dynamic, no encrypted flag; the alias is a name, while the passphrase below
	  // is what carries the encrypted flag.
	  if(!descriptors.containsKey("SSOSigningKeyAlias" )) {
	      String getterName = "getSSOSigningKeyAlias";
	      String setterName = null;
	      if(!readOnly) setterName = "setSSOSigningKeyAlias";
	      currentResult = new java.beans.PropertyDescriptor("SSOSigningKeyAlias", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("SSOSigningKeyAlias", currentResult);
	      currentResult.setValue("description", "Get the SSO Signing key alias.  The key is used to generate signatures on all the outgoing documents, like &lt;AuthnRequest&gt;, &lt;Response&gt; ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Unlike BasicAuthPassword, this plain passphrase block does set defaultValueNull and
	  // dynamic as well as encrypted.
	  if(!descriptors.containsKey("SSOSigningKeyPassPhrase" )) {
	      String getterName = "getSSOSigningKeyPassPhrase";
	      String setterName = null;
	      if(!readOnly) setterName = "setSSOSigningKeyPassPhrase";
	      currentResult = new java.beans.PropertyDescriptor("SSOSigningKeyPassPhrase", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("SSOSigningKeyPassPhrase", currentResult);
	      currentResult.setValue("description", "<p>The passphrase used to retrieve the local site's SSO signing key from the keystore.</p> ");
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("encrypted",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Encrypted counterpart with the same see reference used by BasicAuthPasswordEncrypted.
	  if(!descriptors.containsKey("SSOSigningKeyPassPhraseEncrypted" )) {
	      String getterName = "getSSOSigningKeyPassPhraseEncrypted";
	      String setterName = null;
	      if(!readOnly) setterName = "setSSOSigningKeyPassPhraseEncrypted";
	      currentResult = new java.beans.PropertyDescriptor("SSOSigningKeyPassPhraseEncrypted", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("SSOSigningKeyPassPhraseEncrypted", currentResult);
	      currentResult.setValue("description", "<p>The encrypted passphrase used to retrieve the local site's SSO signing key from the keystore.</p>  <p>To set this attribute, use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the value. Then set this attribute to the output of the encrypt() method.</p>  <p>To compare a password that a user enters with the encrypted value of this attribute, go to the same WebLogic Server instance that you used to set and encrypt this attribute and use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the user-supplied password. Then compare the encrypted values.</p> ");
	      {
	        String [] enhancedInfo = new String[1];
	        enhancedInfo[0] = (weblogic.management.internal.mbean.BeanInfoHelper.encodeEntities("<a href=\"../../javadocs/weblogic/management/EncryptionHelper.html\">weblogic.management.EncryptionHelper</a>"));
	        currentResult.setValue("see", enhancedInfo);
	      }
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("encrypted",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Service-provider twin of IdentityProviderPreferredBinding, with the same "HTTP/Artifact"
	  // default.
	  if(!descriptors.containsKey("ServiceProviderPreferredBinding" )) {
	      String getterName = "getServiceProviderPreferredBinding";
	      String setterName = null;
	      if(!readOnly) setterName = "setServiceProviderPreferredBinding";
	      currentResult = new java.beans.PropertyDescriptor("ServiceProviderPreferredBinding", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ServiceProviderPreferredBinding", currentResult);
	      currentResult.setValue("description", "Gets the preferred binding type for endpoints of service provider services ");
	      setPropertyDescriptorDefault(currentResult, "HTTP/Artifact");
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Only a description is set, as with BasicAuthUsername.
	  if(!descriptors.containsKey("TransportLayerSecurityKeyAlias" )) {
	      String getterName = "getTransportLayerSecurityKeyAlias";
	      String setterName = null;
	      if(!readOnly) setterName = "setTransportLayerSecurityKeyAlias";
	      currentResult = new java.beans.PropertyDescriptor("TransportLayerSecurityKeyAlias", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("TransportLayerSecurityKeyAlias", currentResult);
	      currentResult.setValue("description", "Get the TLS/SSL key alias.  The key is used to establish outgoing TLS/SSL connections. ");

	  }
	  // Only description and encrypted are set, as with BasicAuthPassword.
	  if(!descriptors.containsKey("TransportLayerSecurityKeyPassPhrase" )) {
	      String getterName = "getTransportLayerSecurityKeyPassPhrase";
	      String setterName = null;
	      if(!readOnly) setterName = "setTransportLayerSecurityKeyPassPhrase";
	      currentResult = new java.beans.PropertyDescriptor("TransportLayerSecurityKeyPassPhrase", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("TransportLayerSecurityKeyPassPhrase", currentResult);
	      currentResult.setValue("description", "<p>The passphrase used to retrieve the local site's TLS/SSL key from the keystore.</p> ");
	      currentResult.setValue("encrypted",Boolean.TRUE );

	  }
	  // Encrypted counterpart carrying defaultValueNull, encrypted, dynamic and the shared see
	  // reference.
	  if(!descriptors.containsKey("TransportLayerSecurityKeyPassPhraseEncrypted" )) {
	      String getterName = "getTransportLayerSecurityKeyPassPhraseEncrypted";
	      String setterName = null;
	      if(!readOnly) setterName = "setTransportLayerSecurityKeyPassPhraseEncrypted";
	      currentResult = new java.beans.PropertyDescriptor("TransportLayerSecurityKeyPassPhraseEncrypted", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("TransportLayerSecurityKeyPassPhraseEncrypted", currentResult);
	      currentResult.setValue("description", "<p>The encrypted passphrase used to retrieve the local site's TLS/SSL key from the keystore.</p>  <p>To set this attribute, use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the value. Then set this attribute to the output of the encrypt() method.</p>  <p>To compare a password that a user enters with the encrypted value of this attribute, go to the same WebLogic Server instance that you used to set and encrypt this attribute and use <code>weblogic.management.EncryptionHelper.encrypt()</code> to encrypt the user-supplied password. Then compare the encrypted values.</p> ");
	      {
	        String [] enhancedInfo = new String[1];
	        enhancedInfo[0] = (weblogic.management.internal.mbean.BeanInfoHelper.encodeEntities("<a href=\"../../javadocs/weblogic/management/EncryptionHelper.html\">weblogic.management.EncryptionHelper</a>"));
	        currentResult.setValue("see", enhancedInfo);
	      }
	      currentResult.setValue("defaultValueNull",Boolean.TRUE );
	      currentResult.setValue("encrypted",Boolean.TRUE );
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // From here on the attributes are booleans, so the getter names use the "is" prefix;
	  // PropertyDescriptor accepts an explicit "is" name, but that method must exist and return
	  // boolean or the constructor throws IntrospectionException.
	  if(!descriptors.containsKey("ForceAuthn" )) {
	      String getterName = "isForceAuthn";
	      String setterName = null;
	      if(!readOnly) setterName = "setForceAuthn";
	      currentResult = new java.beans.PropertyDescriptor("ForceAuthn", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ForceAuthn", currentResult);
	      currentResult.setValue("description", "Gets the force authentication flag ");
	      // Default false, so authentication is not forced unless configured.
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Defaults to true, as do the other binding-enabled flags below.
	  if(!descriptors.containsKey("IdentityProviderArtifactBindingEnabled" )) {
	      String getterName = "isIdentityProviderArtifactBindingEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setIdentityProviderArtifactBindingEnabled";
	      currentResult = new java.beans.PropertyDescriptor("IdentityProviderArtifactBindingEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("IdentityProviderArtifactBindingEnabled", currentResult);
	      currentResult.setValue("description", "Gets the identity provider artifact binding enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Defaults to false, so the identity-provider side is off unless enabled;
	  // ServiceProviderEnabled below has the same default.
	  if(!descriptors.containsKey("IdentityProviderEnabled" )) {
	      String getterName = "isIdentityProviderEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setIdentityProviderEnabled";
	      currentResult = new java.beans.PropertyDescriptor("IdentityProviderEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("IdentityProviderEnabled", currentResult);
	      currentResult.setValue("description", "Gets the identity provider enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default true, like the artifact binding flag.
	  if(!descriptors.containsKey("IdentityProviderPOSTBindingEnabled" )) {
	      String getterName = "isIdentityProviderPOSTBindingEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setIdentityProviderPOSTBindingEnabled";
	      currentResult = new java.beans.PropertyDescriptor("IdentityProviderPOSTBindingEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("IdentityProviderPOSTBindingEnabled", currentResult);
	      currentResult.setValue("description", "Gets the identity provider POST binding enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default true, like the other identity-provider binding flags.
	  if(!descriptors.containsKey("IdentityProviderRedirectBindingEnabled" )) {
	      String getterName = "isIdentityProviderRedirectBindingEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setIdentityProviderRedirectBindingEnabled";
	      currentResult = new java.beans.PropertyDescriptor("IdentityProviderRedirectBindingEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("IdentityProviderRedirectBindingEnabled", currentResult);
	      currentResult.setValue("description", "Gets the identity provider redirect binding enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default true but dynamic FALSE, one of only two boolean attributes here that are not
	  // marked dynamic.
	  if(!descriptors.containsKey("POSTOneUseCheckEnabled" )) {
	      String getterName = "isPOSTOneUseCheckEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setPOSTOneUseCheckEnabled";
	      currentResult = new java.beans.PropertyDescriptor("POSTOneUseCheckEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("POSTOneUseCheckEnabled", currentResult);
	      currentResult.setValue("description", "<p>Specifies whether the POST one-use check is enabled.</p> ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Default false, dynamic.
	  if(!descriptors.containsKey("Passive" )) {
	      String getterName = "isPassive";
	      String setterName = null;
	      if(!readOnly) setterName = "setPassive";
	      currentResult = new java.beans.PropertyDescriptor("Passive", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("Passive", currentResult);
	      currentResult.setValue("description", "Gets the passive flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // The other non-dynamic boolean, also defaulting to true; its description says the request
	  // or response recipient must match the URL in the HTTP request when it is enabled.
	  if(!descriptors.containsKey("RecipientCheckEnabled" )) {
	      String getterName = "isRecipientCheckEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setRecipientCheckEnabled";
	      currentResult = new java.beans.PropertyDescriptor("RecipientCheckEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("RecipientCheckEnabled", currentResult);
	      currentResult.setValue("description", "<p>Specifies whether the recipient/destination check is enabled. When true, the recipient of the SAML Request/Response must match the URL in the HTTP Request.</p> ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.FALSE );

	  }
	  // Service-provider twin of IdentityProviderArtifactBindingEnabled, default true.
	  if(!descriptors.containsKey("ServiceProviderArtifactBindingEnabled" )) {
	      String getterName = "isServiceProviderArtifactBindingEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setServiceProviderArtifactBindingEnabled";
	      currentResult = new java.beans.PropertyDescriptor("ServiceProviderArtifactBindingEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ServiceProviderArtifactBindingEnabled", currentResult);
	      currentResult.setValue("description", "Gets the service provider artifact binding enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false, so the service-provider side starts disabled.
	  if(!descriptors.containsKey("ServiceProviderEnabled" )) {
	      String getterName = "isServiceProviderEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setServiceProviderEnabled";
	      currentResult = new java.beans.PropertyDescriptor("ServiceProviderEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ServiceProviderEnabled", currentResult);
	      currentResult.setValue("description", "<p>Service provider enabled flag.</p> ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default true, like the other binding-enabled flags.
	  if(!descriptors.containsKey("ServiceProviderPOSTBindingEnabled" )) {
	      String getterName = "isServiceProviderPOSTBindingEnabled";
	      String setterName = null;
	      if(!readOnly) setterName = "setServiceProviderPOSTBindingEnabled";
	      currentResult = new java.beans.PropertyDescriptor("ServiceProviderPOSTBindingEnabled", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("ServiceProviderPOSTBindingEnabled", currentResult);
	      currentResult.setValue("description", "Gets the service provider POST binding enabled flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(true));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false, so outgoing request documents are unsigned unless configured.
	  if(!descriptors.containsKey("SignAuthnRequests" )) {
	      String getterName = "isSignAuthnRequests";
	      String setterName = null;
	      if(!readOnly) setterName = "setSignAuthnRequests";
	      currentResult = new java.beans.PropertyDescriptor("SignAuthnRequests", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("SignAuthnRequests", currentResult);
	      currentResult.setValue("description", "<p>Sign &lt;AuthnRequest&gt; documents flag.</p> ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false, dynamic.
	  if(!descriptors.containsKey("WantArtifactRequestsSigned" )) {
	      String getterName = "isWantArtifactRequestsSigned";
	      String setterName = null;
	      if(!readOnly) setterName = "setWantArtifactRequestsSigned";
	      currentResult = new java.beans.PropertyDescriptor("WantArtifactRequestsSigned", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("WantArtifactRequestsSigned", currentResult);
	      currentResult.setValue("description", "Gets the want &lt;AuthnRequest&gt; docuemnts signed flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false, dynamic.
	  if(!descriptors.containsKey("WantAssertionsSigned" )) {
	      String getterName = "isWantAssertionsSigned";
	      String setterName = null;
	      if(!readOnly) setterName = "setWantAssertionsSigned";
	      currentResult = new java.beans.PropertyDescriptor("WantAssertionsSigned", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("WantAssertionsSigned", currentResult);
	      currentResult.setValue("description", "Advertized flag indicating requirement that incoming assertions be signed ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false, dynamic.
	  if(!descriptors.containsKey("WantAuthnRequestsSigned" )) {
	      String getterName = "isWantAuthnRequestsSigned";
	      String setterName = null;
	      if(!readOnly) setterName = "setWantAuthnRequestsSigned";
	      currentResult = new java.beans.PropertyDescriptor("WantAuthnRequestsSigned", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("WantAuthnRequestsSigned", currentResult);
	      currentResult.setValue("description", "Gets the want &lt;AuthnRequest&gt; docuemnts signed flag ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false; its description ties it to BasicAuthUsername and BasicAuthPassword as
	  // checked against partner values.
	  if(!descriptors.containsKey("WantBasicAuthClientAuthentication" )) {
	      String getterName = "isWantBasicAuthClientAuthentication";
	      String setterName = null;
	      if(!readOnly) setterName = "setWantBasicAuthClientAuthentication";
	      currentResult = new java.beans.PropertyDescriptor("WantBasicAuthClientAuthentication", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("WantBasicAuthClientAuthentication", currentResult);
	      currentResult.setValue("description", "Gets the want Basic Authentication client authentication flag.  If true, callers to HTTPS bindings of the local site must specify a basic authentication header and the username and password must validate against the basic authetnication values of the binding client partner. ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	  // Default false; the TLS counterpart of the Basic Authentication flag above, tied by its
	  // description to two-way SSL.
	  if(!descriptors.containsKey("WantTransportLayerSecurityClientAuthentication" )) {
	      String getterName = "isWantTransportLayerSecurityClientAuthentication";
	      String setterName = null;
	      if(!readOnly) setterName = "setWantTransportLayerSecurityClientAuthentication";
	      currentResult = new java.beans.PropertyDescriptor("WantTransportLayerSecurityClientAuthentication", (singleSignOnServicesMBeanClass == null ? (singleSignOnServicesMBeanClass = loadClass("com.bea.common.management.configuration.SingleSignOnServicesMBean")) : singleSignOnServicesMBeanClass), getterName, setterName);
	      descriptors.put("WantTransportLayerSecurityClientAuthentication", currentResult);
	      currentResult.setValue("description", "Gets the want TLS/SSL client authentication flag.  If true, callers to TLS/SSL bindings of the local site must specify client authentication (two-way SSL) and the identity specified must validate against TLS certificate of the binding client partner. ");
	      setPropertyDescriptorDefault(currentResult, new Boolean(false));
	      currentResult.setValue("dynamic",Boolean.TRUE );

	  }
	 // Runs after every block above, so this class's entries are already in the map when the
	 // superclass adds its own.
	 super.buildPropertyDescriptors(descriptors);
	}

	/**
	 * Has an empty body, so it adds no descriptors; its throws clause matches the other fillin
	 * helpers so buildMethodDescriptors can call them uniformly.
	 */
	private void fillinFactoryMethodInfos(java.util.Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
	}

	/**
	 * Empty body; it runs only when readOnly is false.
	 */
	private void fillinCollectionMethodInfos(java.util.Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
	}

	/**
	 * Empty body; it is always called first.
	 */
	private void fillinFinderMethodInfos(java.util.Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
	}

	/**
	 * Empty body; it is always called, after the finder step and before the superclass.
	 */
	private void fillinOperationMethodInfos(java.util.Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
	}

	/**
	 * The fillin helpers run in a fixed order (finder, then collection and factory only when not
	 * read-only, then operation), and the superclass is called last. Since all four helpers have
	 * empty bodies, this call leaves the map unchanged apart from what the superclass adds.
	 */
	@Override
	protected void buildMethodDescriptors(java.util.Map descriptors) throws java.beans.IntrospectionException, java.lang.NoSuchMethodException {
	  fillinFinderMethodInfos(descriptors);
	  if (!readOnly) {
	   fillinCollectionMethodInfos(descriptors);
	   fillinFactoryMethodInfos(descriptors);
	  } 
	  fillinOperationMethodInfos(descriptors);
		super.buildMethodDescriptors(descriptors);
	}

	/**
	 * Overrides with an empty body and does not call super, so this class contributes no event-set
	 * descriptors and the superclass version never runs from here.
	 */
	@Override
	protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
	}

	/**
	 * Shared resolver for both cached class fields. It turns the checked ClassNotFoundException
	 * into an unchecked Error so it can be used inside static initializers and ternary
	 * expressions.
	 */
	static Class loadClass(String className) {
		try {
			// Single-argument Class.forName loads through the defining loader of this class and
			// initializes the loaded class.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// initCause attaches the original exception so the missing class name stays visible in
			// the stack trace; the cast is needed because initCause returns Throwable.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
