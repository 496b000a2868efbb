/*
 * Rebuilds ejbgen annotation tags on a set of EJBGenClass objects from an already parsed EJB jar
 * descriptor (the standard ejb-jar, weblogic-ejb-jar and WebLogic RDBMS descriptors). The
 * constructor looks up each class's bean by EJB name and builds one composite descriptor per
 * class, stored at the same index as the class in m_classes. The public create* methods each read
 * one part of the descriptors and record it with addUniqueClassTag or addMultiClassTag followed by
 * possiblySetClassAttribute, or with addTag and addAttribute on an XMethod.
 * createRelationAndCmrTags first adds relation tags keyed by makeKey and then adds join-table and
 * foreign-key attributes under keys built by the same makeKey rule.
 */
package com.bea.wls.revejbgen;

import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.MessageSvc;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import weblogic.j2ee.descriptor.ActivationConfigBean;
import weblogic.j2ee.descriptor.ActivationConfigPropertyBean;
import weblogic.j2ee.descriptor.AssemblyDescriptorBean;
import weblogic.j2ee.descriptor.CmpFieldBean;
import weblogic.j2ee.descriptor.CmrFieldBean;
import weblogic.j2ee.descriptor.ContainerTransactionBean;
import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.EjbLocalRefBean;
import weblogic.j2ee.descriptor.EjbRefBean;
import weblogic.j2ee.descriptor.EjbRelationBean;
import weblogic.j2ee.descriptor.EjbRelationshipRoleBean;
import weblogic.j2ee.descriptor.EnterpriseBeanBean;
import weblogic.j2ee.descriptor.EntityBeanBean;
import weblogic.j2ee.descriptor.MessageDrivenBeanBean;
import weblogic.j2ee.descriptor.MethodBean;
import weblogic.j2ee.descriptor.MethodParamsBean;
import weblogic.j2ee.descriptor.QueryBean;
import weblogic.j2ee.descriptor.QueryMethodBean;
import weblogic.j2ee.descriptor.ResourceEnvRefBean;
import weblogic.j2ee.descriptor.ResourceRefBean;
import weblogic.j2ee.descriptor.SessionBeanBean;
import weblogic.j2ee.descriptor.wl.AutomaticKeyGenerationBean;
import weblogic.j2ee.descriptor.wl.EntityCacheBean;
import weblogic.j2ee.descriptor.wl.EntityDescriptorBean;
import weblogic.j2ee.descriptor.wl.PoolBean;
import weblogic.j2ee.descriptor.wl.RelationshipRoleMapBean;
import weblogic.j2ee.descriptor.wl.StatefulSessionCacheBean;
import weblogic.j2ee.descriptor.wl.TableMapBean;
import weblogic.j2ee.descriptor.wl.TransactionIsolationBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicEnterpriseBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsRelationBean;
import weblogic.j2ee.descriptor.wl.WeblogicRelationshipRoleBean;
import weblogic.j2ee.descriptor.wl60.BaseWeblogicRdbmsBeanBean;
import weblogic.j2ee.descriptor.wl60.FieldMapBean;
import weblogic.j2ee.descriptor.wl60.WeblogicRdbmsBeanBean;
import weblogic.utils.StackTraceUtils;
import weblogic.utils.classfile.ClassFileBean;
import weblogic.utils.classfile.ClassFileLoader;
import weblogic.utils.classfile.FieldBean;

/**
 * Holds the descriptor objects and the per-class arrays that the tag-building methods share; every
 * array built in the constructor is indexed in step with m_classes.
 */
public class TagCreator {

  /**
   * Activation-config property names for message-driven beans; getActivationValue compares them
   * with the descriptor's property names exactly, case included.
   */
  public static final String DDConstants_messageSelector = "messageSelector";
  public static final String DDConstants_acknowledgeMode = "acknowledgeMode";
  public static final String DDConstants_destinationType = "destinationType";
  public static final String DDConstants_subscriptionDurability = "subscriptionDurability";

  private static final I18N m_res = I18N.getInstance();

  /**
   * Used only by possiblySetPrimKeyFieldAttribute, through findPKFields, to load the primary-key
   * class when no primkey-field is declared.
   */
  private ClassFileLoader m_classLoader = null;

  /**
   * The standard ejb-jar bean read in the constructor; createRelationAndCmrTags reads the
   * ejb-relation elements from it.
   */
  private EjbJarBean m_jar20 = null;
  /**
   * The raw descriptor passed to the constructor, kept so that createCMPRelations can fetch the
   * WebLogic RDBMS jar beans from it.
   */
  private Object m_desc = null;
  /**
   * The classes to annotate; index i here matches index i of m_cmbd and the per-class bean arrays.
   */
  private EJBGenClass[] m_classes = null;
  private Object[] m_cmbd = null; // Composite MBean Descriptor per class

  // Per-class descriptor beans
  private WeblogicEnterpriseBeanBean[] m_wlBeans = null;
  private BaseWeblogicRdbmsBeanBean[] m_baseCmpBean = null; // this is either of these two next
  /**
   * Filled when the RDBMS bean is not the wl 2.0 type; for each index at most one of this array
   * and m_cmpBean20 is non-null, and both are null when the bean has no RDBMS mapping.
   */
  private WeblogicRdbmsBeanBean[] m_cmpBean = null;
  private weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean[] m_cmpBean20 = null;

  /**
   * Receives the warning written by createCMPRelations; defaults to System.out.
   */
  private PrintStream _systemOut = System.out;

  /**
   * Same as the three-argument constructor, but redirects warnings to systemOut; a null stream
   * keeps System.out.
   */
  public TagCreator(final Object desc, final EJBGenClass[] classes, final ClassFileLoader cl,
                    final PrintStream systemOut)
  {
    this(desc, classes, cl);
    if (systemOut != null)
      _systemOut = systemOut;
  }

