/*
 * Models one annotated EJB source class and turns it into the names, template variables and
 * deployment-descriptor fragments that the generator needs. The constructor does all the work in a
 * fixed order: it splits the class name, loads template properties, resolves the ejb-name and JNDI
 * names, reads class-level tags, and then fills the method arrays and reference collections.
 * Getters derive class and package names from file-generation options, global Options prefixes and
 * suffixes, and the bean's base name. The generate methods append standard or WebLogic descriptor
 * elements to a shared XMLStringBuffer, and call order sets element order.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.support.FileSystemPropertiesLoader;
import com.bea.sgen.support.PropertiesLoader;
import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JComment;
import org.apache.xmlbeans.impl.jam.JMethod;
import org.apache.xmlbeans.impl.jam.JSourcePosition;
import com.bea.wls.ejbgen.generators.descriptor.Compatibility;
import com.bea.wls.ejbgen.generators.descriptor.EJBLocalRef;
import com.bea.wls.ejbgen.generators.descriptor.EJBRef;
import com.bea.wls.ejbgen.generators.descriptor.EnvEntry;
import com.bea.wls.ejbgen.generators.descriptor.ResourceEnvRef;
import com.bea.wls.ejbgen.generators.descriptor.ResourceRef;
import com.bea.wls.ejbgen.generators.descriptor.SecurityRoleRef;
import com.bea.wls.ejbgen.generators.descriptor.StdXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WLSXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicCompatibility;
import com.bea.wls.ejbgen.methods.BeanMethod;
import com.bea.wls.ejbgen.parser.TagParser;
import com.bea.wls.ejbgen.parser.TagParserHelper;
import com.bea.wls.ejbgen.parser.TagParserHelperJSR175Impl;
import com.bea.wls.ejbgen.parser.TagParserHelperJavadocImpl;
import com.bea.wls.ejbgen.parser.TagParserImpl;
import com.bea.wls.ejbgen.template.Context;
import com.bea.wls.ejbgen.template.IContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Base bean type for all EJB beans.
 */
public abstract class Bean implements StdXMLElementGenerator, WLSXMLElementGenerator, IBean
{
  /**
   * Shared message catalog; keys such as "no-naming" and "illegal-jndi" are looked up here and
   * formatted into warnings and errors.
   */
  private static final I18N m_res = I18N.getInstance();
  /**
   * The superclass walk in hasParameterCreateMethod stops when it reaches a class whose toString
   * equals this name.
   */
  private static final String OBJECT = "java.lang.Object";
  @SuppressWarnings ({ "FieldCanBeLocal" })
  private final ClassImportsGenerator importsGenerator = new ClassImportsGeneratorImpl();

  private final EJBNameInitializer nameInit = EJBNameInitializerFactory.getInstance().newInstance();
  private final String ejbName;

  private final String m_package;

  private final String m_name;

  private final String baseName;

  private final String beanClassName;

  private final JndiName jndiName;
  private final TagParser tagParser;
  private EJBGenContext m_context;

  /**
   * Template variables for code generation. Every write goes through setProperty, so the first
   * non-empty value stored for a key wins and later writes to that key are ignored.
   */
  private final Properties m_properties = new Properties();

  private String m_ejbClientJar;

  /**
   * Method arrays start empty rather than null, so length checks are safe before readNewTags
   * replaces them with what the tag parser found.
   */
  private BeanMethod[] m_remoteMethods = new BeanMethod[0];
  private BeanMethod[] m_localMethods = new BeanMethod[0];
  private BeanMethod[] m_remoteCreateMethods = new BeanMethod[0];
  private BeanMethod[] m_localCreateMethods = new BeanMethod[0];
  private BeanMethod[] m_remoteHomeMethods = new BeanMethod[0];
  private BeanMethod[] m_localHomeMethods = new BeanMethod[0];
  private BeanMethod[] m_idempotentMethods = new BeanMethod[0];
  private BeanMethod[] m_serviceEndpointMethods = new BeanMethod[0];
  private Collection m_envEntries = new LinkedList();
  private Map m_ejbRefs = new HashMap();
  private Map m_resourceRefs = new HashMap();
  private Map m_resourceEnvRefs = new HashMap();
  private Map m_ejbLocalRefs = new HashMap();
  /**
   * Null until readNewTags runs in the constructor; the getters and generators that read these
   * fields assume construction has finished.
   */
  private Map m_roleMappings = null;
  private String m_valueObjectReference = null;
  private Collection m_methodPermissionPatterns = null;
  private Collection m_isolationLevelPatterns = null;
  private FileGenerationOptions m_fileGenerationOptions = null;
  private List m_securityRoleRefs = null;
  private JarSettings m_jarSettings = null;
  private com.bea.wls.ejbgen.generators.descriptor.Compatibility m_compatibility = null;
  private WeblogicCompatibility m_weblogic_compatibility = null;
  private Collection m_serviceRefs = null;
  private Collection m_messageDestinations;
  private Collection m_messageDestinationRefs;

  private final JClass m_jamClassDoc;
  private final SourcePosition sourcePosition;
  /**
   * Class-level attributes read by getBeanAttribute. createBeanSpecificTags replaces this object
   * with what findOptionalTag returns.
   */
  private Properties m_beanSpecificTags = new Properties();
  /**
   * Created lazily by doGetBeanInitializer. It has no field initializer, so it is still null when
   * the constructor first asks for it.
   */
  private BeanInitializer initializer;

  public Bean(JClass classDoc, EJBGenTag tag, EJBGenContext context)
  {
    m_jamClassDoc = classDoc;
    m_context = context;
    // The qualified name is the only input to the initializer, which returns package, name, base
    // name and bean class name keyed by InitializationKey.
    String qualifiedName = getJAMClassDoc().getQualifiedName();

    // type safe initialization
    BeanInitializer beanInitializer = doGetBeanInitializer();
    Map<BeanInitializer.InitializationKey, String> init = beanInitializer.initialize( qualifiedName );
    m_package = init.get( BeanInitializer.InitializationKey.PACKAGE );
    m_name = init.get( BeanInitializer.InitializationKey.NAME );
    baseName = init.get( BeanInitializer.InitializationKey.BASE_NAME );
    beanClassName = init.get( BeanInitializer.InitializationKey.BEAN_CLASS_NAME );

    // Properties from the external file must be loaded first. setProperty keeps the first value,
    // so file entries override every variable computed later in this constructor, and nameInit
    // receives these properties through getBeanTemplate.
    initProperties();

    // The ejb-name must be known before the tag parser exists and before createBeanSpecificTags,
    // which throws if it is null.
    ejbName = nameInit.initialize( getJAMClassDoc(), tag, getBeanTemplate() );
    tagParser = new TagParserImpl( this, doGetTagParserHelper() );

    // The JNDI names must be resolved before initializeBasicTemplateVariables and readNewTags,
    // because both read getRemoteJNDIName and getLocalJNDIName.
    jndiName = tagParser.findJndiName( getJAMClassDoc() );
    initializeBasicTemplateVariables();
    createBeanSpecificTags( tag );

    // The remaining steps need the source position, which is used for warnings. readNewTags sets
    // the file-generation options, which initializeTemplateVariables needs to compute class names,
    // so these calls must stay in this order.
    sourcePosition = initializeSourcePosition( getJAMClassDoc() );
    JAMTagParser tp = new JAMTagParser( this, getJAMClassDoc() );
    readNewTags( tp );
    jamReadNewTags( tp );
    initializeTemplateVariables();
  }

