/*
 * Reads EJBGen tags from a bean class and its parent classes through JAM, as Java annotations or
 * as javadoc tags depending on Options, and turns them into descriptor objects and sorted
 * BeanMethod arrays. Class-level lookups run findTags or findTag, then findAllClassTags, which
 * walks Utils.findParents and calls findMultipleAnnotations on each level, and finally merge the
 * tags into Properties with values substituted from the bean's own properties. Method-level
 * lookups run findAllMethodsThatHaveTag, then findMethodProperties for each method found. Instance
 * methods read the JClass held in m_class, which the constructor sets; the static helpers take the
 * class as an argument. getProperty is the common reader for tag attributes.
 */
package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JAnnotatedElement;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMethod;
import org.apache.xmlbeans.impl.jam.JParameter;
import org.apache.xmlbeans.impl.jam.JSourcePosition;
import com.bea.wls.ejbgen.generators.descriptor.ActivationConfigProperty;
import com.bea.wls.ejbgen.generators.descriptor.Compatibility;
import com.bea.wls.ejbgen.generators.descriptor.EJBLocalRef;
import com.bea.wls.ejbgen.generators.descriptor.EJBRef;
import com.bea.wls.ejbgen.generators.descriptor.EnvEntry;
import com.bea.wls.ejbgen.generators.descriptor.IsolationLevel;
import com.bea.wls.ejbgen.generators.descriptor.MessageDestination;
import com.bea.wls.ejbgen.generators.descriptor.MessageDestinationRef;
import com.bea.wls.ejbgen.generators.descriptor.MethodPermission;
import com.bea.wls.ejbgen.generators.descriptor.ResourceEnvRef;
import com.bea.wls.ejbgen.generators.descriptor.ResourceRef;
import com.bea.wls.ejbgen.generators.descriptor.RoleMapping;
import com.bea.wls.ejbgen.generators.descriptor.SecurityRoleRef;
import com.bea.wls.ejbgen.generators.descriptor.ServiceRef;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicCompatibility;
import com.bea.wls.ejbgen.methods.BeanMethod;
import com.bea.wls.ejbgen.methods.BusinessMethod;
import com.bea.wls.ejbgen.methods.CreateMethod;
import com.bea.wls.ejbgen.methods.HomeMethod;
import com.bea.wls.ejbgen.methods.LocalCreateMethod;
import com.bea.wls.ejbgen.methods.LocalHomeMethod;
import com.bea.wls.ejbgen.methods.LocalMethod;
import com.bea.wls.ejbgen.methods.ServiceEndpointMethod;
import com.bea.wls.ejbgen.support.ParameterTypeConverter;
import com.bea.wls.ejbgen.support.ParameterTypeConverterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * TagParser implementation that uses the Java Annotations Meta-extenstion library
 *
 */
public class JAMTagParser extends BaseTagParser {

  /**
   * Shared message bundle for the warnings and errors raised here, such as "cannot-be-inherited"
   * or "cant-inherit-tag".
   */
  private final static I18N m_res = I18N.getInstance();
  /**
   * Class being parsed; every instance lookup starts its hierarchy walk here, and the constructor
   * sets it to the same JClass it hands to the base parser.
   */
  JClass m_class = null;

  public JAMTagParser(Bean b, JClass cl) {
    super(b, cl);
    this.m_class = cl;
  }

  /**
   * Returns null both when the key is absent and when its value is "unspecified" in any case, so
   * callers treat the two alike; the result, possibly null, then goes through
   * Utils15.convertSpecialCase.
   */
  public static String getProperty(Properties p, String key) {
    String result = p.getProperty(key);
    if ("unspecified".equalsIgnoreCase(result)) {
      result = null;
    }
    result = Utils15.convertSpecialCase(result);
    return result;
  }

  /**
   * Converter for the raw type attribute of env-entry tags; findEnvEntries is its only user here.
   */
  private final ParameterTypeConverter typeConverter = new ParameterTypeConverterImpl();


  private static final boolean m_includeInterfaces = true;


  @Override
  public Collection findEnvEntries(Bean ejb) {
    // Builds one EnvEntry per merged env-entry tag; findTags has already folded tags with the same
    // key across the hierarchy into one Properties, so the order follows that merged collection
    // rather than declaration order.
    Collection result = new LinkedList();
    EJBGenTag tag = Tags.ENV_ENTRY;
    Collection annotations = findTags(m_class, tag, ejb);
    for (Iterator it = annotations.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String name = getProperty(p, "name");
      String type = typeConverter.convert(getProperty(p, "type"));
      String value = getProperty(p, "value");
      EnvEntry ee = new EnvEntry(name, type, value);


      result.add(ee);

    }
    return result;
  }

  @Override
  public Collection<MethodPermission> findMethodPermissionPatterns(Bean ejb) {
    Collection<MethodPermission> result = new LinkedList<MethodPermission>();
    EJBGenTag tag = Tags.METHOD_PERMISSION_PATTERN;
    Collection annotations = findTags(m_class, tag, ejb);
    // Keeps only the first permission for each pattern/interface pair
    Set<String> set = new HashSet<String>();
    for (Iterator it = annotations.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String pattern = getProperty(p, "pattern");
      String value = getProperty(p, "roles");
      String intf = getProperty(p, "itf");
      String strUnchecked = getProperty(p, "unchecked");

      // Dedup key joins pattern and interface, so a tag with pattern "get*" and no itf gives "get*
      // - null", and a second tag with those same values is ignored.
      String pkOfTag = pattern + " - " + intf;
      // Only the text "true" in any case makes the permission unchecked; a missing attribute or
      // any other value gives false.
      boolean unchecked = ((strUnchecked != null) && "true".equalsIgnoreCase(strUnchecked)) ? true : false;
      // With no roles attribute the array holds a single null; otherwise the comma-style list is
      // split by Utils.parseMultiValueString.
      String[] roles = { value };
      if (null != value) {
        roles = Utils.parseMultiValueString(value);

      }

      if (!set.contains(pkOfTag)) {
        MethodPermission mp = new MethodPermission(ejb, pattern, roles, intf, unchecked);
        result.add(mp);
        set.add(pkOfTag);
      }

    }
    return result;
  }

  @Override
  public Collection<IsolationLevel> findIsolationLevelPatterns(Bean ejb) {
    Collection<IsolationLevel> result = new LinkedList<IsolationLevel>();
    EJBGenTag tag = Tags.METHOD_ISOLATION_LEVEL_PATTERN;
    Collection annotations = findTags(m_class, tag, ejb);

    // If nothing was found, look again under the old ejbgen: tag name
    EJBGenTag tag2 = Tags.METHOD_ISOLATION_LEVEL_PATTERN;
    // tag2 is the same shared constant as tag, so this renames it globally to the old name,
    // retries only when the new name found nothing, and then restores the saved name so that later
    // lookups by any caller see the current name again.
    String originalName = tag2.getName();
    tag2.setName("ejbgen:method-isolation-level-pattern");
    if (0 == annotations.size()) {
      annotations = findTags(m_class, tag2, ejb);
    }
    tag2.setName(originalName);
          
    for (Iterator it = annotations.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String pattern = getProperty(p, "pattern");
      String value = getProperty(p, "isolation-level");
      Parameter[] arguments = new Parameter[0];
      // No method name and an empty parameter list are given, so the isolation level is tied to
      // the pattern alone.
      IsolationLevel il = new IsolationLevel(ejb, null, pattern, arguments, value);
      result.add(il);
    }
    return result;
  }