  /**
   * Resolves each class to its descriptor bean by EJB name and builds one composite descriptor per
   * class, splitting the RDBMS bean by type; it reports an error instead when the weblogic-ejb-jar
   * declares no beans.
   */
  public TagCreator(final Object desc, final EJBGenClass[] classes, final ClassFileLoader cl) {
    m_desc = desc;
    m_classes = classes;
    m_classLoader = cl;
    // Maps ejb-name to bean so each class can be matched in one lookup; if two beans share a name,
    // the later one in the array wins.
    final HashMap allBeans = new HashMap();
    final EjbJarBean ejbJar = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
    final EnterpriseBeanBean[] ejbs = ReflectionUtils.CompositeMBeanDescriptor_getEnterpriseBeans(ejbJar);
    for (int i = 0; i < ejbs.length; i++) {
      allBeans.put(ejbs[i].getEjbName(), ejbs[i]);
    }
    m_jar20 = ejbJar;

    // The arrays are sized by the number of beans in the jar, but only indexes 0 to
    // m_classes.length - 1 are filled, so m_classes must not hold more entries than the jar has
    // beans.
    m_cmbd = new Object[ejbs.length];
    m_wlBeans = new WeblogicEnterpriseBeanBean[ejbs.length];
    m_baseCmpBean = new BaseWeblogicRdbmsBeanBean[ejbs.length];
    m_cmpBean = new WeblogicRdbmsBeanBean[ejbs.length];
    m_cmpBean20 = new weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean[ejbs.length];

    // A weblogic-ejb-jar that is present but declares no enterprise beans counts the same as a
    // missing one.
    boolean hasWeblogicEJBJar = false;
    final WeblogicEjbJarBean wlJar = ReflectionUtils.EjbDescriptorBean_getWeblogicEjbJarBean(desc);
    if (null != wlJar) {
      final WeblogicEnterpriseBeanBean[] beans = wlJar.getWeblogicEnterpriseBeans();
      hasWeblogicEJBJar = beans.length > 0;
    }

    if (hasWeblogicEJBJar) {
      for (int i = 0; i < m_classes.length; i++) {
        final EnterpriseBeanBean bean = (EnterpriseBeanBean)
                                        allBeans.get(m_classes[i].getEJBName());
        // Every class must name a bean that exists in the ejb-jar, otherwise the lookup above
        // yields null.
        Debug.assertion(null != bean);

        // Any failure while building the composite descriptor is turned into an unchecked error
        // that carries the full stack trace as text.
        try {
          m_cmbd[i] = ReflectionUtils.newInstance_CompositeMBeanDescriptor(bean, desc);
        }
        catch (final Exception wlde) {
          throw new weblogic.utils.AssertionError(StackTraceUtils.throwable2StackTrace(wlde));
        }

        m_wlBeans[i] = ReflectionUtils.CompositeMBeanDescriptor_getWlBean(m_cmbd[i]);

        // A bean with no RDBMS mapping yields null here; instanceof is then false and the cast in
        // the else branch keeps null, so both typed slots end up null.
        m_baseCmpBean[i] = ReflectionUtils.CompositeMBeanDescriptor_getRDBMSBean(m_cmbd[i]);
        if (m_baseCmpBean[i] instanceof weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) {
          m_cmpBean[i] = null;
          m_cmpBean20[i] = (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) m_baseCmpBean[i];
        }
        else {
          m_cmpBean[i] = (WeblogicRdbmsBeanBean) m_baseCmpBean[i];
          m_cmpBean20[i] = null;
        }
      }
    }
    else {
      // Reached when no weblogic-ejb-jar beans exist; the per-class arrays then stay filled with
      // nulls.
      Utils.error("This jar file doesn't appear to contain a valid weblogic-ejb-jar.xml");
    }
  }

  /**
   * Scans the bean's activation-config properties and returns the value of the first one whose
   * name equals constant exactly. It returns null when there is no activation-config or when no
   * property matches.
   */
  private String getActivationValue(final MessageDrivenBeanBean mdb,
                                    final String constant)
  {
    final ActivationConfigBean ac = mdb.getActivationConfig();
    if (ac != null) {
      final ActivationConfigPropertyBean[] acp = ac.getActivationConfigProperties();
      for (int i = 0; i < acp.length; i++) {
        if (constant.equals(acp[i].getActivationConfigPropertyName()))
          return acp[i].getActivationConfigPropertyValue();
      }
    }
    return null;
  }

  /**
   * Adds the single ejbgen:message-driven class tag and does nothing for any other bean kind. The
   * tag's attributes come from the activation-config, from the bean-wide default transaction, and
   * from the WebLogic message-driven, pool and transaction descriptors when each of them is set.
   */
  public void createMessageDrivenTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:message-driven";