  /**
   * Returns one cached initializer per bean instance, built with the default prefix/suffix
   * manager.
   */
  BeanInitializer doGetBeanInitializer()
  {
    if ( initializer == null )
    {
      initializer = new BeanInitializerImpl( new EJBPrefixSuffixManagerImpl() );
    }
    return initializer;
  }

  /**
   * Picks the Javadoc-style helper only when an Options instance exists and reports that the
   * source is not annotated by EJBGen. A missing Options instance also selects the JSR-175 helper.
   */
  TagParserHelper doGetTagParserHelper()
  {
    return Options.getInstance() != null && !Options.getInstance().isAnnotatedByEJBGen() ?
      new TagParserHelperJavadocImpl() : new TagParserHelperJSR175Impl( );
  }

  protected EJBGenContext getContext()
  {
    return m_context;
  }


  public static Options getOptions()
  {
    return Options.getInstance();
  }


  /**
   * Returns null instead of failing when no global Options instance has been set.
   */
  @Deprecated
  public String getPropertyFile()
  {
    Options options = getOptions();
    if ( options == null )
    {
      return null;
    }
    else
    {
      return options.getPropertyFile();
    }
  }

  /**
   * Seeds the ejb-name into both the tag map and the template properties, then reads the class's
   * optional tags. A null ejb-name aborts construction with an EJBGenException.
   */
  private void createBeanSpecificTags( EJBGenTag tag )
  {
    if ( null != ejbName )
    {
      m_beanSpecificTags.setProperty( "ejb-name", ejbName );
      setProperty( m_properties, "ejb-name", ejbName );
      m_beanSpecificTags = JAMTagParser.findOptionalTag( m_jamClassDoc, tag, this );
    }
    else
    {
      throw new EJBGenException( "ejbName is a required attribute" );
    }
  }


  public SourcePosition getSourcePosition()
  {
    return sourcePosition;
  }