  @Override
  public FileGenerationOptions findFileGenerationOptions(Bean ejb) {
    // Each merged file-generation tag is passed in turn to init on the same options object; with
    // no tag the object is returned as the constructor built it.
    FileGenerationOptions result = new FileGenerationOptions();
    Collection annotations = findTags(m_class, Tags.FILE_GENERATION, ejb);
    for (Iterator it = annotations.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      result.init(ejb, p);
    }
    return result;
  }



  /**
   * It collects the information about remote methods based on
   * the use of the <remote-method> tags.
   */
  @Override
  public BeanMethod[] findRemoteMethods(Bean ejb) {
    // Uses only REMOTE_METHOD tags; the local variant below uses only LOCAL_METHOD tags.
    return findRemoteOrLocalMethods(ejb, true);
  }

  @Override
  public BeanMethod[] findLocalMethods(Bean ejb) {
    return findRemoteOrLocalMethods(ejb, false);
  }

  @Override
  public BeanMethod[] findRemoteHomeMethods(Bean ejb) {
    // Collects every method in the hierarchy carrying the remote-home tag; findHomeMethods then
    // keeps only those named with the ejbHome prefix.
    JMethod[] methods = findAllMethodsThatHaveTag(m_class, Tags.REMOTE_HOME_METHOD.getName());
    return findHomeMethods(ejb, methods, true, Tags.REMOTE_HOME_METHOD);
  }

  @Override
  public BeanMethod[] findLocalHomeMethods(Bean ejb) {
    JMethod[] methods = findAllMethodsThatHaveTag(m_class, Tags.LOCAL_HOME_METHOD.getName());
    return findHomeMethods(ejb, methods, false, Tags.LOCAL_HOME_METHOD);
  }

  /**
   * Turns tagged ejbHome methods into HomeMethod or LocalHomeMethod objects, choosing the type by
   * isRemote and reading transaction, roles, retry and ordering attributes from the method's
   * merged tag properties.
   */
  private BeanMethod[] findHomeMethods(Bean ejb, JMethod[] methods, boolean isRemote, EJBGenTag tag) {
    HashMap vResult = new HashMap();
    for (int i = 0; i < methods.length; i++) {
      String methodName = methods[i].getSimpleName();
      // indexOf equal to zero is a starts-with test: ejbHomeCount qualifies, while a tagged method
      // such as countHome or myEjbHome is dropped without a warning.
      if (0 == methodName.indexOf("ejbHome")) {
        // Tag properties are gathered from the bean's JAM class document, with the bean properties
        // used for value substitution inside the tags.
        Properties p = findMethodProperties(ejb.getJAMClassDoc(), methods[i], tag, ejb.getBeanProperties(), ejb.getEJBName());
        String tx = getProperty(p, "transaction-attribute");
        getProperty(p, "isolation-level");
        String roles = getProperty(p, "roles");
        int retryCount = 0;
        // An absent retry-count leaves zero; a present one must be a decimal integer, since
        // Integer.parseInt throws NumberFormatException on other text and nothing here catches it.
        if (getProperty(p, "retry-count") != null) {
          retryCount = Integer.parseInt(getProperty(p, "retry-count"));
        }
        String orderingNumber = getProperty(p, "ordering-number");
        String rtm = null;
        // The home method's return type is taken unchanged, unlike business methods, whose type
        // goes through Utils.rewriteType.
        String returnType = methods[i].getReturnType().getQualifiedName();

        if (isRemote) {
          HomeMethod bm = new HomeMethod(ejb,
            returnType,
            Utils.unprefixField(ejb, "ejbHome", methodName),
            convertParameters(methods[i].getParameters()), convertExceptions(methods[i].getExceptionTypes()),
            tx,
            rtm,
            Utils.convertTags(methods[i].getAnnotations(), ejb.getFullName()), roles, methods[i].getComment().getText(), orderingNumber);
          bm.setRetryOnRollbackCount(retryCount);
          // Keyed by toString, so two methods that render the same collapse into one, and the
          // later one in iteration order replaces the earlier.
          vResult.put(bm.toString(), bm);
        } else {
          LocalHomeMethod bm = new LocalHomeMethod(ejb,
            returnType,
            Utils.unprefixField(ejb, "ejbHome", methodName),
            convertParameters(methods[i].getParameters()), convertExceptions(methods[i].getExceptionTypes()),
            tx,
            rtm,
            Utils.convertTags(methods[i].getAnnotations(), ejb.getFullName()), roles, methods[i].getComment().getText(), orderingNumber);
          bm.setRetryOnRollbackCount(retryCount);
          vResult.put(bm.toString(), bm);
        }
      }
    }
    BeanMethod[] result = (BeanMethod[]) vResult.values().toArray(new BeanMethod[0]);
    // Sorting with BeanMethod.COMPARATOR gives callers a fixed order regardless of HashMap
    // iteration order.
    Arrays.sort(result, BeanMethod.COMPARATOR);
    return result;
  }



  /**
   * It collects the information about methods that are based on
   * the use of the <method> tags and have a specific boolean
   * feature like is-idempotent
   */
  private Collection findMethodsWithBooleanAtt(Bean ejb, String attName) {
    List vResult = new ArrayList();
    // Any of the four method tags can carry the boolean attribute, so a method tagged more than
    // once may be added more than once to the list.
    EJBGenTag[] methodTags = {Tags.REMOTE_METHOD, Tags.LOCAL_METHOD, Tags.REMOTE_HOME_METHOD, Tags.LOCAL_HOME_METHOD};
    for (int i = 0; i < methodTags.length; i++) {
      JMethod[] methods = findAllMethodsThatHaveTag(m_class, methodTags[i].getName());
      for (int j = 0; j < methods.length; j++) {
        Properties p = findMethodProperties(m_class, methods[j], methodTags[i], ejb.getBeanProperties(), ejb.getEJBName());
        String property = getProperty(p, attName);
        // Only the text "true" in any case counts; "yes", "1" or an absent attribute do not.
        if (null != property && "true".equalsIgnoreCase(property)) {
          JMethod m = methods[j];
          String returnType = m.getReturnType().getQualifiedName();
          // These BeanMethods carry only return type, name, parameters and exceptions;
          // transaction, isolation, tags, roles and comment are null since callers need identity
          // only.
          BeanMethod bm = new BeanMethod(ejb,
            returnType,
            m.getSimpleName(),
            convertParameters(m.getParameters()), convertExceptions(m.getExceptionTypes()),
            null, null, null, null,null);
          vResult.add(bm);
        }
      }
    }
    return vResult;
  }