    final EnterpriseBeanBean ebb = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    if (ebb instanceof MessageDrivenBeanBean) {
      final MessageDrivenBeanBean mdb = (MessageDrivenBeanBean) ebb;
      ejbGenClass.addUniqueClassTag(tn);

      final WeblogicEnterpriseBeanBean wlBean =
              ReflectionUtils.CompositeMBeanDescriptor_getWlBean(cmbd);

      ejbGenClass.possiblySetClassAttribute(tn, "ejb-name", mdb.getEjbName());

      String ack = getActivationValue(mdb, DDConstants_acknowledgeMode);
      ejbGenClass.possiblySetClassAttribute(tn, "acknowledge-mode", ack);

      String msgSelector = getActivationValue(mdb, DDConstants_messageSelector);
      ejbGenClass.possiblySetClassAttribute(tn, "message-selector", msgSelector);

      String destinationType = getActivationValue(mdb, DDConstants_destinationType);
      ejbGenClass.possiblySetClassAttribute(tn, "destination-type", destinationType);

      // Only a subscriptionDurability of "durable", in any case, gives "True"; "NonDurable" or a
      // missing property both give "False", so this attribute is always written.
      String durability = getActivationValue(mdb, DDConstants_subscriptionDurability);
      String dur = "durable".equalsIgnoreCase(durability) ? "True" : "False";
      ejbGenClass.possiblySetClassAttribute(tn, "durable", dur);


      // XXX How should redeploy str treat null and unset?
      ejbGenClass.possiblySetClassAttribute(tn, "default-transaction", findDefaultTransaction(cmbd));

      // The pool and transaction-timeout attributes are read only when the message-driven
      // descriptor is set, so a bean whose transaction descriptor is set but whose message-driven
      // descriptor is not gets no trans-timeout-seconds.
      if (wlBean.isMessageDrivenDescriptorSet()) {
        ejbGenClass.possiblySetClassAttribute(tn, "destination-jndi-name",
                                              wlBean.getMessageDrivenDescriptor().getDestinationJNDIName());

        if (wlBean.getMessageDrivenDescriptor().isPoolSet()) {
          final PoolBean pool = wlBean.getMessageDrivenDescriptor().getPool();
          ejbGenClass.possiblySetClassAttribute(tn, "initial-beans-in-free-pool",
                                                pool.getInitialBeansInFreePool());
          ejbGenClass.possiblySetClassAttribute(tn, "max-beans-in-free-pool",
                                                pool.getMaxBeansInFreePool());
        }

        if (wlBean.isTransactionDescriptorSet()) {
          ejbGenClass.possiblySetClassAttribute(tn, "trans-timeout-seconds",
                                                wlBean.getTransactionDescriptor().getTransTimeoutSeconds());
        }
      }
    }
  }

  /**
   * Adds the jndi-name tag whether or not either name is set, and passes the remote and local JNDI
   * names as they are, null included.
   */
  public void createJNDINameTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:jndi-name";

    ejbGenClass.addUniqueClassTag(tn);
    final WeblogicEnterpriseBeanBean webb =
            ReflectionUtils.CompositeMBeanDescriptor_getWlBean(cmbd);
    ejbGenClass.possiblySetClassAttribute(tn, "remote", webb.getJNDIName());
    ejbGenClass.possiblySetClassAttribute(tn, "local", webb.getLocalJNDIName());
  }

  /**
   * Adds one ejbgen:resource-ref tag per resource-ref, keyed by its res-ref-name. Two refs with
   * the same name share a key and therefore the same tag.
   */
  public void createResourceRefTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:resource-ref";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    for (int i = 0; i < bean.getResourceRefs().length; i++) {
      final ResourceRefBean rr = bean.getResourceRefs()[i];
      final String key = rr.getResRefName();

      // addMultiClassTag creates the keyed instance that the following attribute calls fill under
      // the same key.
      ejbGenClass.addMultiClassTag(tn, key);

      ejbGenClass.possiblySetClassAttribute(tn, key, "name", rr.getResRefName());
      ejbGenClass.possiblySetClassAttribute(tn, key, "type", rr.getResType());
      ejbGenClass.possiblySetClassAttribute(tn, key, "auth", rr.getResAuth());
      if (rr instanceof ResourceRefBean) {
        final ResourceRefBean rr20 = rr;
        ejbGenClass.possiblySetClassAttribute(tn, key, "sharing-scope", rr20.getResSharingScope());
      }
    }
  }

  /**
   * Adds one ejbgen:resource-env-ref tag per resource-env-ref, keyed by its name.
   */
  public void createResourceEnvRefTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:resource-env-ref";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);

    ResourceEnvRefBean[] rRefs = null;
    // The standard EnterpriseBeanBean does not expose resource-env refs, so the array is read from
    // the concrete session, entity or message-driven type.
    if (bean instanceof SessionBeanBean)
      rRefs = ((SessionBeanBean) bean).getResourceEnvRefs();
    else if (bean instanceof EntityBeanBean)
      rRefs = ((EntityBeanBean) bean).getResourceEnvRefs();
    else if (bean instanceof MessageDrivenBeanBean)
      rRefs = ((MessageDrivenBeanBean) bean).getResourceEnvRefs();

    for (int i = 0; i < rRefs.length; i++) {
      final ResourceEnvRefBean rr = rRefs[i];
      final String key = rr.getResourceEnvRefName();

      ejbGenClass.addMultiClassTag(tn, key);

      ejbGenClass.possiblySetClassAttribute(tn, key, "name", rr.getResourceEnvRefName());
      ejbGenClass.possiblySetClassAttribute(tn, key, "type", rr.getResourceEnvRefType());
    }
  }

  /**
   * Adds one ejbgen:ejb-ref tag per remote EJB reference, keyed by ejb-ref-name, and skips the
   * loop when the array is null or empty.
   */
  public void createEJBRefTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:ejb-ref";
    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    if (null != bean.getEjbRefs() && bean.getEjbRefs().length > 0) {
      final EjbRefBean[] rd = bean.getEjbRefs();
      for (int i = 0; i < rd.length; i++) {
        final EjbRefBean rr = rd[i];
        final String key = rr.getEjbRefName();
        ejbGenClass.addMultiClassTag(tn, key);
        ejbGenClass.possiblySetClassAttribute(tn, key, "name", rr.getEjbRefName());
        ejbGenClass.possiblySetClassAttribute(tn, key, "type", rr.getEjbRefType());
        ejbGenClass.possiblySetClassAttribute(tn, key, "home", rr.getHome());
        ejbGenClass.possiblySetClassAttribute(tn, key, "remote", rr.getRemote());
        ejbGenClass.possiblySetClassAttribute(tn, key, "link", rr.getEjbLink());
      }
    }
  }

  /**
   * Same as createEJBRefTags but for local references, which are read from the concrete bean type;
   * the home attribute takes the local-home interface name.
   */
  public void createEJBLocalRefTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:ejb-local-ref";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    EjbLocalRefBean[] rd = null;
    if (bean instanceof SessionBeanBean)
      rd = ((SessionBeanBean) bean).getEjbLocalRefs();
    else if (bean instanceof MessageDrivenBeanBean)
      rd = ((MessageDrivenBeanBean) bean).getEjbLocalRefs();
    else if (bean instanceof EntityBeanBean)
      rd = ((EntityBeanBean) bean).getEjbLocalRefs();

    // rd stays null for a bean that is not a session, message-driven or entity bean, and no tags
    // are added then.
    if (null != rd) {
      for (int i = 0; i < rd.length; i++) {
        final EjbLocalRefBean rr = rd[i];
        final String key = rr.getEjbRefName();

        ejbGenClass.addMultiClassTag(tn, key);

        ejbGenClass.possiblySetClassAttribute(tn, key, "name", rr.getEjbRefName());
        ejbGenClass.possiblySetClassAttribute(tn, key, "type", rr.getEjbRefType());
        ejbGenClass.possiblySetClassAttribute(tn, key, "home", rr.getLocalHome());
        ejbGenClass.possiblySetClassAttribute(tn, key, "local", rr.getLocal());
        ejbGenClass.possiblySetClassAttribute(tn, key, "link", rr.getEjbLink());
      }
    }
  }


  /**
   * Adds one ejbgen:env-entry tag per environment entry, keyed by env-entry-name, carrying its
   * name, type and value.
   */
  public void createEnvEntryTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:env-entry";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);

    for (int i = 0; i < bean.getEnvEntries().length; i++) {
      final String key = bean.getEnvEntries()[i].getEnvEntryName();

      ejbGenClass.addMultiClassTag(tn, key);

      ejbGenClass.possiblySetClassAttribute(tn, key, "name", bean.getEnvEntries()[i].getEnvEntryName());
      ejbGenClass.possiblySetClassAttribute(tn, key, "type", bean.getEnvEntries()[i].getEnvEntryType());
      ejbGenClass.possiblySetClassAttribute(tn, key, "value", bean.getEnvEntries()[i].getEnvEntryValue());
    }
  }

  /**
   * Adds the ejbgen:session tag for session beans only. The stateless pool attributes take
   * precedence; the stateful cache attributes are read only when no stateless descriptor is set.
   * trans-timeout-seconds is added for either kind.
   */
  public void createSessionTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:session";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    if (bean instanceof SessionBeanBean) {
      final SessionBeanBean session = (SessionBeanBean) bean;
      ejbGenClass.addUniqueClassTag(tn);
      ejbGenClass.possiblySetClassAttribute(tn, "ejb-name", session.getEjbName());
      ejbGenClass.possiblySetClassAttribute(tn, "type", session.getSessionType());

      // XXX How should redeploy str treat null and unset?
      ejbGenClass.possiblySetClassAttribute(tn, "default-transaction", findDefaultTransaction(cmbd));

      final WeblogicEnterpriseBeanBean wlBean =
              ReflectionUtils.CompositeMBeanDescriptor_getWlBean(cmbd);
      // Both pool attributes are written only when the pool element itself is set; a stateless
      // descriptor without a pool adds nothing here.
      if (wlBean.isStatelessSessionDescriptorSet()) {
        if (wlBean.getStatelessSessionDescriptor().isPoolSet()) {
          final PoolBean pool = wlBean.getStatelessSessionDescriptor().getPool();
          ejbGenClass.possiblySetClassAttribute(tn, "initial-beans-in-free-pool", pool.getInitialBeansInFreePool());
          ejbGenClass.possiblySetClassAttribute(tn, "max-beans-in-free-pool", pool.getMaxBeansInFreePool());
        }
      }
      else {
        if (wlBean.isStatefulSessionDescriptorSet()) {
          if (wlBean.getStatefulSessionDescriptor().isStatefulSessionCacheSet()) {
            final StatefulSessionCacheBean cache = wlBean.getStatefulSessionDescriptor().getStatefulSessionCache();
            ejbGenClass.possiblySetClassAttribute(tn, "idle-timeout-seconds", cache.getIdleTimeoutSeconds());
            ejbGenClass.possiblySetClassAttribute(tn, "max-beans-in-cache", cache.getMaxBeansInCache());
          }
        }
      }
      if (wlBean.isTransactionDescriptorSet()) {
        ejbGenClass.possiblySetClassAttribute(tn, "trans-timeout-seconds",
                                              wlBean.getTransactionDescriptor().getTransTimeoutSeconds());
      }

    }
  }

  /**
   * Attribute names in the same order in which createFileGenerationTags fills cnames; the two
   * arrays are matched by index.
   */
  private static final String[] CNAME_ATTS = {"remote-class", "remote-home", "local-class", "local-home"};

  /**
   * Adds one ejbgen:file-generation tag with a boolean per interface kind telling whether that
   * interface exists. For example, a bean with only local interfaces gets remote-class false,
   * remote-home false, local-class true with local-class-name set, and local-home true with
   * local-home-name set.
   */
  public void createFileGenerationTags(final EJBGenClass clazz) {
    final String tn = "ejbgen:file-generation";
    final String[] cnames = new String[CNAME_ATTS.length];
    int i = 0;
    cnames[i++] = clazz.getRemoteClassName();
    cnames[i++] = clazz.getRemoteHomeClassName();
    cnames[i++] = clazz.getLocalClassName();
    cnames[i++] = clazz.getLocalHomeClassName();

    clazz.addUniqueClassTag(tn);
    for (i = 0; i < cnames.length; i++) {
      final String cname = shortClass(cnames[i]);
      final boolean b = cname != null;
      // The boolean is always written, while the "-name" attribute is written only when a class
      // name exists, so a false flag is never paired with a name.
      clazz.possiblySetClassAttribute(tn, CNAME_ATTS[i], b);
      if (b)
        clazz.possiblySetClassAttribute(tn, CNAME_ATTS[i] + "-name", cname);
    }
  }

  /**
   * Returns the part after the last dot, so "com.acme.OrderHome" gives "OrderHome". A name without
   * a dot, or null, is returned unchanged.
   */
  private static String shortClass(final String longName) {
    if (longName != null) {
      final int ind = longName.lastIndexOf('.');
      if (ind != -1)
        return longName.substring(ind + 1);
    }
    return longName;
  }

  /**
   * Adds the ejbgen:entity tag for entity beans only, combining the ejb-jar entity element, the
   * bean-wide default transaction, the WebLogic entity descriptor and, when one exists, the RDBMS
   * bean.
   */
  public void createEntityTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final String tn = "ejbgen:entity";

    final EnterpriseBeanBean bean = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    if (bean instanceof EntityBeanBean) {
      ejbGenClass.addUniqueClassTag(tn);
      final EntityBeanBean entity = (EntityBeanBean) bean;

      EntityBeanBean entity20 = null;
      if (entity instanceof EntityBeanBean) {
        entity20 = entity;
      }

      ejbGenClass.possiblySetClassAttribute(tn, "ejb-name", entity.getEjbName());
      ejbGenClass.possiblySetClassAttribute(tn, "prim-key-class", entity.getPrimKeyClass());


      // reentrant is always written as "True" or "False", unlike most attributes, which may be
      // null.
      ejbGenClass.possiblySetClassAttribute(tn, "reentrant", entity.isReentrant() ? "True" : "False");
      if (null != entity20)
        ejbGenClass.possiblySetClassAttribute(tn, "abstract-schema-name",
                                              entity20.getAbstractSchemaName());

      // XXX How should redeploy str treat null and unset?
      ejbGenClass.possiblySetClassAttribute(tn, "default-transaction", findDefaultTransaction(cmbd));

      // Only persistence-type "bean", compared without regard to case, adds "bmp";
      // container-managed beans get no persistence-type attribute.
      if (null != entity20 &&
          "bean".equalsIgnoreCase(entity20.getPersistenceType())) {
        ejbGenClass.possiblySetClassAttribute(tn, "persistence-type", "bmp");
      }

      final WeblogicEnterpriseBeanBean wlBean =
              ReflectionUtils.CompositeMBeanDescriptor_getWlBean(cmbd);

      // XXX Can these be unset? How should this be dealt with?
      final EntityDescriptorBean d = wlBean.getEntityDescriptor();
      // Cache attributes are copied only when the entity-cache element is set.
      if (d.isEntityCacheSet()) {
        final EntityCacheBean cache = d.getEntityCache();
        ejbGenClass.possiblySetClassAttribute(tn, "concurrency-strategy", cache.getConcurrencyStrategy());
        ejbGenClass.possiblySetClassAttribute(tn, "max-beans-in-cache", cache.getMaxBeansInCache());
        ejbGenClass.possiblySetClassAttribute(tn, "read-timeout-seconds", cache.getReadTimeoutSeconds());
        ejbGenClass.possiblySetClassAttribute(tn, "concurrency-strategy", cache.getConcurrencyStrategy());
      }

      d.getPool();
      if (wlBean.isTransactionDescriptorSet()) {
        ejbGenClass.possiblySetClassAttribute(tn, "trans-timeout-seconds",
                                              wlBean.getTransactionDescriptor().getTransTimeoutSeconds());
      }

      if (d.isInvalidationTargetSet()) {
        ejbGenClass.possiblySetClassAttribute(tn, "invalidation-target",
                                              d.getInvalidationTarget().getEjbName());
      }
      // db-is-shared is the inverse of cache-between-transactions: caching across transactions is
      // written as db-is-shared false, and no caching as true. It is written only when both the
      // persistence and entity-cache elements are set.
      if (d.isPersistenceSet() && d.isEntityCacheSet()) {
        ejbGenClass.possiblySetClassAttribute(tn, "db-is-shared",
                                              !d.getEntityCache().isCacheBetweenTransactions());
      }
      // The RDBMS bean is null for a bean-managed entity, in which case no data-source or table
      // attributes are written.
      final BaseWeblogicRdbmsBeanBean baseCmpBean =
              ReflectionUtils.CompositeMBeanDescriptor_getRDBMSBean(cmbd);
      weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean cmpBean20 = null;
      if (baseCmpBean instanceof weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean)
        cmpBean20 = (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) baseCmpBean;

      if (null != baseCmpBean) {
        ejbGenClass.possiblySetClassAttribute(tn, "data-source-name", baseCmpBean.getDataSourceJndiName());

        // The older RDBMS bean has a single table name, while the wl 2.0 bean holds a list of
        // table maps.
        if (cmpBean20 == null) {
          ejbGenClass.possiblySetClassAttribute(tn, "table-name",
                                                ((WeblogicRdbmsBeanBean) baseCmpBean).getTableName());
        }
        else {
          // A name is taken only when exactly one table map exists; with zero or several tables
          // table-name is passed as null.
          String tableName = null;
          final TableMapBean[] maps = cmpBean20.getTableMaps();
          if (maps.length == 1)
            tableName = maps[0].getTableName();
          ejbGenClass.possiblySetClassAttribute(tn, "table-name", tableName);
        }
        if (null != cmpBean20)
          ejbGenClass.possiblySetClassAttribute(tn, "delay-database-insert-until",
                                                cmpBean20.getDelayDatabaseInsertUntil());
      }

    }
  }

  /**
   * Turns each newline into a space and then folds every run of spaces into one, so "foo\n  bar"
   * becomes "foo bar". Tabs and carriage returns are kept, and null is returned as null.
   */
  public static String removeFluff(final String s) {
    String result = s;
    if (null != s)
      result = s.replaceAll("\\n", " ").replaceAll("[ ]+", " ");
    return result;
  }

  /**
   * Logs removeFluff applied to a sample three-line string; the "@@" markers make any leftover
   * leading or trailing space visible in the log.
   */
  public static void main(final String[] args) {
    final String s = "foo\nbar\nbaz";
    MessageSvc.get().debugLog("@@" + removeFluff(s) + "@@");
  }

  /**
   * Walks every composite descriptor and, for entity beans with a wl 2.0 RDBMS bean, turns each
   * query element into a tag. Select queries become ejbgen:select method tags on the matching
   * method; finder queries become class-level ejbgen:finder tags keyed by the query signature,
   * with the transaction attribute and isolation level looked up for that method.
   */
  public void createFinderAndSelectTags() {
    for (int k = 0; k < m_cmbd.length; k++) {
      final Object cmbd = m_cmbd[k];
      final Object desc = ReflectionUtils.CompositeMBeanDescriptor_getEJBDescriptor(cmbd);
      final BaseWeblogicRdbmsBeanBean baseCmpBean =
              ReflectionUtils.CompositeMBeanDescriptor_getRDBMSBean(cmbd);
      weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean cmpBean20 = null;
      if (baseCmpBean instanceof weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean)
        cmpBean20 = (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) baseCmpBean;

      final EnterpriseBeanBean ebb = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);

      EntityBeanBean entity = null;
      if (ebb instanceof EntityBeanBean) {
        entity = (EntityBeanBean) ebb;

        EntityBeanBean entity20 = null;
        if (entity instanceof EntityBeanBean)
          entity20 = entity;
        // Entities whose RDBMS bean is of the older type, or missing, get no finder or select
        // tags.
        if (null != entity20 && null != cmpBean20) {
          final QueryBean[] queries = entity20.getQueries();
          for (int i = 0; i < queries.length; i++) {
            final String ejbQl = removeFluff(queries[i].getEjbQl());
            final QueryMethodBean qmb = queries[i].getQueryMethod();
            // Descriptor query methods may be named without the "ejb" prefix; the prefix is added
            // so that the startsWith checks below and the lookup among the class's methods use one
            // naming form.
            String methodName = qmb.getMethodName();
            if (!methodName.startsWith("ejb"))
              methodName = Utils.prefixField("ejb", methodName);

            String tagName = null;
            if (methodName.startsWith("ejbSelect"))
              tagName = "ejbgen:select";
            else if (methodName.startsWith("ejbFind"))
              tagName = "ejbgen:finder";

            // The tags go to the class whose EJB name matches the entity, which is looked up by
            // name, not by the loop index k.
            final EJBGenClass ejbGenClass = findEJBByName(entity20.getEjbName());

            XMethod xm = ejbGenClass.findMethod(methodName, qmb.getMethodParams().getMethodParams(), null);
            // When the class has no matching method, a method with return type "Object" stands in,
            // so the signature built below then starts with "Object".
            if (null == xm) {
              xm = new XMethod("Object",
                               methodName,
                               qmb.getMethodParams().getMethodParams(),
                               null,
                               tagName);
            }

            final String wlQl = findWeblogicQl(cmpBean20, xm);

            // ejbSelect methods can have several queries
            final String sig = makeSignature(xm.getReturnType(), qmb);
            // The finder key is the full signature, so finders that share a method name but differ
            // in parameter types get separate tags.
            String key = sig;

            // Select tags are attached to the method, while finder tags are attached to the class.
            if (methodName.startsWith("ejbSelect")) {
              final String tn = "ejbgen:select";
              xm.addTag(tn);
              xm.addAttribute(tn, "ejb-ql", "\"" + ejbQl + "\"");
              if (null != wlQl)
                xm.addAttribute(tn, "weblogic-ejb-ql", "\"" + wlQl + "\"");

            }
            else if (methodName.startsWith("ejbFind")) {
              final String tn = "ejbgen:finder";

              // The EJB-QL and signature are wrapped in double quotes because they contain spaces
              // and parentheses.
              ejbGenClass.addMultiClassTag(tn, key);

              ejbGenClass.possiblySetClassAttribute(tn, key, "signature", "\"" + sig + "\"");
              ejbGenClass.possiblySetClassAttribute(tn, key, "ejb-ql", "\"" + ejbQl + "\"");
              // The transaction attribute and isolation level come from the first
              // container-transaction or transaction-isolation element that names this bean and
              // this method with matching parameters, or null when none does.
              ejbGenClass.possiblySetClassAttribute(tn,
                                                    key,
                                                    "transaction-attribute",
                                                    findTransaction(desc, xm, entity20.getEjbName()));
              ejbGenClass.possiblySetClassAttribute(tn,
                                                    key,
                                                    "isolation-level",
                                                    findTransactionIsolation(desc, xm, entity20.getEjbName()));
              if (null != wlQl)
                ejbGenClass.possiblySetClassAttribute(tn, key, "weblogic-ejb-ql", "\"" + wlQl + "\"");
            }
            else {
              MessageSvc.get().debugLog("Unknown query method type: " + methodName);
            }
          }
        }
      }
    }
  }

  /**
   * For each CMP field of an entity, finds the field's getter on the class and tags it as
   * ejbgen:cmp-field, adding the primary-key flag and the database column. A field whose getter is
   * missing is skipped, with a log line only in verbose mode.
   */
  public void createCmpFieldTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final EnterpriseBeanBean ebb = ReflectionUtils.CompositeMBeanDescriptor_getBean(cmbd);
    if (ebb instanceof EntityBeanBean) {
      final EntityBeanBean entity = (EntityBeanBean) ebb;
      EntityBeanBean entity20 = null;
      if (entity instanceof EntityBeanBean)
        entity20 = entity;

      if (null != entity20) {
        final CmpFieldBean[] fields = entity20.getCmpFields();
        for (int i = 0; i < fields.length; i++) {
          // The getter name is derived from the field name, so field "name" is looked up as
          // "getName".
          final String getter = makeGetter(fields[i].getFieldName());
          final XMethod xm = ejbGenClass.findMethod(getter, null, null);
          if (null == xm) {
            if (Options.isVerbose()) {
              MessageSvc.get().debugLog(ejbGenClass.getEJBName() +
                                        ": Warning:  couldn't find a getter for CMP field " +
                                        fields[i].getFieldName() + ": " + getter);
            }
          }
          else {
            final BaseWeblogicRdbmsBeanBean baseCmpBean =
                    ReflectionUtils.CompositeMBeanDescriptor_getRDBMSBean(cmbd);
            WeblogicRdbmsBeanBean cmpBean = null;
            weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean cmpBean20 = null;
            if (baseCmpBean instanceof weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean)
              cmpBean20 = (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) baseCmpBean;
            else
              cmpBean = (WeblogicRdbmsBeanBean) baseCmpBean;

            xm.addTag("ejbgen:cmp-field");

            // Runs before the column lookup, so the primary-key flag is set even when no column
            // mapping is found.
            possiblySetPrimKeyFieldAttribute(xm, fields[i], entity);

            // The column comes from the older RDBMS bean's field maps when that bean exists,
            // otherwise from the field maps of every table map in the wl 2.0 bean. Each matching
            // field map adds a column attribute, so a field mapped in two tables gets two of them.
            if (null != cmpBean) {
              final FieldMapBean[] fm = cmpBean.getFieldMaps();
              for (int k = 0; k < fm.length; k++)
                if (fm[k].getCmpField().equals(fields[i].getFieldName()))
                  xm.addAttribute("ejbgen:cmp-field", "column", fm[k].getDbmsColumn());
            }
            else if (null != cmpBean20) {
              final TableMapBean[] tableMaps = cmpBean20.getTableMaps();
              for (int j = 0; j < tableMaps.length; j++) {
                final TableMapBean tableMap = tableMaps[j];
                final weblogic.j2ee.descriptor.wl.FieldMapBean[] fm = tableMap.getFieldMaps();
                for (int k = 0; k < fm.length; k++)
                  if (fm[k].getCmpField().equals(fields[i].getFieldName()))
                    xm.addAttribute("ejbgen:cmp-field", "column", fm[k].getDbmsColumn());
              }
            }
            else {
              // With no RDBMS bean at all, the column defaults to the field name itself.
              xm.addAttribute("ejbgen:cmp-field", "column", fields[i].getFieldName());
            }
          }
        }
      }
    }
  }

  /**
   * Marks the getter as primkey-field when fieldBean is the entity's declared primkey-field or,
   * when none is declared, when its name is among the fields that findPKFields reads from the
   * primary-key class.
   */
  private void possiblySetPrimKeyFieldAttribute(final XMethod xm,
                                                final CmpFieldBean fieldBean,
                                                final EntityBeanBean entity)
  {
    boolean mustSetAttribute = false;
    final String fieldName = fieldBean.getFieldName();
    // A declared primkey-field settles the matter without loading any class; only compound keys
    // fall back to reading the class file.
    final String pkField = entity.getPrimkeyField();
    if (null != pkField) {
      if (pkField.equals(fieldName))
        mustSetAttribute = true;
    }
    else {
      // Search by classfile
      try {
        final Collection cmpFields = findPKFields(m_classLoader, entity);
        for (final Iterator it = cmpFields.iterator(); it.hasNext();) {
          final String field = (String) it.next();
          if (fieldName.equals(field)) {
            mustSetAttribute = true;
            break;
          }
        }
      }
      catch (final ClassNotFoundException ex) {
        // A primary-key class that cannot be loaded is printed as a stack trace and leaves the
        // attribute unset, so the tag generation carries on.
        ex.printStackTrace();
      }
    }

    if (mustSetAttribute)
      xm.addAttribute("ejbgen:cmp-field", "primkey-field", "True");
  }

  /**
   * Adds ejbgen:relation and ejbgen:cmr-field tags from the ejb-jar relationships, and then adds
   * the joint-table and fk-column attributes from the WebLogic RDBMS relations. The CMP step runs
   * second and uses the same makeKey rule, so it reaches relation keys created by the first step.
   */
  public void createRelationAndCmrTags(final EJBGenClass[] classes) {
    final String tn = "ejbgen:relation";

    if (null != m_jar20 && null != m_jar20.getRelationships()) {
      final EjbRelationBean[] relations = m_jar20.getRelationships().getEjbRelations();
      for (int i = 0; i < relations.length; i++) {
        for (int j = 0; j < relations[i].getEjbRelationshipRoles().length; j++) {
          // Each relation is taken to have two roles, so each role is paired with the other one:
          // role 0 with role 1, and role 1 with role 0.
          int otherIndex = 0;
          if (0 == j)
            otherIndex = 1;

          final EjbRelationshipRoleBean thisRole = relations[i].getEjbRelationshipRoles()[j];
          final EjbRelationshipRoleBean otherRole = relations[i].getEjbRelationshipRoles()[otherIndex];

          // Each role is passed as thisRole once, so both sides of a relation get their own
          // relation tag on their own bean.
          createEJBRelations(relations[i], thisRole, otherRole);
        }
      }
    }

    createCMPRelations(classes);
  }


  /**
   * Adds the ejb-client-jar tag with the file name only when the ejb-jar declares a client jar.
   */
  public void createEJBClientJarTags(final EJBGenClass ejbGenClass, final Object cmbd) {
    final Object desc = ReflectionUtils.CompositeMBeanDescriptor_getEJBDescriptor(cmbd);
    final EjbJarBean jar20 = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
    if (null != jar20) {
      final String tn = "ejbgen:ejb-client-jar";
      if (null != jar20.getEjbClientJar()) {
        ejbGenClass.addUniqueClassTag(tn);
        ejbGenClass.possiblySetClassAttribute(tn, "file-name", jar20.getEjbClientJar());
      }
    }
  }

  /**
   * Adds the automatic-key-generation tag, with generator type, name and key cache size, only for
   * beans whose RDBMS bean is of the wl 2.0 type and declares key generation.
   */
  public void createAutomaticKeyGenerationTags(final EJBGenClass ejbGenClass,
                                               final Object cmbd)
  {
    final BaseWeblogicRdbmsBeanBean baseCmpBean =
            ReflectionUtils.CompositeMBeanDescriptor_getRDBMSBean(cmbd);
    weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean cmpBean20 = null;
    if (baseCmpBean instanceof weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean)
      cmpBean20 = (weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean) baseCmpBean;

    if (null != cmpBean20 && null != cmpBean20.getAutomaticKeyGeneration()) {
      final String tn = "ejbgen:automatic-key-generation";
      ejbGenClass.addUniqueClassTag(tn);
      final AutomaticKeyGenerationBean akg = cmpBean20.getAutomaticKeyGeneration();
      ejbGenClass.possiblySetClassAttribute(tn, "type", akg.getGeneratorType());
      ejbGenClass.possiblySetClassAttribute(tn, "name", akg.getGeneratorName());
      ejbGenClass.possiblySetClassAttribute(tn, "cache-size", akg.getKeyCacheSize());
    }
  }

  /**
   * Adds the create-default-dbms-tables tag when any RDBMS jar sets that element; the loop stops
   * at the first match, so the tag is added at most once by this method.
   */
  public void createDefaultDBMSTables(final EJBGenClass ejbGenClass,
                                      final Object cmbd)
  {
    final Object desc = ReflectionUtils.CompositeMBeanDescriptor_getEJBDescriptor(cmbd);
    final WeblogicRdbmsJarBean[] jars20 = ReflectionUtils.EjbDescriptorBean_getWeblogicRdbmsJarBeans(desc);
    for (int i = 0; i < jars20.length; i++) {
      if (jars20[i].getCreateDefaultDbmsTables() != null) {
        final String tn = "ejbgen:create-default-dbms-tables";
        ejbGenClass.addUniqueClassTag(tn);
        break;
      }
    }
  }


  //==========================================================================
  //===   PRIVATE
  //==========================================================================

  private void createEJBRelations(final EjbRelationBean relation,
                                  final EjbRelationshipRoleBean thisRole,
                                  final EjbRelationshipRoleBean otherRole)
  {
    // Relies on m_cmbd[i] and m_classes[i] describing the same bean, as set up in the constructor.
    for (int i = 0; i < m_cmbd.length; i++) {
      final EnterpriseBeanBean ebb = ReflectionUtils.CompositeMBeanDescriptor_getBean(m_cmbd[i]);
      if (ebb instanceof EntityBeanBean) {
        final EJBGenClass ejbGenClass = m_classes[i];
        final EntityBeanBean entity = (EntityBeanBean) ebb;
        final String ejbName = ReflectionUtils.CompositeMBeanDescriptor_getEJBName(m_cmbd[i]);

        // Tags the getter of the role's CMR field as ejbgen:cmr-field on the bean that is the
        // source of this role; a role with no cmr-field adds nothing here.
        if (null != thisRole.getCmrField() &&
            thisRole.getRelationshipRoleSource().getEjbName().equals(ejbName))
        {
          final String cmrFieldName = thisRole.getCmrField().getCmrFieldName();
          final String getter = makeGetter(cmrFieldName);
          final XMethod xm = ejbGenClass.findMethod(getter, null, null);

          if (null == xm) {
            MessageSvc.get().debugLog("Warning:  " + ejbName +
                                      ": couldn't find a getter for cmr field " + cmrFieldName);
          }
          else {
            xm.addTag("ejbgen:cmr-field");
          }
        }

        // The target EJB stays null when the other role has no relationship-role-source.
        final String thisEJBName = thisRole.getRelationshipRoleSource().getEjbName();
        String targetEJB = null;
        if (null != otherRole.getRelationshipRoleSource()) {
          targetEJB = otherRole.getRelationshipRoleSource().getEjbName();
        }
        if (thisEJBName.equals(entity.getEjbName())) {
          final String name = relation.getEjbRelationName();
          final CmrFieldBean fm = thisRole.getCmrField();
          final String cmrField = null != fm ? fm.getCmrFieldName() : null;
          // The key is the relation name plus the role name, or the CMR field name when the role
          // has none, so each side of a relation keeps its own tag instance.
          final String key = makeKey(relation, thisRole);
          final String tn = "ejbgen:relation";

          ejbGenClass.addMultiClassTag(tn, key);

          ejbGenClass.possiblySetClassAttribute(tn, key, "name", name);
          ejbGenClass.possiblySetClassAttribute(tn,
                                                key,
                                                "role-name",
                                                thisRole.getEjbRelationshipRoleName());
          ejbGenClass.possiblySetClassAttribute(tn,
                                                key,
                                                "multiplicity",
                                                thisRole.getMultiplicity());
          ejbGenClass.possiblySetClassAttribute(tn,
                                                key,
                                                "target-ejb",
                                                targetEJB);
          // cascade-delete is true exactly when the element is present, because the element has no
          // value of its own.
          ejbGenClass.possiblySetClassAttribute(tn,
                                                key,
                                                "cascade-delete",
                                                null != thisRole.getCascadeDelete());
          ejbGenClass.possiblySetClassAttribute(tn, key, "cmr-field", cmrField);
        }
      }
    }
  }

  /**
   * For each WebLogic RDBMS relationship role that has column maps, joins its foreign-key columns
   * with commas and then chooses which ejb-jar role receives the joint-table and fk-column
   * attributes. For example, column maps ORDER_ID and LINE_NO give fk-column "ORDER_ID,LINE_NO".
   */
  private void createCMPRelations(final EJBGenClass[] classes) {
    final String tn = "ejbgen:relation";

    final WeblogicRdbmsJarBean[] jars20 =
            ReflectionUtils.EjbDescriptorBean_getWeblogicRdbmsJarBeans(m_desc);
    // Only prints a warning; the loop below then runs zero times and no CMP relation attributes
    // are added.
    if (jars20.length == 0) {
      _systemOut.println("Warning:  the weblogic-cmp-Rdbms.xml descriptor is not EJB 2.0");
    }

    for (int iJars = 0; iJars < jars20.length; iJars++) {
      final WeblogicRdbmsJarBean jar20 = jars20[iJars];
      final WeblogicRdbmsRelationBean[] relations = jar20.getWeblogicRdbmsRelations();

      for (int iRelations = 0; iRelations < relations.length; iRelations++) {
        final WeblogicRdbmsRelationBean rel = relations[iRelations];

        for (int iRoles = 0; iRoles < rel.getWeblogicRelationshipRoles().length; iRoles++) {
          final WeblogicRelationshipRoleBean role = rel.getWeblogicRelationshipRoles()[iRoles];
          final RelationshipRoleMapBean roleMap = role.getRelationshipRoleMap();
          if (null != roleMap && null != roleMap.getColumnMaps()) {
            final StringBuffer fk = new StringBuffer();
            for (int m = 0; m < roleMap.getColumnMaps().length; m++) {
              if (m > 0)
                fk.append(",");
              fk.append(roleMap.getColumnMaps()[m].getForeignKeyColumn());
            }

            // The ejb-jar is read through the first composite descriptor, so at least one class
            // must exist; the relation is matched by name.
            final EjbRelationBean ejbRel = findRelation(m_cmbd[0], rel.getRelationName());
            assert null != ejbRel;
            final EjbRelationshipRoleBean role0 = ejbRel.getEjbRelationshipRoles()[0];
            final EjbRelationshipRoleBean role1 = ejbRel.getEjbRelationshipRoles()[1];

            EjbRelationshipRoleBean otherRole = null;

            // Try to find which role the table is on; it is on the other one
            if (role.getRelationshipRoleName().equals(role1.getEjbRelationshipRoleName()))
              otherRole = role0;
            else
              otherRole = role1;

            // Mult:many roles are never the ones with the key
            final boolean many0 = "many".equalsIgnoreCase(role0.getMultiplicity());
            // When exactly one side is "many", that side is chosen whatever the role names say;
            // when both or neither are "many", the role-name test above decides.
            final boolean many1 = "many".equalsIgnoreCase(role1.getMultiplicity());
            if (many0 && !many1)
              otherRole = role0;
            else if (!many0 && many1)
              otherRole = role1;


            // Attributes go on the bean that is the source of the chosen role, under the key of
            // that role.
            setCMPAttributes(classes, tn, rel, fk, ejbRel, otherRole);
          }
        }
      }
    }
  }

  /**
   * Finds the class whose EJB name is the source of otherRole and sets joint-table and fk-column
   * under the makeKey key of that role, the same key createEJBRelations used for the relation tag.
   */
  private void setCMPAttributes(final EJBGenClass[] classes,
                                final String tn,
                                final WeblogicRdbmsRelationBean rel,
                                final StringBuffer fk,
                                final EjbRelationBean ejbRel,
                                final EjbRelationshipRoleBean otherRole)
  {
    final String ejbName = otherRole.getRelationshipRoleSource().getEjbName();
    EJBGenClass ejbgenClass = null;
    for (int i = 0; i < classes.length; i++) {
      if (classes[i].getEJBName().equals(ejbName)) {
        ejbgenClass = classes[i];
        break;
      }
    }
    assert null != ejbgenClass;

    final String key = makeKey(ejbRel, otherRole);

    ejbgenClass.possiblySetClassAttribute(tn, key, "joint-table", rel.getTableName());
    ejbgenClass.possiblySetClassAttribute(tn, key, "fk-column", fk.toString());
  }

  /**
   * Returns the transaction attribute of the first container-transaction that names this bean with
   * method name "*", or null when there is no assembly descriptor or no such entry.
   */
  private String findDefaultTransaction(final Object cmbd) {
    final Object desc = ReflectionUtils.CompositeMBeanDescriptor_getEJBDescriptor(cmbd);
    final EjbJarBean ejbJar = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
    final AssemblyDescriptorBean ad = ejbJar.getAssemblyDescriptor();
    if (null != ad) {
      final ContainerTransactionBean[] tx = ad.getContainerTransactions();
      for (int i = 0; i <  tx.length; i++)
        for (int j = 0; j < tx[i].getMethods().length; j++) {
          final MethodBean m = tx[i].getMethods()[j];
          final String ejbName = ReflectionUtils.CompositeMBeanDescriptor_getEJBName(cmbd);
          if (m.getEjbName().equals(ejbName) &&
              "*".equals(m.getMethodName()))
          {
            return tx[i].getTransAttribute(); // May be null
          }
        }
    }
    return null;
  }

  /**
   * Returns the transaction attribute of the first container-transaction entry whose EJB name
   * equals ejbName and whose method matches xm. The method name is passed through
   * Utils.unprefixField with "ejb" before the name and parameters are compared, and the result is
   * null when nothing matches.
   */
  private static String findTransaction(final Object desc, final XMethod xm, final String ejbName) {
    final EjbJarBean ejbJar = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
    final AssemblyDescriptorBean ad = ejbJar.getAssemblyDescriptor();
    if (null == ad)
      return null;
    final ContainerTransactionBean[] tx = ad.getContainerTransactions();
    for (int i = 0; i < tx.length; i++) {
      for (int j = 0; j < tx[i].getMethods().length; j++) {
        final MethodBean m = tx[i].getMethods()[j];
        if (ejbName.equals(m.getEjbName()) &&
            Utils.methodEquals(Utils.unprefixField("ejb", xm.getRealName()),
                               xm.getParameterTypes(),
                               m.getMethodName(),
                               paramsToStrings(m.getMethodParams())))
        {
          return tx[i].getTransAttribute();
        }
      }
    }
    return null;

  }

  /**
   * Converts optional method-params into a string array, passing null through when the element is
   * absent.
   */
  private static String[] paramsToStrings(final MethodParamsBean params) {
    return null != params ? params.getMethodParams() : null;
  }

  /**
   * Overload for the WebLogic MethodParamsBean type that findTransactionIsolation passes; it
   * behaves the same as the one above.
   */
  private static String[] paramsToStrings(final weblogic.j2ee.descriptor.wl.MethodParamsBean params)
  {
    return null != params ? params.getMethodParams() : null;
  }


  private static String findWeblogicQl(final weblogic.j2ee.descriptor.wl.WeblogicRdbmsBeanBean cmp20,
                                       final XMethod xm)
  {
    return null;
  }

  /**
   * Builds a Java-style signature with placeholder parameter names n0, n1 and so on. For example,
   * "Collection" with findByName(java.lang.String, int) gives "Collection
   * findByName(java.lang.String n0, int n1)", and with no method-params it gives "Collection
   * findByName()".
   */
  private static String makeSignature(final String returnType, final QueryMethodBean m) {
    String result = returnType + " ";
    result += m.getMethodName() + "(";
    if (null != m.getMethodParams())
      for (int i = 0; i < m.getMethodParams().getMethodParams().length; i++) {
        if (i > 0)
          result += ", ";
        result += m.getMethodParams().getMethodParams()[i] + " n" + i;
      }

    result += ")";
    return result;
  }

  /**
   * Looks through the weblogic-ejb-jar transaction-isolation entries and returns the isolation
   * level of the first method entry that names ejbName and matches the method m in the same way as
   * findTransaction, or null when none matches.
   */
  private static String findTransactionIsolation(final Object desc, final XMethod m, final String ejbName) {
    final WeblogicEjbJarBean wejb =
            ReflectionUtils.EjbDescriptorBean_getWeblogicEjbJarBean(desc);
    final TransactionIsolationBean[] isoLevels = wejb.getTransactionIsolations();
    for (int i = 0; i < isoLevels.length; i++)
      for (int j = 0; j < isoLevels[i].getMethods().length; j++) {
        if (ejbName.equals(isoLevels[i].getMethods()[j].getEjbName()) &&
            Utils.methodEquals(Utils.unprefixField("ejb", m.getRealName()),
                               m.getParameterTypes(),
                               isoLevels[i].getMethods()[j].getMethodName(),
                               paramsToStrings(isoLevels[i].getMethods()[j].getMethodParams())))
        {
          return isoLevels[i].getIsolationLevel();
        }
      }
    return null;
  }


  /**
   * Loads the primary-key class file and collects the names of its fields. If the class loader
   * returns null, it logs the problem and returns an empty list.
   */
  private static Collection findPKFields(final ClassFileLoader cl, final EntityBeanBean entity)
          throws ClassNotFoundException
  {
    final List result = new LinkedList();
    final String pkClassName = entity.getPrimKeyClass();
    final ClassFileBean pkClass = cl.loadClass(pkClassName);
    if (null != pkClass) {
      final FieldBean[] fields = pkClass.getFields();
      for (int i = 0; i < fields.length; i++) {
        // Only a modifier value equal to exactly 1 is accepted; the equality test excludes any
        // field that has further modifier bits set.
        if (1 == fields[i].getModifiers()) {
          result.add(fields[i].getName());
        }
      }
    }
    else {
      MessageSvc.get().debugLog("Couldn't find the primary key class " + pkClassName);
    }

    return result;
  }


  /**
   * Capitalises the first character and prefixes "get", so "lineItems" gives "getLineItems"; an
   * empty field name makes charAt throw.
   */
  private static String makeGetter(final String field) {
    return "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
  }


  /**
   * Builds the key shared by the relation tags. With role name "order-has-items" in relation
   * "Order-Items" it gives "Order-Items@order-has-items". Without a role name it uses the CMR
   * field, as in "Order-Items@items", and with neither it gives just "Order-Items".
   */
  private static String makeKey(final EjbRelationBean rel, final EjbRelationshipRoleBean role) {
    final CmrFieldBean c = role.getCmrField();

    final String roleName = role.getEjbRelationshipRoleName();
    final String relationName = rel.getEjbRelationName();
    String result = relationName + "@" + roleName;
    // The value assigned at declaration is always replaced here, so only these two branches decide
    // the result.
    if (null == roleName)
      result = relationName + (null != c ? "@" + c.getCmrFieldName() : "");
    else
      result = relationName + "@" + roleName;
    return result;
  }

  /**
   * Returns the first ejb-relation whose name equals relName, or null when none does; the ejb-jar
   * must have a relationships element.
   */
  private static EjbRelationBean findRelation(final Object cmbd, final String relName) {
    final Object desc = ReflectionUtils.CompositeMBeanDescriptor_getEJBDescriptor(cmbd);
    final EjbJarBean jar20 = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
    final EjbRelationBean[] relations = jar20.getRelationships().getEjbRelations();
    for (int i = 0; i < relations.length; i++) {
      if (relations[i].getEjbRelationName().equals(relName))
        return relations[i];
    }
    return null;
  }


  /**
   * Linear search by EJB name; it returns the first class with that name, or null when no class
   * has it.
   */
  private EJBGenClass findEJBByName(final String n) {
    for (int i = 0; i < m_classes.length; i++) {
      if (m_classes[i].getEJBName().equals(n))
        return m_classes[i];
    }
    return null;
  }

}