  /**
   * Only warns and never throws. It reports interfaces declared without JNDI names or generated
   * classes, and the reverse. For example, a bean with local methods that is not a local EJB gets
   * "illegal-jndi" with "local". Service-endpoint consistency is checked only for session beans.
   */
  protected void verifyBean()
  {
    if ( !isRemoteEJB() && !isLocalEJB() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.getString( "no-naming" ) );
    }
    if ( getLocalMethods().length > 0
      && !isLocalEJB() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.format( "illegal-jndi", "local" ) );
    }
    if ( getRemoteMethods().length > 0
      && !isRemoteEJB() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.format( "illegal-jndi", "remote" ) );
    }
    if ( getLocalMethods().length == 0
      && isLocalEJB() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.getString( "local-but-no-local-methods" ) );
    }
    if ( getRemoteMethods().length == 0
      && isRemoteEJB() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.getString( "remote-but-no-remote-methods" ) );
    }
    if ( this instanceof SessionBean
        && getServiceEndpointMethods().length == 0
        && ((SessionBean) this).isServiceEndpoint() )
    {
      Utils.warning( getEJBName(), getSourcePosition(), 
              m_res.getString( "service-endpoint-but-no-service-endpoint-methods" ) );
    }
  }

  /**
   * Service references need a web-service path in Options. If any are found without one, the error
   * is reported; message destinations and their refs are read either way.
   */
  private void jamReadNewTags( JAMTagParser tp )
  {
    m_serviceRefs = tp.findServiceRefs( this );
    if ( getOptions().getWebServicePath() == null )
    {
      if ( m_serviceRefs.size() > 0 )
      {
        Utils.error( getEJBName(), getSourcePosition(), m_res.getString( "no-web-service" ) );
      }
    }
    m_messageDestinations = tp.findMessageDestinations( this );
    m_messageDestinationRefs = tp.findMessageDestinationRefs( this );
  }

  /**
   * Fills every tag-derived field from the parser. Message-driven beans are exempt from the
   * missing-JNDI-name warning because they are reached without a home lookup.
   */
  private void readNewTags( BaseTagParser tp )
  {
    if ( null == getRemoteJNDIName()
      && null == getLocalJNDIName()
      && !( this instanceof MessageDrivenBean ) )
    {
      Utils.warning( getEJBName(), getSourcePosition(), m_res.getString( "no-jndi-name" ) );
    }
    m_jarSettings = tp.findJarSettings( this );
    m_fileGenerationOptions = tp.findFileGenerationOptions( this );
    m_remoteMethods = tp.findRemoteMethods( this );
    m_localMethods = tp.findLocalMethods( this );
    m_envEntries = tp.findEnvEntries( this );
    m_remoteCreateMethods = tp.findRemoteCreateMethods( this );
    m_localCreateMethods = tp.findLocalCreateMethods( this );
    m_remoteHomeMethods = tp.findRemoteHomeMethods( this );
    m_localHomeMethods = tp.findLocalHomeMethods( this );
    m_idempotentMethods = tp.findIdempotentMethods( this );
    m_serviceEndpointMethods = tp.findServiceEndpointMethods( this );
    m_ejbRefs = tp.findEJBRefs( this );
    m_ejbLocalRefs = tp.findEJBLocalRefs( this );
    m_resourceRefs = tp.findResourceRefs( this );
    m_ejbClientJar = tp.findEJBClientJar( this );
    m_resourceEnvRefs = tp.findResourceEnvRefs( this );
    m_roleMappings = tp.findRoleMappings( this );
    m_valueObjectReference = tp.findValueObjectReference( this );
    m_methodPermissionPatterns = tp.findMethodPermissionPatterns( this );
    m_isolationLevelPatterns = tp.findIsolationLevelPatterns( this );
    m_securityRoleRefs = tp.findSecurityRoleRefs( this );
    m_compatibility = tp.findCompatibility( this );
    m_weblogic_compatibility = tp.findWeblogicCompatibility( this );
  }

  public String getUseCallerIdentity()
  {
    return getBeanAttribute( "use-caller-identity", null );
  }

  public String getRunAs()
  {
    return getBeanAttribute( "run-as", null );
  }

  /**
   * Throws NullPointerException if called before readNewTags has set the map.
   */
  public Collection getRoleMappings()
  {
    return m_roleMappings.values();
  }

  public EJBRef getEJBRef( String ejbRefName )
  {
    return (EJBRef) m_ejbRefs.get( ejbRefName );
  }

  public java.util.Iterator getEJBRefs()
  {
    return m_ejbRefs.values().iterator();
  }

  /**
   * Get ejb-local-ref iterator
   */
  public java.util.Iterator getEJBLocalRefs()
  {
    return m_ejbLocalRefs.values().iterator();
  }

  /* (non-Javadoc)
  * @see com.bea.wls.ejbgen.IBean#getJAMClassDoc()
  */
  public JClass getJAMClassDoc()
  {
    return m_jamClassDoc;
  }

  public Compatibility getCompatibility()
  {
    return m_compatibility;
  }

  public String getName()
  {
    return m_name;
  }

  public String getPackage()
  {
    return m_package;
  }

  public Collection getMethodPermissionPatterns()
  {
    return m_methodPermissionPatterns;
  }

  public Collection getIsolationLevelPatterns()
  {
    return m_isolationLevelPatterns;
  }

  /**
   * An explicit value-class name from the file-generation options wins. Otherwise the name is
   * built as prefix + base name + suffix. For example, with an empty prefix, base name Account and
   * suffix Value, the result is AccountValue. The four methods below follow the same rule.
   */
  public String getValueName()
  {
    String result = getFileGenerationOptions().getValueClassName();

    if ( null == result )
    {
      result =
        getOptions().getValueObjectPrefix() + getBaseName() +
          getOptions().getValueObjectSuffix();
    }

    return result;
  }

  public String getLocalName()
  {
    String result = getFileGenerationOptions().getLocalClassName();

    if ( null == result )
    {
      result =
        getOptions().getLocalPrefix() + getBaseName() +
          getOptions().getLocalSuffix();
    }

    return result;
  }

  public String getLocalHomeName()
  {
    String result = getFileGenerationOptions().getLocalHomeClassName();

    if ( null == result )
    {
      result =
        getOptions().getLocalHomePrefix() + getBaseName() +
          getOptions().getLocalHomeSuffix();
    }

    return result;
  }

  public String getRemoteHomeName()
  {
    String result = getFileGenerationOptions().getRemoteHomeClassName();

    if ( null == result )
    {
      result =
        getOptions().getRemoteHomePrefix() + getBaseName() +
          getOptions().getRemoteHomeSuffix();
    }

    return result;
  }

  public String getRemoteName()
  {
    String result = getFileGenerationOptions().getRemoteClassName();

    if ( null == result )
    {
      result =
        getOptions().getRemotePrefix() + getBaseName() +
          getOptions().getRemoteSuffix();
    }

    return result;
  }

  /**
   * Any dot marks the name as already fully qualified. For example, "x.y.Foo" is returned
   * unchanged, while "FooRemote" with package "a.b" becomes "a.b.FooRemote". With a null package
   * the bare name is returned.
   */
  private String makePackageClassName( String pkg, String className )
  {
    String result;

    // If the specified className is fully-qualified, use it;
    // otherwise, build the classname by concatenating the logical package with
    // the generated class name (e.g., <package>.Wow => <package>.WowRemote)
    if ( -1 != className.indexOf( "." ) )
    {
      result = className;
    }
    else
    {
      result = null != pkg ? pkg + "." + className : className;
    }

    return result;
  }

  /**
   * Both branches qualify a name through makePackageClassName. The file-generation name, when
   * present, is used instead of the computed one.
   */
  private String makeClassName( String fileGenerationName,
    String pkg,
    String name )
  {
    String result;

    // Was a 'better' name for the class specified in the <ejb-generation>
    // element?  If so, use it.  Otherwise, use what is given.
    if ( null != fileGenerationName )
    {
      result = makePackageClassName( pkg, fileGenerationName );
    }
    else
    {
      result = makePackageClassName( pkg, name );
    }

    return result;
  }

  /**
   * The package comes from the file-generation options when set, otherwise from the bean's own
   * package. The resulting name is what generateRemote writes as the "home" element.
   */
  public String getFullHomeName()
  {
    // If non-default package has been set in the <ejb-generation> element, use
    // it; else use default package for this bean.
    String lPkg = getFileGenerationOptions().getRemoteHomePackage();
    String pkg = null != lPkg ? lPkg : getPackage();

    // Was a 'better' name for the class specified in the <ejb-generation>
    // element?  If so, use it.  Otherwise, use what is given.
    String fileGenerationName =
      getFileGenerationOptions().getRemoteHomeClassName();

    return makeClassName( fileGenerationName, pkg, getRemoteHomeName() );
  }

  public String getFullLocalHomeName()
  {
    // If non-default package has been set in the <ejb-generation> element, use
    // it; else use default package for this bean.
    String lPkg = getFileGenerationOptions().getLocalHomePackage();
    String pkg = null != lPkg ? lPkg : getPackage();

    // Was a 'better' name for the class specified in the <ejb-generation>
    // element?  If so, use it.  Otherwise, use what is given.
    String fileGenerationName =
      getFileGenerationOptions().getLocalHomeClassName();

    return makeClassName( fileGenerationName, pkg, getLocalHomeName() );
  }

  public String getFullLocalName()
  {
    // If non-default package has been set in the <ejb-generation> element, use
    // it; else use default package for this bean.
    String localPkg = getFileGenerationOptions().getLocalPackage();
    String pkg = null != localPkg ? localPkg : getPackage();

    // Was a 'better' name for the class specified in the <ejb-generation>
    // element?  If so, use it.  Otherwise, use what is given.
    String fileGenerationName = getFileGenerationOptions().getLocalClassName();

    return makeClassName( fileGenerationName, pkg, getLocalName() );
  }

  public String getFullRemoteName()
  {
    // If non-default package has been set in the <ejb-generation> element, use
    // it; else use default package for this bean.
    String lPkg = getFileGenerationOptions().getRemotePackage();
    String pkg = null != lPkg ? lPkg : getPackage();

    // Was a 'better' name for the class specified in the <ejb-generation>
    // element?  If so, use it.  Otherwise, use what is given.
    String fileGenerationName = getFileGenerationOptions().getRemoteClassName();

    return makeClassName( fileGenerationName, pkg, getRemoteName() );
  }


  /**
   * Joins package and simple name with a dot. A bean in the default package, where getPackage is
   * null, returns just the simple name.
   */
  public String getFullName()
  {
    String result = getName();
    String pkg = getPackage();

    if ( null != pkg )
    {
      result = pkg + "." + result;
    }

    return result;
  }

  /**
   * An empty base name means the configured prefix or suffix did not match the bean class name.
   * This is reported through Utils.error, naming both the parsed name and the bean class name.
   */
  public String getBaseName()
  {
    if ( Utils.isEmptyString( baseName ) )
    {
      Utils.error( getEJBName(),
        getSourcePosition(),
        m_res.format( "mismatch-prefix-suffix",
          m_name,
          beanClassName ) );
    }

    return baseName;
  }

  public String getFullEJBName()
  {
    String result = getEJBName();

    if ( null != getPackage() )
    {
      result = getPackage() + "." + result;
    }

    return result;
  }


  /**
   * Both JNDI getters delegate to the value resolved in the constructor; null means that view has
   * no JNDI name.
   */
  public String getRemoteJNDIName()
  {
    return jndiName.getRemote();
  }


  public String getLocalJNDIName()
  {
    return jndiName.getLocal();
  }

  public BeanMethod[] getRemoteMethods()
  {
    return m_remoteMethods;
  }

  public BeanMethod[] getIdempotentMethods()
  {
    return m_idempotentMethods;
  }

  /**
   * Keeps only methods with a positive retry-on-rollback count, in array order.
   */
  protected java.util.Collection getRetries( BeanMethod[] methods )
  {
    java.util.Collection result = new ArrayList();

    for(BeanMethod method : methods) {
      if ( method.getRetryOnRollbackCount() > 0 )
      {
        result.add( method );
      }
    }

    return result;
  }

  /**
   * Collects retry methods in the order local, remote, local home, remote home. No duplicates are
   * removed, so a method listed in two arrays appears twice.
   */
  public BeanMethod[] getRetryMethods()
  {
    java.util.Collection result = new ArrayList();

    result.addAll( getRetries( getLocalMethods() ) );
    result.addAll( getRetries( getRemoteMethods() ) );
    result.addAll( getRetries( getLocalHomeMethods() ) );
    result.addAll( getRetries( getRemoteHomeMethods() ) );

    return (BeanMethod[]) result.toArray( new BeanMethod[result.size()] );
  }

  public BeanMethod[] getLocalMethods()
  {
    return m_localMethods;
  }

  public BeanMethod[] getRemoteCreateMethods()
  {
    return m_remoteCreateMethods;
  }

  public BeanMethod[] getLocalCreateMethods()
  {
    return m_localCreateMethods;
  }

  public BeanMethod[] getRemoteHomeMethods()
  {
    return m_remoteHomeMethods;
  }

  public BeanMethod[] getLocalHomeMethods()
  {
    return m_localHomeMethods;
  }

  public BeanMethod[] getServiceEndpointMethods()
  {
    return m_serviceEndpointMethods;
  }

  public java.util.Collection getEnvEntries()
  {
    return m_envEntries;
  }

  public String toString()
  {
    return "[Bean " + getName() + "]";
  }

  public void dump()
  {
  }

  /**
   * A bean counts as local if it has a local JNDI name or if either local class must be generated.
   * The mustGenerate methods also consult the JNDI name and the no-local-interfaces option.
   */
  protected boolean isLocalEJB()
  {
    boolean lc = mustGenerateLocalClass();
    boolean lhc = mustGenerateLocalHomeClass();

    return null != getLocalJNDIName()
      || lc
      || lhc;
  }

  protected boolean isRemoteEJB()
  {
    boolean rc = mustGenerateRemoteClass();
    boolean rhc = mustGenerateRemoteHomeClass();

    return null != getRemoteJNDIName()
      || rc
      || rhc;
  }


  public void generateRemote( XMLStringBuffer xsb )
  {
    String pkg = getPackage();

    if ( null != pkg )
    {
      pkg += ".";
    }

    // Home and remote are emitted together and only for remote beans, so a bean that is only local
    // produces neither element.
    if ( isRemoteEJB() )
    {
      xsb.addRequired( "home", getFullHomeName() );
      xsb.addRequired( "remote", getFullRemoteName() );
    }
  }

  public void generateLocal( XMLStringBuffer xsb )
  {
    String pkg = getPackage();

    if ( null != pkg )
    {
      pkg += ".";
    }

    if ( isLocalEJB() )
    {
      xsb.addRequired( "local-home", getFullLocalHomeName() );
      xsb.addRequired( "local", getFullLocalName() );
    }
  }

  /**
   * The call order sets the order of the emitted WebLogic elements: transaction descriptor,
   * references, call-by-reference settings, principals, JNDI names, then dispatch policy and
   * client timeout.
   */
  protected void generatePostWebLogicEnterpriseBean( XMLStringBuffer xsb )
  {
    generateTransactionDescriptor( xsb );
    generateResourceDescriptions( xsb );
    generateCallByReference( xsb );
    generatePrincipalNames( xsb );
    generateJNDINames( xsb );
    xsb.addOptional( "dispatch-policy", getBeanAttribute( "dispatch-policy" ) );
    xsb.addOptional( "remote-client-timeout", getBeanAttribute( "remote-client-timeout" ) );
  }

  /**
   * Each JNDI element is written only when that name exists; a bean with both views gets both
   * elements.
   */
  private void generateJNDINames( XMLStringBuffer xsb )
  {
    if ( null != getRemoteJNDIName() )
    {
      String j = getRemoteJNDIName();
      xsb.addRequired( "jndi-name", j );
    }

    if ( null != getLocalJNDIName() )
    {
      String j = getLocalJNDIName();
      xsb.addRequired( "local-jndi-name", j );
    }
  }

  /**
   * The current attribute is preferred. The deprecated run-as-identity-principal is used only when
   * the current one is absent, and using it triggers a deprecation warning. Both map to the same
   * output element.
   */
  private void generatePrincipalNames( XMLStringBuffer xsb )
  {
    if ( getBeanAttribute( "run-as-principal-name" ) != null )
    {
      xsb.addOptional( "run-as-principal-name",
        getBeanAttribute( "run-as-principal-name" ) );
    }
    else if ( getBeanAttribute( "run-as-identity-principal" ) != null )
    {
      Utils.warning( getEJBName(), getSourcePosition(),
        m_res.format( "deprecated", "run-as-identity-principal", "run-as-principal-name" ) );
      xsb.addOptional( "run-as-principal-name",
        getBeanAttribute( "run-as-identity-principal" ) );
    }

    xsb.addOptional( "create-as-principal-name",
      getBeanAttribute( "create-as-principal-name" ) );
    xsb.addOptional( "remove-as-principal-name",
      getBeanAttribute( "remove-as-principal-name" ) );
    xsb.addOptional( "passivate-as-principal-name",
      getBeanAttribute( "passivate-as-principal-name" ) );
  }

  /**
   * Entries are written in the collection's order, which comes from the tag parser.
   */
  public void generateEnvEntries( XMLStringBuffer xsb )
  {
    if ( getEnvEntries().size() > 0 )
    {
      Iterator it = getEnvEntries().iterator();

      while ( it.hasNext() )
      {
        EnvEntry ee = (EnvEntry) it.next();
        ee.generateDD( xsb );
      }
    }
  }

  /**
   * The refs come from a HashMap, so their output order follows hashing rather than declaration
   * order. The same holds for the other map-backed reference generators.
   */
  public void generateEJBRef( XMLStringBuffer xsb )
  {
    Iterator it = m_ejbRefs.values().iterator();

    while ( it.hasNext() )
    {
      EJBRef r = (EJBRef) it.next();
      r.generateDD( xsb );
    }
  }

  /**
   * Delegates to each generator in array order; an empty array writes nothing.
   */
  protected void generateStdDDElements( XMLStringBuffer xsb,
                                        StdXMLElementGenerator[] xmlElementGenerators )
  {
    for ( int i = 0; i < xmlElementGenerators.length; i++ )
    {
      xmlElementGenerators[i].generateDD( xsb );
    }
  }

  protected void generateWLSDDElements( XMLStringBuffer xsb,
                                        WLSXMLElementGenerator[] wlsElementGenerators )
  {
    for ( int i = 0; i < wlsElementGenerators.length; i++ )
    {
      wlsElementGenerators[i].generateWLDD( xsb );
    }
  }

  /**
   * A null collection is skipped. toArray into a StdXMLElementGenerator array throws
   * ArrayStoreException if any element is not a generator.
   */
  public void generateServiceRef( XMLStringBuffer xsb )
  {
    if ( m_serviceRefs != null )
    {
      generateStdDDElements( xsb, (StdXMLElementGenerator[]) m_serviceRefs.toArray( new StdXMLElementGenerator[m_serviceRefs.size()] ) );
    }
  }

  public void generateMessageDestination( XMLStringBuffer xsb )
  {
    if ( m_messageDestinations != null )
    {
      generateStdDDElements( xsb, (StdXMLElementGenerator[]) m_messageDestinations.toArray( new StdXMLElementGenerator[m_messageDestinations.size()] ) );
    }
  }

  /**
   * Writes WebLogic entries from the same collection that generateMessageDestination uses for
   * standard entries, so each element must implement both generator interfaces.
   */
  public void generateMessageDestinationDescriptor( XMLStringBuffer xsb )
  {
    if ( m_messageDestinations != null )
    {
      generateWLSDDElements( xsb, (WLSXMLElementGenerator[]) m_messageDestinations.toArray( new WLSXMLElementGenerator[m_messageDestinations.size()] ) );
    }
  }

  public void generateMessageDestinationRef( XMLStringBuffer xsb )
  {
    if ( m_messageDestinationRefs != null )
    {
      generateStdDDElements( xsb, (StdXMLElementGenerator[]) m_messageDestinationRefs.toArray( new StdXMLElementGenerator[m_messageDestinationRefs.size()] ) );
    }

  }

  public void generateLocalEJBRef( XMLStringBuffer xsb )
  {
    Iterator it = m_ejbLocalRefs.values().iterator();

    while ( it.hasNext() )
    {
      EJBLocalRef r = (EJBLocalRef) it.next();
      r.generateDD( xsb );
    }
  }

  /**
   * Unlike the other reference generators, this one has no null check and relies on readNewTags
   * having set the list.
   */
  public void generateSecurityRoleRef( XMLStringBuffer xsb )
  {
    Iterator it = m_securityRoleRefs.iterator();

    while ( it.hasNext() )
    {
      SecurityRoleRef srr = (SecurityRoleRef) it.next();
      srr.generateDD( xsb );
    }
  }

  public void generateResourceRef( XMLStringBuffer xsb )
  {
    Iterator it = m_resourceRefs.values().iterator();

    while ( it.hasNext() )
    {
      ResourceRef r = (ResourceRef) it.next();
      r.generateDD( xsb );
    }
  }

  public void generateResourceEnvRef( XMLStringBuffer xsb )
  {
    Iterator it = m_resourceEnvRefs.values().iterator();

    while ( it.hasNext() )
    {
      ResourceEnvRef r = (ResourceEnvRef) it.next();
      r.generateDD( xsb );
    }
  }

  /**
   * The wrapper element is opened only when a timeout is configured, so an empty
   * transaction-descriptor is never written.
   */
  private void generateTransactionDescriptor( XMLStringBuffer xsb )
  {
    if ( null != getBeanAttribute( "trans-timeout-seconds" ) )
    {
      xsb.push( "transaction-descriptor" );
      xsb.addOptional( "trans-timeout-seconds",
        getBeanAttribute( "trans-timeout-seconds" ) );
      xsb.pop( "transaction-descriptor" );
    }
  }

  private void generateCallByReference( XMLStringBuffer xsb )
  {
    xsb.addOptional( "enable-call-by-reference",
      getBeanAttribute( "enable-call-by-reference" ) );
    xsb.addOptional( "network-access-point",
      getBeanAttribute( "network-access-point" ) );
    xsb.addOptional( "clients-on-same-server",
      getBeanAttribute( "clients-on-same-server" ) );
  }


  /**
   * Nothing is written unless at least one kind of reference exists. The order is resource refs,
   * resource env refs, EJB refs, then local EJB refs.
   */
  private void generateResourceDescriptions( XMLStringBuffer xsb )
  {
    if ( m_ejbRefs.size() > 0
      || m_resourceRefs.size() > 0
      || m_ejbLocalRefs.size() > 0
      || m_resourceEnvRefs.size() > 0 )
    {
      boolean isPre90 = false;

      if ( isPre90 )
      {
        xsb.push( "reference-descriptor" );
      }

      generateResourceRefs( xsb );

      generateResourceEnvRefs( xsb );

      generateEJBRefDescriptions( xsb );

      generateEJBLocalRefDescriptions( xsb, isPre90 );

      if ( isPre90 )
      {
        xsb.pop( "reference-descriptor" );
      }
    }
  }

  /**
   * A local reference without a JNDI name cannot be mapped. It gets a warning, and no WebLogic
   * entry is written for it.
   */
  private void generateEJBLocalRefDescriptions( XMLStringBuffer xsb, boolean isPre90 )
  {
    Iterator it = m_ejbLocalRefs.values().iterator();

    while ( it.hasNext() )
    {
      EJBLocalRef r = (EJBLocalRef) it.next();

      if ( null != r.getEJBRefJNDIName() )
      {
        r.generateWLDD( xsb, isPre90 );
      }
      else
      {
        Utils.warning( null, getSourcePosition(),
          "EJB Local Reference '" + r.getEJBRefName()
          + "' doesn't have a JNDI name.  Not generating <ejb-local-reference-descriptor> for it." );
      }
    }
  }

  /**
   * A missing JNDI name is skipped silently for message-driven beans and with a warning for other
   * beans.
   */
  private void generateEJBRefDescriptions( XMLStringBuffer xsb )
  {
    Iterator it = m_ejbRefs.values().iterator();

    while ( it.hasNext() )
    {
      EJBRef r = (EJBRef) it.next();

      if ( null != r.getEJBRefJNDIName() )
      {
        r.generateWLDD( xsb );
      }
      else if ( !( this instanceof MessageDrivenBean ) )
      {
        Utils.warning( null, getSourcePosition(),
          m_res.format( "no-jndi-name-ref", r.getEJBRefName() ) );
      }
    }
  }

  private void generateResourceEnvRefs( XMLStringBuffer xsb )
  {
    Iterator it = m_resourceEnvRefs.values().iterator();

    while ( it.hasNext() )
    {
      ResourceEnvRef r = (ResourceEnvRef) it.next();
      r.generateWLDD( xsb );
    }
  }

  private void generateResourceRefs( XMLStringBuffer xsb )
  {
    for ( Object each : m_resourceRefs.values()) {
      ResourceRef resourceRef = (ResourceRef) each;
      resourceRef.generateWLDD( xsb );
    }
  }

  /**
   * The current attribute name is checked first. The deprecated spelling is used only when the
   * current one is absent, and using it emits a deprecation warning.
   */
  public void generateTimer( XMLStringBuffer xsb )
  {
    // get timer-persistent-store and its deprecated attribute timer-persistence-store
    String timer = getBeanAttribute( "timer-persistent-store" );
    if ( timer != null )
    {
      doGenerateTimer( xsb, timer );
    }
    else
    {
      timer = getBeanAttribute( "timer-persistence-store" );
      if ( timer != null )
      {
        Utils.warning( getEJBName(), getSourcePosition(),
          m_res.format( "deprecated", "timer-persistence-store", "timer-persistent-store" ) );

        doGenerateTimer( xsb, timer );
      }
    }
  }

  private void doGenerateTimer( XMLStringBuffer xsb, String timer )
  {
    xsb.push( "timer-descriptor" );
    xsb.addRequired( "persistent-store-logical-name", timer );
    xsb.pop( "timer-descriptor" );
  }


  /**
   * The pool element appears only if at least one size is set. Max is written before initial
   * whatever the order of the attributes.
   */
  public void generatePool( XMLStringBuffer xsb )
  {
    String ib = getBeanAttribute( "initial-beans-in-free-pool" );
    String mb = getBeanAttribute( "max-beans-in-free-pool" );

    if ( null != ib || null != mb )
    {
      xsb.push( "pool" );
      xsb.addOptional( "max-beans-in-free-pool", mb );
      xsb.addOptional( "initial-beans-in-free-pool", ib );
      xsb.pop( "pool" );
    }
  }

  /**
   * use-caller-identity equal to "true", in any case, takes precedence over run-as. If it holds
   * any other value and run-as is absent, the security-identity element is opened and closed with
   * nothing inside.
   */
  public void generateSecurityIdentity( XMLStringBuffer xsb )
  {
    if ( null != getRunAs() || null != getUseCallerIdentity() )
    {
      xsb.push( "security-identity" );

      if ( "true".equalsIgnoreCase( getUseCallerIdentity() ) )
      {
        xsb.addEmptyElement( "use-caller-identity" );
      }
      else if ( null != getRunAs() )
      {
        xsb.push( "run-as" );
        xsb.addRequired( "role-name", getRunAs() );
        xsb.pop( "run-as" );
      }

      xsb.pop( "security-identity" );
    }
  }

  /**
   * Returns the valueObjectReference tag setting.
   */
  public String getValueObjectReference()
  {
    return m_valueObjectReference;
  }

  /**
   * True when any of the three cluster-related home attributes is present, which tells callers
   * whether generateHomeTags has anything to write.
   */
  protected boolean hasHomeTag()
  {
    return null != getBeanAttribute( "home-is-clusterable" )
      || null != getBeanAttribute( "home-load-algorithm" )
      || null != getBeanAttribute( "home-call-router-class-name" );
  }


  protected void generateHomeTags( XMLStringBuffer xsb )
  {
    xsb.addOptional( "home-is-clusterable",
      getBeanAttribute( "home-is-clusterable" ) );
    xsb.addOptional( "home-load-algorithm",
      getBeanAttribute( "home-load-algorithm" ) );
    xsb.addOptional( "home-call-router-class-name",
      getBeanAttribute( "home-call-router-class-name" ) );
  }

  /**
   * Priority:
   * file-generation > options > jndi name > defaults
   */
  private Boolean getFileGenerationOptions( Boolean fileGenerationTag,
    Boolean jndiName,
    Boolean option,
    boolean defaultValue )
  {
    // Worked trace: with no file-generation tag, the no-interfaces option unset, a JNDI name
    // present and no methods, the default is false but the JNDI check makes the result true. If
    // the no-interfaces option is true, the result is false regardless of JNDI name or default.
    Boolean result = new Boolean( defaultValue );

    if ( null != fileGenerationTag )
    {
      result = fileGenerationTag;
    }
    else if ( null != option && option )
    {
      result = new Boolean( !option );
    }
    else if ( null != jndiName && jndiName )
    {
      result = jndiName; // override defaults
    }

    return result;
  }

  /**
   * The default is true only when the bean has remote business methods; an explicit tag or the
   * no-remote-interfaces option overrides it. The other three methods use the matching JNDI name
   * and method array.
   */
  public boolean mustGenerateRemoteClass()
  {
    Boolean result = Boolean.FALSE;
    result = getFileGenerationOptions( getFileGenerationOptions()
      .getGenerateRemoteClass(),
      new Boolean( null != getRemoteJNDIName() ), getOptions()
      .getNoRemoteInterfaces(),
      ( getRemoteMethods().length > 0 ) );

    return result;
  }

  public boolean mustGenerateRemoteHomeClass()
  {
    Boolean result = Boolean.FALSE;
    result = getFileGenerationOptions( getFileGenerationOptions()
      .getGenerateRemoteHomeClass(), new Boolean( null != getRemoteJNDIName() ),
      getOptions().getNoRemoteInterfaces(),
      ( getRemoteHomeMethods().length > 0 ) );

    return result;
  }

  public boolean mustGenerateLocalClass()
  {
    Boolean result = Boolean.FALSE;
    result = getFileGenerationOptions( getFileGenerationOptions()
      .getGenerateLocalClass(), new Boolean( null != getLocalJNDIName() ),
      getOptions().getNoLocalInterfaces(),
      ( getLocalMethods().length > 0 ) );

    return result;
  }

  public boolean mustGenerateLocalHomeClass()
  {
    Boolean result = Boolean.FALSE;
    result = getFileGenerationOptions( getFileGenerationOptions()
      .getGenerateLocalHomeClass(), new Boolean( null != getLocalJNDIName() ),
      getOptions().getNoLocalInterfaces(),
      ( getLocalHomeMethods().length > 0 ) );

    return result;
  }

  /**
   * Should we generate a primary key class?
   */
  public boolean mustGeneratePKClass()
  {
    Boolean result = getFileGenerationOptions().getGeneratePKClass();

    if ( null == result )
    {
      result = Boolean.TRUE;
    }

    return result.booleanValue();
  }

  boolean mustGenerateValueClass()
  {
    Boolean result = getFileGenerationOptions().getGenerateValueClass();

    if ( null == result )
    {
      result = Boolean.TRUE;
    }

    return result.booleanValue();
  }

  public FileGenerationOptions getFileGenerationOptions()
  {
    return m_fileGenerationOptions;
  }

  /**
   * Warnings listed in the jar settings replace, rather than extend, those from the bean's
   * disable-warning attribute whenever the jar list is non-empty.
   */
  public String[] getDisabledWarnings()
  {
    String dw = getBeanAttribute( "disable-warning" );
    String[] result = Utils.parseMultiValueString( dw );
    String[] js = m_jarSettings.getDisabledWarnings();

    if ( null != js && js.length > 0 )
    {
      result = js;
    }

    return result;
  }

  public JarSettings getJarSettings()
  {
    return m_jarSettings;
  }


  /**
   * Walks the class and its superclasses up to java.lang.Object. For example,
   * ejbCreateWithId(String) counts because the name starts with ejbCreate and has a parameter,
   * while a no-argument ejbCreate() does not.
   */
  protected boolean hasParameterCreateMethod()
  {
    for ( JClass current = getJAMClassDoc();
      null != current && !OBJECT.equals( current.toString() );
      current = current.getSuperclass() )
    {
      JMethod[] methods = current.getMethods();

      for ( int i = 0; i < methods.length; i++ )
      {
        String methodName = methods[i].getSimpleName();

        if ( 0 == methodName.indexOf( "ejbCreate" )
          && methods[i].getParameters().length > 0 )
        {
          return true;
        }
      }
    }

    return false;
  }

  public Boolean getEnableBeanClassRedeploy()
  {
    return m_jarSettings.getEnableBeanClassRedeploy();
  }

  public Boolean getEntityAlwaysUsesTransaction()
  {
    return m_weblogic_compatibility.getEntityAlwaysUsesTransaction();
  }


  public String getImports()
  {
    return getImports( getPackage() );
  }

  /**
   * Returns an empty string when imports are disabled in Options. Otherwise each generated import
   * is written on its own line, relative to the given package.
   */
  protected String getImports( String genPackage )
  {
    if ( getOptions().getNoImports() )
    {
      return "";
    }
    String[] imports = importsGenerator.generate( getJAMClassDoc(), genPackage );
    StringBuffer result = new StringBuffer();
    for(String each : imports) {
        result.append(each).append("\n");
    }
    return result.toString();
  }

  /**
   * Each package getter falls back to the bean's own package, which may be null for the default
   * package.
   */
  public String getRemotePackage()
  {
    String p = getFileGenerationOptions().getRemotePackage();
    String result = null != p ? p : getPackage();

    return result;
  }

  public String getLocalPackage()
  {
    String p = getFileGenerationOptions().getLocalPackage();
    String result = null != p ? p : getPackage();

    return result;
  }

  public String getLocalHomePackage()
  {
    String p = getFileGenerationOptions().getLocalHomePackage();
    String result = null != p ? p : getPackage();

    return result;
  }

  public String getRemoteHomePackage()
  {
    String p = getFileGenerationOptions().getRemoteHomePackage();
    String result = null != p ? p : getPackage();

    return result;
  }

  private void setPropertyContext( IContext p, String key, String value )
  {
    p.setProperty( key, value );
  }

  /**
   * Writes only when the key is missing or empty, so the first non-empty value wins. Null becomes
   * "" because Properties cannot hold null values.
   */
  private void setProperty( Properties p, String key, String value )
  {
    if ( Utils.isEmptyString( p.getProperty( key ) ) )
    {
      if ( null == value )
      {
        value = "";
      }

      p.setProperty( key, value );
    }
  }

  /**
   * Builds a new Context on each call from a snapshot of the current properties; later changes to
   * the properties do not reach contexts already returned.
   */
  public Context getTemplateContext()
  {
    Context result = new Context();

    for (Object key1 : m_properties.keySet()) {
      Object key = key1;
      Object value = m_properties.get(key);

      setPropertyContext( result, key.toString(), value.toString() );
    }

    return result;
  }

  /**
   * A null result from the loader is ignored. Loaded keys go through setProperty, and since this
   * runs first, they take precedence over every value computed later.
   */
  private void initProperties()
  {
    String propertyFile = getOptions().getPropertyFile();
    if ( null != propertyFile )
    {

      PropertiesLoader loader = new FileSystemPropertiesLoader( propertyFile );
      Properties props = loader.load();
      if ( props != null )
      {
        for (Object key1 : props.keySet()) {
          Object key = key1;
          Object value = props.get(key);
          setProperty(m_properties, key.toString(), value.toString());
        }
      }
    }
  }

  /**
   * "package" holds the full declaration, such as "package a.b;", or an empty string for the
   * default package, so templates can insert it as is. Null JNDI names are stored as empty
   * strings.
   */
  private void initializeBasicTemplateVariables()
  {
    setProperty( m_properties, "beanClassName", beanClassName );
    setProperty( m_properties, "package",
      ( null != getPackage()
        ? "package " + getPackage() + ";"
        : "" ) );
    setProperty( m_properties, "javaBanner", Utils.generateJavaBanner() );
    setProperty( m_properties, "imports", getImports() );
    setProperty( m_properties, "local-jndi-name", getLocalJNDIName( ) );
    setProperty( m_properties, "remote-jndi-name", getRemoteJNDIName( ) );
    setProperty( m_properties, "ejb-name", getEJBName( ) );
  }

  /**
   * Goes through setProperty, so it cannot overwrite a key that already has a non-empty value.
   */
  public void addTemplateProperty( String key, String value )
  {
    setProperty( m_properties, key, value );
  }

  private String wrapJavaDocComment( String commentText )
  {
    String result = commentText = "/**\n * "
      + commentText + "\n */\n";

    return result;
  }

  /**
   * Must run after readNewTags, because the class names depend on the file-generation options and
   * the method arrays must already be filled.
   */
  private void initializeTemplateVariables()
  {
    // The class comment is wrapped as a Javadoc block and exposed as classComment only when the
    // class has comment text.
    JComment comment = m_jamClassDoc.getComment();

    if ( null != comment )
    {
      String commentText = comment.getText();

      if ( null != commentText )
      {
        setProperty( m_properties, "classComment",
          wrapJavaDocComment( commentText ) );
      }
    }

    setProperty( m_properties, "remoteHomeClassName", getRemoteHomeName() );
    setProperty( m_properties, "localHomeClassName", getLocalHomeName() );
    setProperty( m_properties, "remoteClassName", getRemoteName() );
    setProperty( m_properties, "localClassName", getLocalName() );

    // Business and create methods are joined with nothing in between, while home methods get a
    // newline after each. The generated text depends on what BeanMethod.toJava already ends with.
    BeanMethod[] localBusinessMethods = getLocalMethods();
    StringBuffer localBusinessBuffer = new StringBuffer();

    for ( int j = 0; j < localBusinessMethods.length; j++ )
    {
      localBusinessBuffer.append( localBusinessMethods[j].toJava() );
    }

    setProperty( m_properties, "localBusinessMethods",
      localBusinessBuffer.toString() );

    BeanMethod[] remoteBusinessMethods = getRemoteMethods();
    StringBuffer remoteBusinessBuffer = new StringBuffer();

    for ( int j = 0; j < remoteBusinessMethods.length; j++ )
    {
      remoteBusinessBuffer.append( remoteBusinessMethods[j].toJava() );
    }

    setProperty( m_properties, "remoteBusinessMethods",
      remoteBusinessBuffer.toString() );

    BeanMethod[] localCreates = getLocalCreateMethods();
    StringBuffer localCreateBuffer = new StringBuffer();

    for ( int j = 0; j < localCreates.length; j++ )
    {
      localCreateBuffer.append( localCreates[j].toJava() );
    }

    setProperty( m_properties, "localCreateMethods",
      localCreateBuffer.toString() );

    BeanMethod[] remoteCreates = getRemoteCreateMethods();
    StringBuffer remoteCreateBuffer = new StringBuffer();

    for ( int j = 0; j < remoteCreates.length; j++ )
    {
      remoteCreateBuffer.append( remoteCreates[j].toJava() );
    }

    setProperty( m_properties, "remoteCreateMethods",
      remoteCreateBuffer.toString() );

    BeanMethod[] localHomeMethods = getLocalHomeMethods();
    StringBuffer localHomeBuffer = new StringBuffer();

    for ( int j = 0; j < localHomeMethods.length; j++ )
    {
      localHomeBuffer.append( localHomeMethods[j].toJava() + "\n" );
    }

    setProperty( m_properties, "localHomeMethods",
      localHomeBuffer.toString() );

    BeanMethod[] remoteHomeMethods = getRemoteHomeMethods();
    StringBuffer remoteHomeBuffer = new StringBuffer();

    for ( int j = 0; j < remoteHomeMethods.length; j++ )
    {
      remoteHomeBuffer.append( remoteHomeMethods[j].toJava() + "\n" );
    }

    setProperty( m_properties, "remoteHomeMethods",
      remoteHomeBuffer.toString() );

    // The finder variables default to empty. Since setProperty keeps the first value, a value
    // already set, for example from the property file, is kept.
    setProperty( m_properties, "remoteFinders", "" );
    setProperty( m_properties, "localFinders", "" );
  }

  public Properties getBeanProperties()
  {
    return m_properties;
  }

  public Properties getBeanTemplate()
  {
    return getBeanProperties();
  }

  protected Properties findMandatoryTag( EJBGenTag tag )
  {
    return JAMTagParser.findMandatoryTag( getJAMClassDoc(), tag, this );
  }

  public Properties getBeanSpecificTags()
  {
    return m_beanSpecificTags;
  }


  public String getBeanAttribute( String key )
  {
    return getBeanAttribute( key, null );
  }


  /**
   * A null tag map returns the default. A missing key or the value "UNSPECIFIED", in any case,
   * also falls back to the default, so such a value acts as if the attribute were absent.
   */
  public String getBeanAttribute( String key, String defaultValue )
  {
    String result = defaultValue;
    Properties specificTags = getBeanSpecificTags();

    if ( null != specificTags )
    {
      result = specificTags.getProperty( key );

      if ( null == result
        || "UNSPECIFIED".equalsIgnoreCase( result ) )
      {
        result = defaultValue;
      }
    }

    return result;
  }


  public String getEJBClientJar()
  {
    return m_ejbClientJar;
  }

  /**
   * Returns the ejb name.
   */
  public String getEJBName( )
  {
    return ejbName;
  }

  public Collection getMessageDestinations()
  {
    return m_messageDestinations;
  }

  /**
   * The call order sets the order of the elements in the standard descriptor, from env entries
   * through references to the security identity.
   */
  protected void generateCommonElements( XMLStringBuffer xsb )
  {
    generateEnvEntries( xsb );
    generateEJBRef( xsb );
    generateLocalEJBRef( xsb );
    generateServiceRef( xsb );
    generateResourceRef( xsb );
    generateResourceEnvRef( xsb );
    generateMessageDestinationRef( xsb );
    generateSecurityRoleRef( xsb );
    generateSecurityIdentity( xsb );
  }

  /**
   * The bean's position is taken from its first annotation. A class without annotations gets a
   * position built from null.
   */
  private SourcePosition initializeSourcePosition( JClass classDoc )
  {
    JAnnotation[] tags = classDoc.getAnnotations();
    JSourcePosition jamSourcePosition = tags.length > 0 ? tags[0].getSourcePosition() : null;
    return new SourcePositionJamImpl( jamSourcePosition );
  }
}