  /**
   * When the session tag sets methods-are-idempotent to "true" in any case, every local and remote
   * method already on the bean is returned; without the tag, or with any other value, the result
   * is empty.
   */
  private Collection findIdempotentSessionTagAtt(Bean ejb) {
    Properties props = findOptionalTag(Tags.SESSION, ejb);
    Collection methods = new ArrayList();
    if (props != null) {
      // Read straight from Properties, so the "unspecified" mapping of getProperty does not apply
      // here.
      String idempotent = props.getProperty("methods-are-idempotent");
      if ("true".equalsIgnoreCase(idempotent)) {
        methods.addAll(Arrays.asList(ejb.getLocalMethods()));
        methods.addAll(Arrays.asList(ejb.getRemoteMethods()));
      }
    }
    return methods;
  }

  @Override
  public BeanMethod[] findIdempotentMethods(Bean ejb) {
    Set methods = new HashSet();
    // Pull in the methods made idempotent by the session tag first.
    methods.addAll(findIdempotentSessionTagAtt(ejb));
    // Then, pull in the methods whose method tag sets is-idempotent.
    methods.addAll(findMethodsWithBooleanAtt(ejb, "is-idempotent"));

    // The set holds both sources, so a method that is idempotent by session tag and by method tag
    // appears according to BeanMethod equality; order of the array is whatever the HashSet yields.
    BeanMethod[] result = (BeanMethod[]) methods.toArray(new BeanMethod[methods.size()]);
    return result;
  }

  @Override
  public BeanMethod[] findServiceEndpointMethods(Bean ejb) {
    JMethod[] serviceJMethods = findAllMethodsThatHaveTag(m_class, Tags.SERVICE_ENDPOINT_METHOD.getName());
    List serviceBeanMethods = new ArrayList();
    for (int count = 0; count < serviceJMethods.length; count++) {
      JMethod jMethod = serviceJMethods[count];
      // A tagged method on a bean that is not a session bean marked as a service endpoint is only
      // warned about, once per method, and processing goes on.
      if (!(ejb instanceof SessionBean && ((SessionBean) ejb).isServiceEndpoint())) {
        Utils.warning(ejb.getName(), new SourcePositionJamImpl(jMethod.getSourcePosition()), m_res.getString("jam-service-endpoint-method-but-no-service-endpoint"));
      }
      // Only session beans get ServiceEndpointMethod objects; for any other bean the warning above
      // is all that happens and the result is empty.
      if (ejb instanceof SessionBean) {
        serviceBeanMethods.add(new ServiceEndpointMethod((SessionBean) ejb, m_class, jMethod));
      }
    }
    return (BeanMethod[]) serviceBeanMethods.toArray(new BeanMethod[0]);
  }

  /**
   * Collects the information about EJB references through ejb-ref tags
   */
  @Override
  public HashMap findEJBRefs(Bean ejb) {
    return findLocalOrRemoteEJBRefs(true, ejb);
  }

  @Override
  public HashMap findEJBLocalRefs(Bean ejb) {
    return findLocalOrRemoteEJBRefs(false, ejb);
  }

  /**
   * Builds EJBRef or EJBLocalRef objects from ejb-ref or ejb-local-ref tags, keyed by reference
   * name; a later tag with the same name replaces the earlier entry.
   */
  private HashMap findLocalOrRemoteEJBRefs(boolean isRemote, Bean ejb) {
    HashMap result = new HashMap();
    Collection c = findTags(m_class, isRemote ? Tags.EJB_REF : Tags.EJB_LOCAL_REF, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String ejbRefName = getProperty(p, "name");
      String ejbRefType = getProperty(p, "type");
      String ejbRefHome = getProperty(p, "home");
      // The business interface attribute is named "remote" for remote refs and "local" for local
      // refs.
      String ejbRefRemote = getProperty(p, isRemote ? "remote" : "local");
      String ejbRefJNDIName = getProperty(p, "jndi-name");
      String ejbRefLink = getProperty(p, "link");
      getProperty(p, "@source-position");
      // A missing name is derived from the link, so link "AccountEJB" gives "ejb/AccountEJB"; if
      // link is missing too the name becomes "ejb/null".
      if (null == ejbRefName) {
        ejbRefName = "ejb/" + ejbRefLink;
      }
      if (isRemote) {
        EJBRef r = new EJBRef(ejbRefName,
          ejbRefType,
          ejbRefHome, ejbRefRemote, ejbRefJNDIName, ejbRefLink);
        result.put(ejbRefName, r);
      } else {
        EJBLocalRef r = new EJBLocalRef(ejbRefName,
          ejbRefType,
          ejbRefHome, ejbRefRemote, ejbRefJNDIName, ejbRefLink);
        result.put(ejbRefName, r);
      }
    }
    return result;
  }


  /**
   * Collects the information about resource references through resource-ref tags
   */
  @Override
  public HashMap findResourceRefs(Bean ejb) {
    HashMap result = new HashMap();
    Collection c = findTags(m_class, Tags.RESOURCE_REF, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String name = getProperty(p, "name");
      String type = getProperty(p, "type");
      String auth = getProperty(p, "auth");
      String jndiName = getProperty(p, "jndi-name");
      String scope = getProperty(p, "sharing-scope");
      ResourceRef r = new ResourceRef(name, type, auth, scope, jndiName);
      // Map is keyed by the name attribute, so a second tag with the same name replaces the first
      // and a tag without a name is stored under the null key.
      result.put(name, r);

    }
    return result;
  }

  /**
   * Collects the information about resource environment references through resource-env-ref tags
   */
  @Override
  public HashMap findResourceEnvRefs(Bean ejb) {
    HashMap result = new HashMap();
    Collection c = findTags(m_class, Tags.RESOURCE_ENV_REF, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String name = getProperty(p, "name");
      String type = getProperty(p, "type");
      String jndiName = getProperty(p, "jndi-name");
      // Same keying as resource refs: duplicates by name replace earlier ones.
      ResourceEnvRef r = new ResourceEnvRef(name, type, jndiName);
      result.put(name, r);
    }
    return result;
  }

  /**
   * Walks the class and its parents in Utils.findParents order and returns each method carrying
   * tagName, deduplicated by signature so the first level declaring a given signature wins; the
   * array order follows HashMap iteration and is not sorted.
   */
  public static JMethod[] findAllMethodsThatHaveTag(JClass thisClass, String tagName) {
    HashMap vResult = new HashMap();
    JClass superClasses[] = Utils.findParents(thisClass, true);
    for (int j = 0; j < superClasses.length; j++) {
      JClass current = superClasses[j];
      JMethod[] methods = current.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++) {
        JAnnotation tags = methods[i].getAnnotation(tagName);
        if (tags != null) {
          // Signature is name plus parameter types, so overloads stay separate while an override
          // and the method it overrides collapse to one entry.
          String sig = getSignature(methods[i]);
          if ((null == vResult.get(sig))) {
            vResult.put(sig, methods[i]);
          }
        }
      }
    }
    JMethod[] result = new JMethod[vResult.size()];
    Iterator it = vResult.values().iterator();
    for (int i = 0; it.hasNext(); i++) {
      result[i] = (JMethod) it.next();
    }
    return result;
  }


  /**
   * Gathers the tag occurrences on method m as XTags, once for each hierarchy level visited, each
   * labelled with that level's class name; the starting class is always used, and other levels
   * only when the tag is inheritable.
   */
  private static XTag[] findAllMethodTags(JClass thisClass, JMethod m, EJBGenTag tag) {
    Collection vResult = new LinkedList();
    JClass root = thisClass;
    tag.getName();
    JClass superClasses[] = Utils.findParents(thisClass, true);
    for (int i = 0; i < superClasses.length; i++) {
      JClass current = superClasses[i];
      // Check that the inherited tag is inheritable
      if ((root == current) || tag.isInheritable()) {
        JAnnotation annotations[] = findMultipleAnnotations(m, tag);
        for (int j = 0; j < annotations.length; j++) {
          vResult.add(new XTag(annotations[j], current.getQualifiedName()));
        }
      } else {
        // A non-inheritable tag reports an error for every hierarchy entry other than the starting
        // class, and that level adds no XTags.
        Utils.error(current.getQualifiedName(), (Properties) null, m_res.format("cannot-be-inherited", tag.getName()));
      }
    }
    XTag[] result = (XTag[]) vResult.toArray(new XTag[vResult.size()]);
    return result;
  }

  /**
   * Returns the merged attribute map for one method and tag, with the overrides used to substitute
   * values inside the tag text and ejbName passed along for the same substitution.
   */
  public static Properties findMethodProperties(JClass current, JMethod method, EJBGenTag tag, Properties overrides, String ejbName) {
    getSignature(method);
    XTag[] tags = findAllMethodTags(current, method, tag);
    return tagsToProperties(overrides, tags, tag, ejbName);
  }

  private static Properties initializeProperties(Properties result, JAnnotation t) {
    JSourcePosition sp = t.getSourcePosition();
    if (null != sp) {
      String position = sp.getSourceURI().toString() + ":" + sp.getLine();
      result.put("@source-position", position);
    }
    return result;

  }


  /**
   * Initializes the set of properties taking into consideration
   * the source position of the tag.
   */
  private static Properties initializeProperties(JAnnotation t) {
    return initializeProperties(new Properties(), t);
  }


  /**
   * Tag t is not used; merging is delegated entirely to tagsToProperties15.
   */
  private static Properties tagsToProperties(Properties overrides,
                                             XTag[] tags, EJBGenTag t, String ejbName) {
    Properties result = tagsToProperties15(tags, overrides, ejbName);
    return result;
  }


  /**
   * Flattens several XTags into one Properties after substituting values in each and stamping its
   * source position.
   */
  private static Properties tagsToProperties15(XTag[] tags, Properties overrides, String ejbName) {
    Properties result = new Properties();
    // Walks from the last tag to the first and each setProperty overwrites, so the tag earliest in
    // the array wins: with tags[0] roles=a and tags[1] roles=b the result holds roles=a.
    for (int i = (tags.length - 1); i > -1; i--) {
      tags[i].setSubsitutedValues(overrides, ejbName);
      Properties props = tags[i].getProperties();
      initializeProperties(props, tags[i].getAnnotation());
      Enumeration e = props.propertyNames();
      while (e.hasMoreElements()) {
        String att = (String) e.nextElement();
        // Attributes whose value is null are skipped, so they never overwrite a value from a later
        // tag in the array.
        if (null != props.getProperty(att)) {
          result.setProperty(att, getProperty(props, att));
        }
      }
    }
    return result;
  }

  /**
   * Builds a lookup key of the simple name followed by each parameter type's string form and a
   * space, inside parentheses; return type and exceptions are not part of it.
   */
  private static String getSignature(JMethod md) {
    String result = md.getSimpleName() + "(";
    for (int i = 0; i < md.getParameters().length; i++) {
      JParameter p = md.getParameters()[i];
      result += (p.getType() + " ");
    }
    result += ")";
    return result;
  }

  /**
   * Maps each JAM parameter to a Parameter holding its qualified type name and its name, keeping
   * the declared order; an empty input gives an empty array.
   */
  public static Parameter[] convertParameters(JParameter[] ps) {
    Parameter[] result = new Parameter[ps.length];
    for (int i = 0; i < result.length; i++) {
      JParameter p = ps[i];
      result[i] = new Parameter(p.getType().getQualifiedName(),
        p.getSimpleName().toString());
    }
    return result;
  }


  /**
   * Qualified names of the declared exceptions in declared order.
   */
  public static String[] convertExceptions(JClass[] es) {
    String[] result = new String[es.length];
    for (int i = 0; i < result.length; i++) {
      result[i] = es[i].getQualifiedName();
    }
    return result;
  }

  /**
   * Builds BusinessMethod objects when isRemote is set and LocalMethod objects otherwise, from
   * every method carrying one of allTags, then dedups by toString and sorts like the home methods.
   */
  private BeanMethod[] findRemoteAndLocalMethods(Bean ejb, EJBGenTag[] allTags, boolean isRemote) {
    HashMap vResult = new HashMap();
    for (int k = 0; k < allTags.length; k++) {
      JMethod[] methods = findAllMethodsThatHaveTag(m_class, allTags[k].getName());
      for (int j = 0; j < methods.length; j++) {
        Properties p = findMethodProperties(m_class, methods[j], allTags[k], ejb.getBeanProperties(), ejb.getEJBName());
        // The qualified return type is passed through Utils.rewriteType before it is stored on the
        // method.
        JClass type = methods[j].getReturnType();
        String transactionAttribute = getProperty(p, "transaction-attribute");
        String isolationLevel = getProperty(p, "isolation-level");
        int retryCount = 0;
        // Absent retry-count gives zero; non-numeric text makes Integer.parseInt throw
        // NumberFormatException, which propagates.
        if (getProperty(p, "retry-count") != null) {
          retryCount = Integer.parseInt(getProperty(p, "retry-count"));
        }
        String roles = getProperty(p, "roles");
        String orderingNumber = getProperty(p, "ordering-number");
        String rtm = null;
        if (isRemote) {
          BusinessMethod m = new BusinessMethod(ejb,
            Utils.rewriteType(type.getQualifiedName()),
            methods[j].getSimpleName(), convertParameters(methods[j].getParameters()), convertExceptions(methods[j].getExceptionTypes()),
            transactionAttribute,
            isolationLevel,
            rtm,
            Utils.convertTags(methods[j].getAnnotations(), ejb.getFullName()), roles, methods[j].getComment().getText(), orderingNumber);
          m.setRetryOnRollbackCount(retryCount);
          vResult.put(m.toString(), m);
        } else {
          LocalMethod m = new LocalMethod(ejb,
            Utils.rewriteType(type.getQualifiedName()),
            methods[j].getSimpleName(), convertParameters(methods[j].getParameters()), convertExceptions(methods[j].getExceptionTypes()),
            transactionAttribute,
            isolationLevel,
            rtm,
            Utils.convertTags(methods[j].getAnnotations(), ejb.getFullName()), roles, methods[j].getComment().getText(), orderingNumber);
          m.setRetryOnRollbackCount(retryCount);

          vResult.put(m.toString(), m);
        }
      }
    }

    BeanMethod[] result = (BeanMethod[]) vResult.values().toArray(new BeanMethod[0]);
    Arrays.sort(result, BeanMethod.COMPARATOR);
    return result;
  }

  /**
   * Used for findRemoteMethods and findLocalMethods
   */
  private BeanMethod[] findRemoteOrLocalMethods(Bean ejb, boolean isRemote) {
    // Exactly one tag is searched per call: the remote-method tag by default, replaced by the
    // local-method tag for the local case.
    EJBGenTag[] allTags = new EJBGenTag[]{Tags.REMOTE_METHOD};
    if (!isRemote) {
      allTags = new EJBGenTag[]{Tags.LOCAL_METHOD};
    }
    return findRemoteAndLocalMethods(ejb, allTags, isRemote);
  }

  /**
   * Extracts the information from the methods whose name
   * starts with ejbCreate.
   */
  @Override
  public BeanMethod[] findRemoteCreateMethods(Bean ejb) {
    BeanMethod[] result = new BeanMethod[0];
    // Nothing is scanned unless the bean generates a remote interface or remote home, so the
    // result is empty for purely local beans.
    if (ejb.mustGenerateRemoteClass() || ejb.mustGenerateRemoteHomeClass()) {
      result = findCreateMethods(false, ejb);
    }
    return result;
  }

  @Override
  public BeanMethod[] findLocalCreateMethods(Bean ejb) {
    BeanMethod[] result = new BeanMethod[0];
    // Same guard on the local side; note findCreateMethods takes isLocal, so true here selects the
    // local variant.
    if (ejb.mustGenerateLocalClass() || ejb.mustGenerateLocalHomeClass()) {
      result = findCreateMethods(true, ejb);

    }
    return result;
  }

  /**
   * Matches by substring, so any annotation whose qualified name contains the remote-method tag
   * name counts, not only an exact match.
   */
  private boolean hasRemoteTag(JAnnotation[] tags) {
    for (int i = 0; i < tags.length; i++) {
      if (-1 != tags[i].getQualifiedName().indexOf(Tags.REMOTE_METHOD.getName())) {
        return true;
      }
    }
    return false;
  }

  private boolean hasLocalTag(JAnnotation[] tags) {
    for (int i = 0; i < tags.length; i++) {
      if (-1 != tags[i].getQualifiedName().indexOf(Tags.LOCAL_METHOD.getName())) {
        return true;
      }
    }
    return false;

  }

  private boolean hasRemoteHomeTag(JAnnotation[] tags) {
    for (int i = 0; i < tags.length; i++) {
      if (-1 != tags[i].getQualifiedName().indexOf(Tags.REMOTE_HOME_METHOD.getName())) {
        return true;
      }
    }
    return false;
  }

  private boolean hasLocalHomeTag(JAnnotation[] tags) {
    for (int i = 0; i < tags.length; i++) {
      if (-1 != tags[i].getQualifiedName().indexOf(Tags.LOCAL_HOME_METHOD.getName())) {
        return true;
      }
    }
    return false;

  }


  /**
   * Truth table: no home tag gives true, only remote-home gives true, only local-home gives false,
   * and both give true; an untagged ejbCreate therefore goes to both homes.
   */
  private boolean isRemoteCreate(JAnnotation[] tags) {
    boolean hasRemoteHomeTag = hasRemoteHomeTag(tags);
    boolean hasLocalHomeTag = hasLocalHomeTag(tags);
    boolean result = (!hasRemoteHomeTag && !hasLocalHomeTag) || hasRemoteHomeTag;
    return result;
  }

  /**
   * Mirror of isRemoteCreate: untagged or local-home-tagged ejbCreate methods count as local
   * creates; only a remote-home tag alone excludes them.
   */
  private boolean isLocalCreate(JAnnotation[] tags) {
    boolean hasRemoteHomeTag = hasRemoteHomeTag(tags);
    boolean hasLocalHomeTag = hasLocalHomeTag(tags);
    boolean result = (!hasRemoteHomeTag && !hasLocalHomeTag) || hasLocalHomeTag;
    return result;
  }

  /**
   * Returns a prefix for the interface name: "" when lPkg is null or equals the bean package, else
   * lPkg plus a dot, so bean package "a.b" with local package "a.c" gives "a.c.".
   */
  private static String calculatePackage(Bean bean, String lPkg) {
    String beanPkg = bean.getPackage();
    String result = "";
    if (null != lPkg) {
      result = lPkg.equals(beanPkg) ? "" : lPkg + ".";
    }
    return result;
  }

  /**
   * Scans every level of the hierarchy for methods whose name starts with ejbCreate and builds
   * LocalCreateMethod or CreateMethod objects whose return type is the bean's local or remote
   * interface name.
   */
  private BeanMethod[] findCreateMethods(boolean isLocal, Bean ejb) {
    HashMap vResult = new HashMap();
    JClass thisClass = m_class;
    JClass superClasses[] = Utils.findParents(thisClass, true);
    for (int j = 0; j < superClasses.length; j++) {
      JClass current = superClasses[j];
      // getMethods is used here rather than getDeclaredMethods, so a level may report inherited
      // methods too; the toString-keyed map below keeps one entry per rendered method.
      JMethod[] methods = current.getMethods();
      for (int i = 0; i < methods.length; i++) {
        String methodName = methods[i].getSimpleName();
        if (0 == methodName.indexOf("ejbCreate")) {
          String roles = null;
          // Each method is classified by its home tags through isLocalCreate or isRemoteCreate, so
          // one ejbCreate may appear in both the local and the remote result.
          if (isLocal && isLocalCreate(methods[i].getAnnotations())) {
            // Uses getBean rather than the ejb argument for package, names and tag conversion.
            String pkg = calculatePackage(getBean(), getBean().getLocalPackage());
            LocalCreateMethod bm = new LocalCreateMethod(getBean(),
              pkg + getBean().getLocalName(),
              Utils.unprefixField(getBean(), "ejb", methodName),
              convertParameters(methods[i].getParameters()), convertExceptions(methods[i].getExceptionTypes()),
              null,
              Utils.convertTags(methods[i].getAnnotations(), getBean().getFullName()), roles, methods[i].getComment().getText());
            vResult.put(bm.toString(), bm);
          } else if (!isLocal && isRemoteCreate(methods[i].getAnnotations())) {
            String pkg = calculatePackage(getBean(), getBean().getRemotePackage());
            CreateMethod bm = new CreateMethod(getBean(),
              pkg + getBean().getRemoteName(),
              Utils.unprefixField(getBean(), "ejb", methodName),
              convertParameters(methods[i].getParameters()), convertExceptions(methods[i].getExceptionTypes()),
              null,
              Utils.convertTags(methods[i].getAnnotations(), getBean().getFullName()), roles, methods[i].getComment().getText());
            vResult.put(bm.toString(), bm);
          }
        }
      }
    }
    BeanMethod[] result = (BeanMethod[]) vResult.values().toArray(new BeanMethod[0]);
    Arrays.sort(result, BeanMethod.COMPARATOR);
    return result;
  }

  /**
   * Builds JarSettings from the jar-settings tag, or, for entity beans with no such tag, from the
   * older create-tables value, and then lets the properties file supply values through
   * Utils.possiblySetProperty.
   */
  @Override
  public JarSettings findJarSettings(Bean ejb) {
    JarSettings result = new JarSettings();
    Properties props = findOptionalTag(Tags.JAR_SETTINGS, ejb);
    // The fallback is used only when the jar-settings tag is missing; a present tag stops the old
    // create-tables lookup.
    if (null == props) {
      props = new Properties();
      if (ejb instanceof EntityBean) {
        String createTables = ((EntityBean) ejb).oldParseCreateRdbmsTableTag();
        if (null != createTables) {
          props.setProperty("create-tables", createTables);
        }
      }
    }
    // Search in the properties file for the jar settings tags, new and old style
    Properties propFile = Utils.findTagsInPropertiesFile(Bean.getOptions().getPropertyFile(),
      Tags.JAR_SETTINGS.getName());
    Properties oldStyleEJBGenTagProps = Utils.findTagsInPropertiesFile(Bean.getOptions().getPropertyFile(),
      "ejbgen:jar-settings");
    // Add all of the props from the old style into the new style properties
    // props objects so that we have all of the properties to process.
    for (Iterator i = oldStyleEJBGenTagProps.keySet().iterator(); i.hasNext();) {
      Object key = i.next();
      propFile.put(key,
        oldStyleEJBGenTagProps.getProperty(key.toString()));
    }
    Utils.possiblySetProperty(propFile, "create-tables", props);
    Utils.possiblySetProperty(propFile, "ejb-client-jar", props);
    Utils.possiblySetProperty(propFile, "enable-bean-class-redeploy", props);
    Utils.possiblySetProperty(propFile, "disable-warning", props);
    if (null != props) {
      // Maps the four attribute names to bean properties pairwise by position, so create-tables
      // feeds CreateTables and disable-warning feeds DisabledWarnings; both arrays must keep the
      // same order.
      PropertiesJavaBean.init(result, props,
        new String[]{
          "create-tables",
          "ejb-client-jar",
          "enable-bean-class-redeploy",
          "disable-warning"
        },
        new String[]{
          "CreateTables",
          "EJBClientJar",
          "EnableBeanClassRedeploy",
          "DisabledWarnings"
        });
    }
    return result;
  }

  @Override
  public String findEJBClientJar(Bean ejb) {
    // Prefers the ejb-client-jar value from the jar settings and falls back to the older
    // standalone tag, warning about deprecation only when that fallback actually yields a value.
    String result = newFindEJBClientJar(ejb);
    if (null == result) {
      result = oldFindEJBClientJar(ejb);
      if (null != result) {
        Utils.warning(ejb.getEJBName(),
          ejb.getSourcePosition(),
          m_res.getString("deprecated-ejb-client-jar"));
      }
    }
    return result;
  }

  public String newFindEJBClientJar(Bean ejb) {
    return ejb.getJarSettings().getEJBClientJar();
  }


  /**
   * Reads the file-name attribute of the older ejb-client-jar tag; null when the tag is absent or
   * lacks that attribute.
   */
  private String oldFindEJBClientJar(Bean ejb) {
    String result = null;
    Properties c = findOptionalTag(Tags.EJB_CLIENT_JAR, ejb);
    if (null != c) {
      result = c.getProperty("file-name");
    }
    return result;
  }

  @Override
  public HashMap findRoleMappings(Bean ejb) {
    // One RoleMapping per role name; a second tag with the same role-name replaces the first.
    HashMap result = new HashMap();
    Collection c = findTags(m_class, Tags.ROLE_MAPPING, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String role = getProperty(p, "role-name");
      String principals = getProperty(p, "principals");
      String globalRole = getProperty(p, "global-role");
      String ext = getProperty(p, "externally-defined");
      // globalRole support was removed.  Issue a warning.
      if (globalRole != null) {
        Utils.warning(ejb.getEJBName(), ejb.getSourcePosition(), m_res.getString("global-role-removed"));
        // A global-role value is warned about and then used as externally-defined only when
        // externally-defined is not set itself.
        if (ext == null) {
          ext = globalRole;
        }
      }
      RoleMapping rm = new RoleMapping(role, principals, ext);
      result.put(role, rm);
    }
    return result;
  }

  @Override
  public List findSecurityRoleRefs(Bean ejb) {
    List result = new ArrayList();
    Collection c = findTags(m_class, Tags.SECURITY_ROLE_REF, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties p = (Properties) it.next();
      String roleName = getProperty(p, "role-name");
      String roleLink = getProperty(p, "role-link");
      SecurityRoleRef srr = new SecurityRoleRef(roleName, roleLink);
      result.add(srr);

    }
    return result;
  }

  @Override
  public String findValueObjectReference(Bean ejb) {
    // Defaults to "Value"; a reference of "value" or "local" in any case is returned as written,
    // and any other text reports an error and leaves the result unchanged.
    String result = "Value";
    Properties p = findOptionalTag(Tags.VALUE_OBJECT, ejb);
    if (null != p) {
      String r = getProperty(p, "reference");
      if (null != r) {
        if (("value".equalsIgnoreCase(r) || "local".equalsIgnoreCase(r))) {
          result = r;
        } else {
          Utils.error("", p, m_res.format("error-value-or-local", r));
        }
      }
    }
    return result;
  }


  @Override
  public Compatibility findCompatibility(Bean ejb) {
    // Null when no compatibility tag exists; otherwise raw attribute values, including null for
    // absent ones, are handed to the setters without the "unspecified" mapping.
    Compatibility result = null;
    Properties props = findOptionalTag(Tags.COMPATIBILITY, ejb);
    if (null != props) {
      result = new Compatibility();

      result.setSerializeByteArrayToOracleBlob(
        props.getProperty("serialize-byte-array-to-oracle-blob", null));
      result.setSerializeCharArrayToBytes(
        props.getProperty("serialize-char-array-to-bytes"));
      result.setAllowReadOnlyCreateAndRemove(
        props.getProperty("allow-readonly-create-and-remove"));
      result.setDisableStringTrimming(
        props.getProperty("disable-string-trimming"));
      result.setFindersReturnNulls(
        props.getProperty("finders-return-nulls"));
    }
    return result;
  }

  @Override
  public WeblogicCompatibility findWeblogicCompatibility(Bean ejb) {
    // Always returns an object; the transaction flag is set only for exactly "true" or "false", so
    // other spellings such as "TRUE" leave it unset.
    WeblogicCompatibility result = new WeblogicCompatibility();

    Properties props = findOptionalTag(Tags.WEBLOGIC_COMPATIBILITY, ejb);
    if (null != props) {
      String entity_always_uses_transaction = props.getProperty("entity-always-uses-transaction");
      if (entity_always_uses_transaction != null) {
        if (entity_always_uses_transaction.equals("true"))
          result.setEntityAlwaysUsesTransaction(new Boolean(true));
        else if (entity_always_uses_transaction.equals("false"))
          result.setEntityAlwaysUsesTransaction(new Boolean(false));
      }
    }

    return result;
  }

  @Override
  public Collection findMessageDestinations(Bean bean) {
    // Attributes are read directly from Properties, so "unspecified" stays as literal text here.
    List result = new ArrayList();
    Collection c = findTags(m_class, Tags.MESSAGE_DESTINATION, bean);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties props = (Properties) it.next();

      MessageDestination dest = new MessageDestination();
      dest.setName(props.getProperty("name"));
      dest.setJNDIName(props.getProperty("destination-jndi-name"));
      dest.setInitCtxFactory(props.getProperty("initial-context-factory"));
      dest.setProviderURL(props.getProperty("provider-url"));
      result.add(dest);
    }
    return result;
  }

  @Override
  public Collection findMessageDestinationRefs(Bean bean) {
    // Same direct reads as message destinations; one reference per merged tag.
    List result = new ArrayList();

    Collection c = findTags(m_class, Tags.MESSAGE_DESTINATION_REF, bean);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties props = (Properties) it.next();

      MessageDestinationRef ref = new MessageDestinationRef();
      ref.setName(props.getProperty("name"));
      ref.setType(props.getProperty("message-destination-type"));
      ref.setUsage(props.getProperty("message-destination-usage"));
      ref.setLink(props.getProperty("message-destination-link"));
      result.add(ref);
    }
    return result;
  }

  /**
   * Returns the set of properties of of the mandatory tag t that is attached
   * to elem.  The ejb is only used in order to  get the initial set of
   * properties that are used for value substitution.
   * If the tag is not found, an error is delivered and a null value is returned
   */
  public static Properties findMandatoryTag(JClass current, EJBGenTag tag, Bean ejb) {
    return findTag(current, tag, true, ejb);
  }

  /**
   * Returns the set of properties of of the optional tag t that is attached
   * to elem.  The ejb is only used in order to  get the initial set of
   * properties that are used for value substitution.
   * Callers must take care especially if the tag is not found and a null
   * value is returned.
   */
  private Properties findOptionalTag(EJBGenTag tag, Bean ejb) {
    return findTag(m_class, tag, false, ejb);
  }

  /**
   * Returns the set of properties of of the optional tag t that is attached
   * to elem.  The ejb is only used in order to  get the initial set of
   * properties that are used for value substitution.
   * Callers must take care especially if the tag is not found and a null
   * value is returned.
   */
  public static Properties findOptionalTag(JClass current, EJBGenTag tag, Bean ejb) {
    return findTag(current, tag, false, ejb);
  }

  /**
   * Looks up a single class-level tag across the hierarchy and merges all its occurrences into one
   * Properties; when the tag is absent, a mandatory lookup reports an error and either lookup
   * returns null.
   */
  public static Properties findTag(JClass current,
                                   EJBGenTag t, boolean isMandatory, Bean ejb) {
    Properties result = null;
    String ejbName = current.getQualifiedName();
    XTag[] tags = findAllClassTags(current, t, ejb);
    if (isMandatory && (0 == tags.length)) {
      Utils.error(ejbName, new SourcePositionJamImpl(current.getSourcePosition()),
        m_res.format("mandatory-tag-not-found", t.toString()));
    } else {
      if (tags.length > 0) {
        // Bean properties drive value substitution and the bean's EJB name is passed along for it;
        // the earliest tag in the hierarchy wins on conflicting attributes.
        result = tagsToProperties(ejb.getBeanProperties(), tags, t, ejb.getEJBName());
      }
    }
    return result;
  }

  /**
   * Collects every occurrence of the tag on the class and its parents, in Utils.findParents order,
   * as XTags labelled with their declaring class.
   */
  public static XTag[] findAllClassTags(JClass current, EJBGenTag tag, Bean ejb) {
    XTag[] result = new XTag[0];
    result = findAllClassTags(current, tag, tag.getInheritanceRequiredAttributes(), ejb);
    return result;
  }

  private static XTag[] findAllClassTags(JClass cls, EJBGenTag tag, String[] inhAttributes, Bean ejb) {
    Collection vResult = new LinkedList();
    JClass[] superClasses = Utils.findParents(cls, true);
    for (int j = 0; j < superClasses.length; j++) {
      JClass current = superClasses[j];
      XTag[] tags = Utils.convertTags(findMultipleAnnotations(current, tag), current.getQualifiedName());
      for (int i = 0; i < tags.length; i++) {
        vResult.add(tags[i]);
      }
    }
    return (XTag[]) vResult.toArray(new XTag[0]);
  }

  /**
   * Returns one merged Properties per distinct tag key, found anywhere in the class hierarchy,
   * after substitution and validation.
   */
  public static Collection findTags(JClass current, EJBGenTag tag, Bean ejb) {
    current.getQualifiedName();
    XTag[] tags = findAllClassTags(current, tag, ejb);
    return tagsToCollectionOfProperties(tags, ejb, tag);
  }

  private static Collection tagsToCollectionOfProperties(XTag[] tags, Bean ejb, EJBGenTag tag) {
    return tagsToCollectionOfProperties15(tags, ejb, tag);
  }

  /**
   * Groups tags by the key that Utils.generateKeyValue builds from their attributes, so repeated
   * tags with the same key across the hierarchy merge into one entry while different keys stay
   * separate.
   */
  private static Collection tagsToCollectionOfProperties15(XTag[] tags, Bean ejb, EJBGenTag tag) {
    HashMap result = new HashMap();
    if (tags.length > 0) {
      // The first tag's class is treated as the child class; tags from any other class are checked
      // for the attributes needed to inherit.
      String childClassName = tags[0].getClassName();
      for (int i = 0; i < tags.length; i++) {
        tags[i].setSubsitutedValues(ejb.getBeanProperties(), ejb.getEJBName());
        Properties p = tags[i].getProperties();
        initializeProperties(p, tags[i].getAnnotation());
        checkInheritance(ejb.getEJBName(), tags[i], childClassName, tag, p);
        String keyValue = Utils.generateKeyValue(p, tag);
        Properties p2 = (Properties) result.get(keyValue);
        if (null == p2) {
          // A new group starts with only the source position of the first tag seen for that key,
          // then receives its attributes below.
          p2 = initializeProperties(tags[i].getAnnotation());
          result.put(keyValue, p2);
        }
        // We only copy those properties that do not override those of the
        // child tag in the case of the overriding with inheritance
        Enumeration e = p.propertyNames();
        while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          String value = getProperty(p, key);
          // An attribute is copied only if the group lacks it, so the earliest tag wins: a child
          // tag with value x and a parent tag with value y for the same key leave x.
          if ((null == p2.getProperty(key)) && (null != value)) {
            p2.setProperty(key, value);
          }
        }
      }
      for (Iterator it = result.values().iterator(); it.hasNext();) {
        Properties p = (Properties) it.next();
        // Validation runs on each merged group once, after all tags have been folded in.
        Utils.validateProperties(ejb.getEJBName(), p, tag);
      }
    }
    // HashMap values, so callers see no particular order.
    return result.values();
  }

  /**
   * Warns when a tag inherited from a parent class lacks "id" or any attribute the tag requires
   * for inheritance; only one warning is issued, naming one missing attribute.
   */
  private static void checkInheritance(String ejbName, XTag xt, String childClassName, EJBGenTag tag, Properties p) {
    String missingInheritanceAttribute = null;
    String[] inh = tag.getInheritanceRequiredAttributes();
    String[] inh2 = new String[]{"id"};
    // Tags from the child class itself, and tags with no required-attribute list, are never
    // checked.
    if (!xt.getClassName().equals(childClassName) && (null != inh)) {
      String[][] inheritancePairs = new String[][]{
        inh2,
        inh
      };
      // Check for each inheritance pair
      for (int j = 0; j < inheritancePairs.length; j++) {
        String[] ip = inheritancePairs[j];
        String[] values = new String[ip.length];
        // Verify that all of the attributes in the inheritance pair are
        // present at this level
        for (int i = 0; i < values.length; i++) {
          // The break stops only the current pair, so when both pairs miss an attribute the name
          // from the second pair is the one reported.
          values[i] = getProperty(p, ip[i]);
          if (null == values[i]) {
            missingInheritanceAttribute = ip[i];
            break;
          }
        }
      }
    }
    if (null != missingInheritanceAttribute) {
      Utils.warning(ejbName, new SourcePositionJamImpl(null),
        m_res.format("cant-inherit-tag", xt.getName(),
          missingInheritanceAttribute));
    }
  }

  /**
   * Only service-interface is taken from each merged service-ref tag.
   */
  public Collection findServiceRefs(Bean ejb) {
    List result = new ArrayList();
    Collection c = findTags(m_class, Tags.SERVICE_REF, ejb);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties props = (Properties) it.next();

      ServiceRef serviceRef = new ServiceRef();
      serviceRef.setServiceInterface(props.getProperty("service-interface"));
      result.add(serviceRef);
    }
    return result;
  }


  /**
   * Returns the first ejb-name found on a hierarchy level that has exactly one bean tag, trimmed
   * of double quotes and with values substituted; levels with zero or several such tags are
   * skipped, and null means none found.
   */
  @Deprecated
  public static String findEJBName(JClass clazz, EJBGenTag tag, Properties properties, Bean ejb) {
    {
      JClass[] superClasses = Utils.findParents(clazz, true);
      for (JClass current : superClasses) {
        JAnnotation[] beanTag = findMultipleAnnotations(current, tag);
        if (beanTag.length == 1) {
          // The attribute is "ejbName" in annotation mode and "ejb-name" in javadoc mode.
          String en = Options.getInstance().isAnnotatedByEJBGen() ? "ejbName" : "ejb-name";
          JAnnotationValue a = beanTag[0].getValue(en);
          if (null != a) {
            String ejbName = Utils.trimDoubleQuotes(a.asString());
            return XTag.substituteValues(ejbName, properties, ejb.getEJBName());
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns Java annotations when Options says the code is annotated for EJBGen, otherwise all
   * javadoc tags of the element.
   */
  private static JAnnotation[] getTags(JAnnotatedElement m) {
    JAnnotation[] result = null;
    if (Options.getInstance().isAnnotatedByEJBGen()) {
      result = m.getAnnotations();
    } else {
      result = m.getAllJavadocTags();
    }
    return result;
  }

  /**
   * Keeps only tags whose qualified name equals tagName exactly.
   */
  private static JAnnotation[] getAllJavaDocTags(JAnnotatedElement m, String tagName) {
    List vResult = new ArrayList();
    JAnnotation[] annotations = getTags(m);
    for (int i = 0; i < annotations.length; i++) {
      if (annotations[i].getQualifiedName().equals(tagName)) {
        vResult.add(annotations[i]);
      }
    }
    return (JAnnotation[]) vResult.toArray(new JAnnotation[vResult.size()]);
  }

  /**
   * Returns the tag's occurrences on an element in either mode; in annotation mode a tag of
   * frequency 1 is first looked for inside its container annotation, falling back to the element's
   * own annotations.
   */
  private static JAnnotation[] findMultipleAnnotations(JAnnotatedElement m, EJBGenTag tag) {
    List vResult = new ArrayList();
    boolean isAnnotatedByEJBGen = Options.getInstance().isAnnotatedByEJBGen();
    JAnnotation annotations[] = new JAnnotation[0];
    // If EJBGen is annotated and the tag frequency is 1, the tags may be
    // wrapped in a container annotation.
    if (isAnnotatedByEJBGen) {
      if (tag.getFrequency() == 1) {
        String tagName = Utils15.createContainerName(tag.getName());
        JAnnotation container = m.getAnnotation(tagName);
        if (null != container) {
          JAnnotationValue[] values = container.getValues();
          assert (1 == values.length) : "Container annotation should only contain one child";
          JAnnotationValue value = values[0];
          annotations = value.asAnnotationArray();
        } else {
          annotations = m.getAnnotations();
        }
      } else {
        annotations = m.getAnnotations();
      }
    } else {
      annotations = getAllJavaDocTags(m, tag.getName());
    }

    // An annotation is kept when its name equals the tag name, and also when it has a member named
    // after the tag holding a nested annotation, which is then added; one input can contribute
    // both.
    for (int i = 0; i < annotations.length; i++) {
      JAnnotation ca = annotations[i];
      String simpleName = ca.getQualifiedName();
      if (simpleName.equals(tag.getName())) {
        vResult.add(ca);
      }
      JAnnotationValue v = annotations[i].getValue(tag.getName());
      if (null != v && null != v.asAnnotation()) {
        vResult.add(v.asAnnotation());
      }
    }

    return (JAnnotation[]) vResult.toArray(new JAnnotation[vResult.size()]);
  }

  @Override
  public Collection findActivationConfigProperties(Bean bean) {
    // One ActivationConfigProperty per merged tag, with name and value read directly from
    // Properties.
    List result = new ArrayList();
    Collection c = findTags(m_class, Tags.ACTIVATION_CONFIG_PROPERTY, bean);
    for (Iterator it = c.iterator(); it.hasNext();) {
      Properties props = (Properties) it.next();

      ActivationConfigProperty prop = new ActivationConfigProperty();
      prop.setName(props.getProperty("name"));
      prop.setValue(props.getProperty("value"));
      result.add(prop);
    }
    return result;
  }

}
