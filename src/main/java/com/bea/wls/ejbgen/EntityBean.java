/*
 * Builds an in-memory model of one entity bean from the tags on its source class, then writes that
 * bean's parts of three deployment descriptors. The constructor calls readNewTags, which collects
 * CMP, CMR and value-object fields, primary-key data, relations, finders, selects, SQL finders and
 * shapes, caching and cache references, in a fixed order. It then calls
 * initializeTemplateVariables, which turns the finders into Java text for the code templates.
 * After that, generateDD, generateWLDD and generateCMPDD write into a shared XMLStringBuffer from
 * the stored state, without parsing tags again. Problems are reported through Utils.error and
 * Utils.warning.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMethod;
import com.bea.wls.ejbgen.generators.descriptor.AutomaticKey;
import com.bea.wls.ejbgen.generators.descriptor.CMPXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.CachingElement;
import com.bea.wls.ejbgen.generators.descriptor.CachingElements;
import com.bea.wls.ejbgen.generators.descriptor.EJBQL;
import com.bea.wls.ejbgen.generators.descriptor.EntityCacheRef;
import com.bea.wls.ejbgen.generators.descriptor.FieldMap;
import com.bea.wls.ejbgen.generators.descriptor.SQLFinder;
import com.bea.wls.ejbgen.generators.descriptor.SQLShape;
import com.bea.wls.ejbgen.generators.descriptor.StdXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WLSXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicEJBQL;
import com.bea.wls.ejbgen.methods.BeanMethod;
import com.bea.wls.ejbgen.methods.EJBQLMethod;
import com.bea.wls.ejbgen.methods.LocalFinderMethod;
import com.bea.wls.ejbgen.methods.RemoteFinderMethod;
import com.bea.wls.ejbgen.methods.SQLFinderMethod;
import com.bea.wls.ejbgen.methods.SelectMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import weblogic.ejbgen.SqlFinder;

/**
 * This class load tags from the bean source code.
 */
public class EntityBean extends Bean
        implements CMPXMLElementGenerator, StdXMLElementGenerator, WLSXMLElementGenerator {

    /**
     * Message bundle shared by all instances; keys such as "cmr-field-not-found" are formatted
     * into the error and warning texts.
     */
    private static final I18N m_res = I18N.getInstance();

    /**
     * Holds the string "true" or "false" after readNewTags and is written to the reentrant element
     * unchanged.
     */
    private String m_reentrant;
    /**
     * Null when neither the jar settings nor the older class tags give a table-creation mode.
     */
    private String m_createDefaultRdbmsTables = null; // value of create-default-dbms-tables
    /**
     * Primary key class name, qualified by fixPrimKeyClass.
     */
    private String m_pkClass;
    private boolean m_dontGeneratePKClass = false; // whether or not to generate a PK class
    /**
     * The part of m_pkClass before its last dot. It stays null when the name has no dot or starts
     * with one.
     */
    private String m_pkPackage;
    /**
     * Primary key CMPFields, sorted by findPKFields. Only CMP beans set this; for BMP beans it
     * stays null.
     */
    private List m_pkField;

    /**
     * The method arrays start empty, so the getters and the merges in getFinderMethods and
     * getSelectMethods need no null checks.
     */
    private BeanMethod[] m_localFinderMethods = new BeanMethod[0];
    private BeanMethod[] m_remoteFinderMethods = new BeanMethod[0];
    private BeanMethod[] m_localSelectMethods = new BeanMethod[0];
    private BeanMethod[] m_remoteSelectMethods = new BeanMethod[0];

    /**
     * CMPFields keyed by field name, which is the getter name without its "get" prefix.
     */
    private Map m_cmpFields = new HashMap();
    private Map m_valueObjectFields = new HashMap();
    /**
     * Sorted copy built on first call to getSortedCMPFields. CMP fields put into m_cmpFields after
     * that call do not appear in it.
     */
    private List m_sortedCmpFields = null;

    /**
     * CMRFields keyed by field name; setCMRFields can replace the whole map.
     */
    private Map m_cmrFields = new HashMap();
    /**
     * RelationRole objects from the relation tags; for BMP beans it stays an empty list.
     */
    private Collection m_relations = new LinkedList();

    /**
     * Null unless the class carries an automatic-key-generation tag.
     */
    private AutomaticKey m_automaticKey;

    private String m_invalidationTarget = null;

    /**
     * Set once in readNewTags and read by nearly every step after it, so it must be set before
     * finders, fields or descriptors are handled.
     */
    private boolean m_isBMP = false;

    /**
     * Filled by initRelationshipCachingElements and written to the CMP descriptor only when it has
     * at least one element.
     */
    private CachingElements m_relationshipCachingElements = new CachingElements();

    /**
     * EntityCacheRef objects keyed by name; when two refs share a name, the later tag replaces the
     * earlier one.
     */
    private Map m_entityCacheRefs = new HashMap();

    /**
     * Sorted SQL finders. A finder meant for both views appears twice: once for local and once for
     * remote.
     */
    private SQLFinderMethod[] m_sqlFinders = new SQLFinderMethod[0];
    private SQLShape[] m_sqlShapes = new SQLShape[0];

    /**
     * Construct a new EntityBean object
     */
    public EntityBean(JClass classDoc, EJBGenContext context) {
        // The superclass must load the bean's tags and attributes first, because readNewTags reads
        // them through getBeanAttribute. initializeTemplateVariables must come after readNewTags,
        // since it renders the finder arrays that readNewTags fills.
        super(classDoc, com.bea.wls.ejbgen.Tags.ENTITY, context);
        readNewTags();
        initializeTemplateVariables();
    }

    /**
     * The order matters. The primary key class is read before CMP fields, and CMP fields before
     * primary-key fields, because findPKFields looks fields up in m_cmpFields. validatePKClass
     * needs both results. m_isBMP is set before finders are read, since findFindersNewTag branches
     * on it. CMR fields are read before relations, because findRelationsNewTag looks them up.
     */
    private void readNewTags() {
        addTemplateProperty("ejb-name", getEJBName());

        // m_pkClass is still null here, so the default is null. An absent attribute leaves
        // m_pkClass null and trips the assertion.
        m_pkClass = fixPrimKeyClass(getBeanAttribute("prim-key-class", m_pkClass));
        Debug.assertion(null != m_pkClass, "prim-key-class is null");


        // Check to see if prim-key-class-nogen has been set and will not generate
        // a PK class if this value is true
        if ("true".equalsIgnoreCase(getBeanAttribute("prim-key-class-nogen"))) {
            setDontGeneratePKClass(true);
        }

        if (null != m_pkClass) {
            // For example, "com.x.OrderPK" gives m_pkPackage "com.x". "OrderPK" has no dot, so
            // lastIndexOf returns -1 and m_pkPackage stays null.
            int ind = m_pkClass.lastIndexOf(".");
            if (ind > 0) {
                m_pkPackage = m_pkClass.substring(0, ind);
            }
        }

        // Defaults to "false"; only a reentrant value of "true" in any case changes it.
        m_reentrant = "false";
        if ("true".equalsIgnoreCase(getBeanAttribute("reentrant"))) {
            m_reentrant = "true";
        }

        m_invalidationTarget = getBeanAttribute("invalidation-target", m_invalidationTarget);
        // Only "bmp", in any case, marks the bean as bean-managed; any other persistence-type, or
        // none, is treated as container-managed.
        m_isBMP = "bmp".equalsIgnoreCase(getBeanAttribute("persistence-type"));

        // BMP beans skip CMP field and primary-key discovery and validation, so their m_pkField
        // stays null.
        if (!m_isBMP) {
            m_cmpFields = findCMPFields(com.bea.wls.ejbgen.Tags.CMP_FIELD);
            m_pkField = findPKFields();

            validatePKClass(m_pkClass, m_pkField);
        }
        // Value-object fields are collected for both BMP and CMP beans.
        m_valueObjectFields = findValueObjectFields(com.bea.wls.ejbgen.Tags.VALUE_OBJECT_FIELD);

        Properties kp = findOptionalTag(com.bea.wls.ejbgen.Tags.AUTOMATIC_KEY_GENERATION);
        if (null != kp) {
            String type = kp.getProperty("type");
            String name = kp.getProperty("name");
            String cacheSize = kp.getProperty("cache-size");
            String s_selectFirstSequenceKeyBeforeUpdate = kp.getProperty("select-first-sequence-key-before-update");
            Boolean selectFirstSequenceKeyBeforeUpdate = null;
            // Kept as a three-state Boolean, so AutomaticKey can tell an absent attribute (null)
            // from an explicit false.
            if (s_selectFirstSequenceKeyBeforeUpdate != null) {
                selectFirstSequenceKeyBeforeUpdate = new Boolean("true".equalsIgnoreCase(s_selectFirstSequenceKeyBeforeUpdate));
            }
            m_automaticKey = new AutomaticKey(type, name, cacheSize, selectFirstSequenceKeyBeforeUpdate, this);
        }

        // CMR fields, relations and select methods exist only for container-managed beans.
        // verifyRelations runs after both maps are filled.
        if (!isBMP()) {
            m_cmrFields = findCMRFields(com.bea.wls.ejbgen.Tags.CMR_FIELD);
            m_relations = findRelationsNewTag(com.bea.wls.ejbgen.Tags.RELATION);
            m_localSelectMethods = findSelectsNewTag(getEJBName());
            verifyRelations(m_cmrFields, m_relations);
        }
        // The same finder tags are read twice, once per view; mustGenerate decides which tags
        // belong to each view.
        m_localFinderMethods = findFindersNewTag(com.bea.wls.ejbgen.Tags.FINDER, true);
        m_remoteFinderMethods = findFindersNewTag(com.bea.wls.ejbgen.Tags.FINDER, false);

        m_createDefaultRdbmsTables = parseCreateRdbmsTableTag();

        // Cache references are gathered before initRelationshipCachingElements and before
        // descriptor generation, where generateCache checks m_entityCacheRefs.
        m_entityCacheRefs = findEntityCacheRefs();
        initRelationshipCachingElements();

        m_sqlFinders = findSQLFinders();

        m_sqlShapes = findSQLShapes();
        // Runs last, once every collection above has been filled.
        verifyBean();
    }

    /**
     * Makes one SQLShape from the annotation of each sql-shape class tag, in the order the tags
     * are returned.
     */
    private SQLShape[] findSQLShapes() {
        final Collection result = new ArrayList();
        final XTag[] tags = JAMTagParser.findAllClassTags(getJAMClassDoc(), Tags.SQL_SHAPE, this);
        for (int i = 0; i < tags.length; i++) {
            SQLShape sqlShape = new SQLShape(tags[i].getAnnotation());
            result.add(sqlShape);
        }
        return (SQLShape[]) result.toArray(new SQLShape[result.size()]);
    }

    /**
     * Gathers the cmr-field names that relations refer to, then removes every name present in
     * getCMRFields(). This map is the same one readNewTags has just stored and passed in. Any
     * names left over are reported together in one error.
     */
    private void verifyRelations(Map cmrFields, Collection relations) {
        /* The relations belonging to this entity should all match some cmr-field.
         * Verify that no relations belong to a cmr-field that doesn't exist.
         */
        HashMap missingFields = new HashMap();
        // A map keyed by name lists a field once, even when several relations refer to it.
        for (Iterator itRelations = relations.iterator(); itRelations.hasNext();) {
            final RelationRole rel = (RelationRole) itRelations.next();
            final CMRField relField = rel.getCMRField();
            if (null != relField) {
                missingFields.put(relField.getName(), relField);
            }
        }
        // remove all existing cmr-fields
        for (Iterator itFields = getCMRFields().values().iterator(); itFields.hasNext();) {
            final CMRField f = (CMRField) itFields.next();
            missingFields.remove(f.getName());
        }
        // For example, if relations name "orders" and "items" and only "orders" is a CMR field,
        // the message receives "items ".
        if (missingFields.size() > 0) {
            StringBuffer mf = new StringBuffer();
            for (Iterator it = missingFields.keySet().iterator(); it.hasNext();) {
                mf.append(it.next().toString()).append(" ");
            }
            Utils.error(getEJBName(), getSourcePosition(),
                    m_res.format("cmr-field-not-found", mf.toString()));
        }
    }

    /**
     * The jar-wide create-tables setting takes priority. Only when it is null are the class-level
     * tags read, and a value found there also raises a deprecation warning. The result is null
     * when neither source gives a value.
     */
    public String parseCreateRdbmsTableTag() {
        final String result;
        // try using the new, "better" way
        result = newParseCreateRdbmsTableTag();
        if (null == result) {
            String oldResult = oldParseCreateRdbmsTableTag();
            if (null != oldResult) {
                Utils.warning(getEJBName(), getSourcePosition(), m_res.getString("deprecated-create-tables"));
                return oldResult;
            }
        }

        // return null if old way not found, either.
        return result;
    }

    /**
     * Returns the create-tables value from the jar settings, or null when the jar settings do not
     * set one.
     */
    private String newParseCreateRdbmsTableTag() {
        final String create = getJarSettings().getCreateTables();
        final String result = (null != create) ? create.toString() : null;
        return result;
    }

    /**
     * Reads the create-default-dbms-tables tag first and falls back to the rdbms spelling, with a
     * deprecation warning. A tag without a value counts as "true". Either boolean then becomes
     * "CreateOnly": value="false" gives "CreateOnly", a bare tag gives "CreateOnly", and no tag
     * gives null.
     */
    public String oldParseCreateRdbmsTableTag() {
        String result = null;

        Properties create = findOptionalTag(com.bea.wls.ejbgen.Tags.CREATE_DEFAULT_DBMS_TABLES);
        if (null == create) {
            create = findOptionalTag(com.bea.wls.ejbgen.Tags.CREATE_DEFAULT_RDBMS_TABLES);
            if (null != create) {
                Utils.warning(getEJBName(), getSourcePosition(),
                        m_res.format("deprecated",
                                Tags.CREATE_DEFAULT_RDBMS_TABLES.getName(), com.bea.wls.ejbgen.Tags.CREATE_DEFAULT_DBMS_TABLES.getName()));
            }
        }

        if (null != create) {
            result = create.getProperty("value", null);
            if (null == result) {
                //default is CreateOnly
                result = "true";
            }
        }

        // equalsIgnoreCase is false for a null result, so the absent case returns null without
        // this warning.
        if ("true".equalsIgnoreCase(result) || "false".equalsIgnoreCase(result)) {
            Utils.warning(getEJBName(), getSourcePosition(),
                    "create-default-dbms-tables is specified with a boolean," +
                            " which is illegal for WLS 8.1.  Changing this value to " +
                            "CreateOnly, but strongly recommend " +
                            " that you make sure this is what you want.");
            result = "CreateOnly";
        }

        return result;
    }

    /**
     * A name that Utils.isUnqualifiedJavaLangType accepts gets "java.lang." prepended, with a
     * warning. A dotless name it rejects takes the bean's package: for example, "OrderPK" in
     * package com.x becomes "com.x.OrderPK". Null, dotted names, and dotless names in a bean
     * without a package are returned unchanged.
     */
    private String fixPrimKeyClass(String pkClass) {
        String result = pkClass;
        if (Utils.isUnqualifiedJavaLangType(pkClass)) {
            Utils.warning(getEJBName(), getSourcePosition(), m_res.format("unqualified", pkClass, pkClass));
            result = "java.lang." + pkClass;
        } else if (pkClass != null &&
                pkClass.indexOf('.') == -1 &&
                getPackage() != null) {
            result = getPackage() + "." + pkClass;
        }
        return result;
    }

    /**
     * Turns each relationship-caching-element tag into a CachingElement. Its cmr-field attribute
     * may hold several names, split by Utils.parseMultiValueString.
     */
    private void initRelationshipCachingElements() {
        final Collection c = findTags(com.bea.wls.ejbgen.Tags.RELATIONSHIP_CACHING_ELEMENT);
        for (Iterator it = c.iterator(); it.hasNext();) {
            final Properties prop = (Properties) it.next();
            final String cachingName = prop.getProperty("caching-name");
            final String[] cmrFieldNames = Utils.parseMultiValueString(prop.getProperty("cmr-field"));
            final String groupName = prop.getProperty("group-name");
            final String id = prop.getProperty("id");
            final String parentId = prop.getProperty("parent-id");

            final CachingElement ce =
                    new CachingElement(cachingName, cmrFieldNames, groupName, id, parentId);
            m_relationshipCachingElements.addCachingElement(ce);
        }
    }

    /**
     * An explicit generate-on attribute decides alone. "Local" (any case) selects only the local
     * view and "remote" only the remote one, so any other value selects neither. Without the
     * attribute, the tag follows whether the bean generates that view's home class. For example,
     * generate-on="Local" gives true for onLocal=true and false for onLocal=false.
     */
    private boolean mustGenerate(Properties prop, boolean onLocal) {
        boolean result = false;

        String generateOn = prop.getProperty("generate-on");
        getFileGenerationOptions();
        final boolean isRemote = mustGenerateRemoteHomeClass();
        final boolean isLocal = mustGenerateLocalHomeClass();
        if (onLocal) {
            if (null != generateOn) {
                result = "Local".equalsIgnoreCase(generateOn);
            } else {
                result = isLocal;
            }
        } else {
            if (null != generateOn) {
                result = "remote".equalsIgnoreCase(generateOn);
            } else {
                result = isRemote;
            }
        }
        return result;
    }

    /**
     * BMP finders come from ejbFind methods in the bean class; CMP finders come from finder tags.
     */
    private BeanMethod[] findFindersNewTag(EJBGenTag gtag, boolean onLocal) {
        BeanMethod[] result;
        if (isBMP()) {
            result = findBMPFinderMethods(gtag, onLocal);
        } else {
            result = findCMPFinderMethods(gtag, onLocal);
        }
        return result;
    }

    /**
     * Each method whose name starts with "ejbFind" becomes a finder, named by removing the "ejb"
     * prefix with Utils.unprefixField. Its exceptions and parameters are copied from the method.
     * The EJB-QL and descriptor settings are left null, because BMP finders are never written as
     * queries.
     */
    private BeanMethod[] findBMPFinderMethods(EJBGenTag gtag, boolean onLocal) {
        List vResult = new ArrayList();
        final JMethod[] methods = getJAMClassDoc().getMethods();

        for (int i = 0; i < methods.length; i++) {
            final JMethod m = methods[i];
            if (m.getSimpleName().startsWith("ejbFind")) {
                final String name = Utils.unprefixField(this, "ejb", m.getSimpleName());
                String pkg = getPackage();
                final String[] finderExceptions = JAMTagParser.convertExceptions(m.getExceptionTypes());
                final Parameter[] parameters = JAMTagParser.convertParameters(m.getParameters());
                if (null != pkg) {
                    pkg = pkg + ".";
                }
                // Set and Collection return types are kept as simple names. Any other return type
                // becomes the view interface in the bean's package: for example, package com.x
                // with local name OrderLocal gives "com.x.OrderLocal".
                String returnType = m.getReturnType().getSimpleName();
                if (!"Set".equals(returnType) && !"Collection".equals(returnType)) {
                    returnType = (null != pkg ? pkg : "") + (onLocal ? getLocalName() : getRemoteName());
                }

                BeanMethod bm = null;
                if (onLocal) {
                    bm = new LocalFinderMethod(this, returnType, name, parameters, finderExceptions,
                            null, null, null, null, null, new XTag[0], null, null, null);
                } else {
                    bm = new RemoteFinderMethod(this, returnType, name, parameters, finderExceptions,
                            null, null, null, null, null, new XTag[0], null, null, null);
                }
                vResult.add(bm);
            }
        }
        return (BeanMethod[]) vResult.toArray(new BeanMethod[vResult.size()]);
    }

    /**
     * Builds one EJBQLMethod for each finder tag selected for this view. A tag whose signature
     * contains "findByPrimaryKey(" is not parsed: a fixed method taking one primary-key parameter
     * is built in its place. When no such tag exists but the view's home is generated, one is
     * added. So the result holds at most one findByPrimaryKey, and it is sorted.
     */
    private BeanMethod[] findCMPFinderMethods(EJBGenTag gtag, boolean onLocal) {
        final Collection resultList = new LinkedList();
        EJBQLMethod findByPrimaryKeyMethod = null;

        // The single "primaryKey" parameter of type getPKClass() that every findByPrimaryKey built
        // here takes.
        final Parameter[] fbpkParameter = {new Parameter(getPKClass(), "primaryKey")};

        final Collection finderTags = findTags(gtag);
        // An empty Properties has no generate-on, so this only asks whether this view's home class
        // is generated, which decides whether a default findByPrimaryKey is needed.
        final boolean pkMustGenerate = mustGenerate(new Properties(), onLocal);
        for (Iterator it = finderTags.iterator(); it.hasNext();) {
            final Properties prop = (Properties) it.next();

            final boolean mustGenerate = mustGenerate(prop, onLocal);

            if (mustGenerate) {
                final String sig = prop.getProperty("signature");
                final String ejbQL = prop.getProperty("ejb-ql");
                final String comment = prop.getProperty("comment");
                final String iu = prop.getProperty("include-updates");
                if (!isBMP() && null == sig) {
                    Utils.error(getEJBName(), prop, m_res.getString("entity-mandatory-attribute-not-found"));
                }

                final String tx = prop.getProperty("transaction-attribute");
                final String iso = prop.getProperty("isolation-level");

                String rtm = prop.getProperty("result-type-mapping");

                String groupName = prop.getProperty("group-name");
                String distinct = prop.getProperty("sql-select-distinct");
                String cachingName = prop.getProperty("caching-name");
                String maxElements = prop.getProperty("max-elements");
                WeblogicEJBQL weq = null;
                String wlEJBQL = prop.getProperty("weblogic-ejb-ql");
                // The server-specific query object is built only when at least one of these
                // attributes is present. Otherwise weq stays null, and generateCMPDD writes no
                // weblogic-query for this finder.
                if (null != wlEJBQL ||
                        null != iu ||
                        null != groupName ||
                        null != distinct ||
                        null != cachingName ||
                        null != maxElements) {
                    // Each Boolean is null when its attribute is missing, and otherwise true only
                    // for "true" in any case.
                    Boolean includeUpdates = null != iu ? new Boolean("true".equalsIgnoreCase(iu)) : null;
                    Boolean sqlSelectDistinct = null != distinct ? new Boolean("true".equalsIgnoreCase(distinct)) : null;

                    weq = new WeblogicEJBQL(wlEJBQL, includeUpdates, groupName, sqlSelectDistinct, cachingName, maxElements);
                }
                final Parameter[] p = {new Parameter(getPKClass(), "primaryKey")};
                if (onLocal) {
                    EJBQLMethod fm = null;
                    if (-1 != sig.indexOf("findByPrimaryKey(")) {
                        // If several tags name findByPrimaryKey, the last one handled replaces the
                        // earlier ones. Here the return type is the unqualified local name.
                        findByPrimaryKeyMethod = new LocalFinderMethod(this, getLocalName(), "findByPrimaryKey", fbpkParameter,
                                new String[0], null, weq, tx, iso, rtm, null, null, null, null);
                    } else {
                        // A comment attribute, when given, is attached so the generated interface
                        // carries it.
                        fm = parseLocalFinderSignature(sig, ejbQL, weq, tx, iso, this, rtm);
                        if (null != comment) {
                            fm.setComment(comment);
                        }
                        resultList.add(fm);
                    }
                } else {
                    EJBQLMethod fm = null;
                    if (-1 != sig.indexOf("findByPrimaryKey(")) {
                        findByPrimaryKeyMethod = new RemoteFinderMethod(this, getRemoteName(), "findByPrimaryKey", fbpkParameter,
                                new String[0], null, weq, tx, iso, rtm, null, null, null, null);
                    } else {
                        fm = parseFinderSignature(sig, ejbQL, weq, tx, iso, this, rtm);
                        if (null != comment) {
                            fm.setComment(comment);
                        }
                        resultList.add(fm);
                    }
                }
            }
        }
        // The default findByPrimaryKey's return type is package-qualified from the file generation
        // options. For example, local package com.x.ejb and name OrderLocal give
        // "com.x.ejb.OrderLocal"; a null package gives just "OrderLocal".
        if (pkMustGenerate && null == findByPrimaryKeyMethod) {
            if (onLocal) {
                final String pkg = getFileGenerationOptions().getLocalPackage();
                final String returnType = (null != pkg ? pkg + "." : "") + getLocalName();
                findByPrimaryKeyMethod = new LocalFinderMethod(this, returnType, "findByPrimaryKey", fbpkParameter,
                        new String[0], null, null, null, null, null, null, null, null, null);
            } else {
                final String pkg = getFileGenerationOptions().getRemotePackage();
                final String returnType = (null != pkg ? pkg + "." : "") + getRemoteName();
                findByPrimaryKeyMethod = new RemoteFinderMethod(this, returnType, "findByPrimaryKey", fbpkParameter,
                        new String[0], null, null, null, null, null, null, null, null, null);
            }
        }

        if (null != findByPrimaryKeyMethod) {
            resultList.add(findByPrimaryKeyMethod);
        }

        BeanMethod[] result = (BeanMethod[]) resultList.toArray(new BeanMethod[0]);
        // Sorting with BeanMethod.COMPARATOR gives generated code and descriptors an order that
        // does not depend on tag order.
        Arrays.sort(result, BeanMethod.COMPARATOR);

        if (null == result) {
            result = new BeanMethod[0];
        }
        return result;
    }

    private boolean isRemote(SQLFinder finderDD) {
        // True for finders marked remote, and for those with no generate-on or an unspecified one.
        return checkGenerateOn(finderDD, SqlFinder.GenerateOn.REMOTE.toString());
    }

    private boolean isLocal(SQLFinder finderDD) {
        // True for finders marked local, and for those with no generate-on or an unspecified one.
        return checkGenerateOn(finderDD, SqlFinder.GenerateOn.LOCAL.toString());
    }

    /**
     * An absent or UNSPECIFIED generate-on matches both views, so such a SQL finder is built for
     * local and remote alike.
     */
    private boolean checkGenerateOn(SQLFinder finderDD, String value) {
        String generateOn = finderDD.getGenerateOn();
        return generateOn == null ||
                generateOn.equals(value) ||
                generateOn.equals(SqlFinder.GenerateOn.UNSPECIFIED.toString());
    }

    /**
     * For each sql-finder tag, parses the signature and builds one SQLFinderMethod per selected
     * view. When both views apply, only the second, remote instance is flagged isLocalAndRemote.
     * shouldGenerate uses that flag so descriptors write such a finder once.
     */
    private SQLFinderMethod[] findSQLFinders() {
        final Collection resultList = new LinkedList();

        final XTag[] tags = JAMTagParser.findAllClassTags(getJAMClassDoc(), com.bea.wls.ejbgen.Tags.SQL_FINDER, this);
        for (int i = 0; i < tags.length; i++) {
            SQLFinder sqlDD = new SQLFinder(tags[i].getAnnotation());
            String sig = tags[i].getProperties().getProperty("signature");
            Method finder = Utils.parseMethodSignature(sig);
            boolean isLocal = isLocal(sqlDD);
            boolean isRemote = isRemote(sqlDD);
            SQLFinderMethod sqlFinderMethod = null;
            if (isLocal) {
                sqlFinderMethod = new SQLFinderMethod(this, finder.getReturnType(), finder.getName(), finder.getParams(), sqlDD,
                        true);
                resultList.add(sqlFinderMethod);
            }
            if (isRemote) {
                sqlFinderMethod = new SQLFinderMethod(this, finder.getReturnType(), finder.getName(), finder.getParams(), sqlDD, false);
                resultList.add(sqlFinderMethod);
            }
            if (isRemote && isLocal) {
                sqlFinderMethod.setIsLocalAndRemote(true);
            }
        }

        SQLFinderMethod[] result = (SQLFinderMethod[]) resultList.toArray(new SQLFinderMethod[0]);
        // Sorted with SQLFinderMethod.COMPARATOR, which also fixes the order in which
        // shouldGenerate sees the local and remote copies.
        Arrays.sort(result, SQLFinderMethod.COMPARATOR);

        if (null == result) {
            result = new SQLFinderMethod[0];
        }
        return result;
    }

    /**
     * Writes the entity element of the standard descriptor, with its children in the order that
     * element's schema expects: names and interfaces, classes and persistence settings, CMP fields
     * and primary key, common elements, then queries. Query elements are written only for
     * container-managed beans.
     */
    public void generateDD(XMLStringBuffer xsb) {
        xsb.push("entity");
        xsb.addRequired("ejb-name", getEJBName());

        generateRemote(xsb);
        generateLocal(xsb);

        xsb.addRequired("ejb-class", getFullName());
        final String persistenceType = isBMP() ? "Bean" : "Container";
        xsb.addRequired("persistence-type", persistenceType);
        xsb.addRequired("prim-key-class", getPKClass());
        xsb.addRequired("reentrant", getReentrant());
        if (!isBMP()) {
            xsb.addRequired("cmp-version", "2.x");
            xsb.addOptional("abstract-schema-name", getAbstractSchemaName());
            for (Iterator it = getSortedCMPFields().iterator(); it.hasNext();) {
                final CMPField cf = (CMPField) it.next();
                xsb.push("cmp-field");
                xsb.addRequired("field-name", cf.getName());
                xsb.pop("cmp-field");
            }
            // primkey-field applies only to java.* or primitive key classes, which validatePKClass
            // limits to one field. The first field of the sorted list is used.
            if (!isPKUserClass()) {
                final Iterator it = getPKFields().iterator();
                if (!it.hasNext()) {
                    Utils.error(getEJBName(), getSourcePosition(), m_res.getString("cant-find-primkey"));
                } else {
                    final CMPField f = (CMPField) it.next();
                    xsb.addRequired("primkey-field", f.getName());
                }
            }
        }
        generateCommonElements(xsb);
        if (!this.isBMP()) {
            // findByPrimaryKey is not written as a query to the descriptor
            for (Iterator it = getFinderMethods().iterator(); it.hasNext();) {
                final EJBQLMethod fm = (EJBQLMethod) it.next();
                if (!fm.getName().equals("findByPrimaryKey")) {
                    String rtm = fm.getResultTypeMapping();
                    generateEJBQLQuery(fm, "query", fm.getEJBQL(), rtm, xsb);
                }
            }

            final SelectMethod[] selectMethods = getSelectMethods();
            for (int i = 0; i < selectMethods.length; i++) {
                final SelectMethod fm = selectMethods[i];
                String rtm = fm.getResultTypeMapping();
                generateEJBQLQuery(fm, "query", fm.getEJBQL(), rtm, xsb);
            }

            final SQLFinderMethod[] sqlFinders = getSQLFinderMethods();
            // A fresh list for each descriptor, so removing duplicate SQL finders here does not
            // affect generateCMPDD.
            final Collection generated = new ArrayList();
            for (int i = 0; i < sqlFinders.length; i++) {
                final SQLFinderMethod fm = sqlFinders[i];
                final String rtm = fm.getResultTypeMapping();
                boolean generate = shouldGenerate(sqlFinders[i], generated);
                if (generate) {
                    // SQL finders get an empty EJBQL in the standard descriptor; their SQL is
                    // written in the CMP descriptor instead.
                    generateEJBQLQuery(fm, "query", new EJBQL(""), rtm, xsb);
                }
            }
        }
        xsb.pop("entity");
    }

    /**
     * Inline cache attributes take priority over entity-cache-ref tags. When both are present, a
     * warning names the first inline attribute set, in the order listed, and the refs are not
     * written. For example, idle-timeout-seconds plus one ref warns about "idle-timeout-seconds"
     * and writes only entity-cache.
     */
    private void generateCache(XMLStringBuffer xsb) {
        final String mbic = getBeanAttribute("max-beans-in-cache");
        final String its = getBeanAttribute("idle-timeout-seconds");
        final String rts = getBeanAttribute("read-timeout-seconds");
        final String cs = getBeanAttribute("concurrency-strategy");
        final String cbt = getBeanAttribute("cache-between-transactions");

        final boolean hasCache = null != mbic || null != its || null != rts || null != cs || null != cbt;
        final boolean hasCacheRef = m_entityCacheRefs.size() > 0;

        if (hasCache && hasCacheRef) {
            final String cause = (mbic != null) ? "max-beans-in-cache" :
                    (its != null) ? "idle-timeout-seconds" :
                    (rts != null) ? "read-timeout-seconds" :
                            (cs != null) ? "concurrency-strategy" : "cache-between-transactions";

            Utils.warning(getEJBName(), getSourcePosition(),
                    m_res.format("both-caches", cause));
        }

        if (hasCache) {
            xsb.push("entity-cache");
            xsb.addOptional("max-beans-in-cache", mbic);
            xsb.addOptional("idle-timeout-seconds", its);
            xsb.addOptional("read-timeout-seconds", rts);
            xsb.addOptional("concurrency-strategy", cs);
            xsb.addOptional("cache-between-transactions", cbt);
            xsb.pop("entity-cache");
        } else if (hasCacheRef) {
            for (Iterator it = m_entityCacheRefs.values().iterator(); it.hasNext();) {
                final EntityCacheRef ecr = (EntityCacheRef) it.next();
                ecr.generateWLDD(xsb);
            }
        }
    }

    /**
     * The persistence element is always written for CMP beans, but for BMP beans only when
     * delay-updates-until-end-of-tx is present. For both boolean attributes, any value other than
     * "true" in any case is written as "false".
     */
    private void generatePersistence(XMLStringBuffer xsb) {

        final boolean delay_updates_until_end_of_tx = null != getBeanAttribute("delay-updates-until-end-of-tx");

        if (!isBMP() || delay_updates_until_end_of_tx) {
            xsb.push("persistence");
            if (delay_updates_until_end_of_tx) {
                String delay = "false";
                if ("true".equalsIgnoreCase(getBeanAttribute("delay-updates-until-end-of-tx"))) {
                    delay = "true";
                }
                xsb.addRequired("delay-updates-until-end-of-tx", delay);
            }
            if (!isBMP()) {
                if (null != getBeanAttribute("finders-load-bean")) {
                    String f = "false";
                    if ("true".equalsIgnoreCase(getBeanAttribute("finders-load-bean"))) {
                        f = "true";
                    }
                    xsb.addRequired("finders-load-bean", f);
                }
                generatePersistenceTags(xsb);
            }
            xsb.pop("persistence");
        }
    }

    private void generateInvalidationTarget(XMLStringBuffer xsb) {
        if (null != getInvalidationTarget()) {
            xsb.push("invalidation-target");
            xsb.addRequired("ejb-name", getInvalidationTarget());
            xsb.pop("invalidation-target");
        }
    }

    /**
     * ejb-name is written before entity-descriptor is opened. The sub-elements are written in this
     * fixed sequence, and generatePostWebLogicEnterpriseBean runs after it is closed.
     */
    public void generateWLDD(XMLStringBuffer xsb) {
        xsb.addRequired("ejb-name", getEJBName());
        xsb.push("entity-descriptor");
        generatePool(xsb);
        generateTimer(xsb);
        generateCache(xsb);
        generatePersistence(xsb);
        generateEntityClustering(xsb);
        generateInvalidationTarget(xsb);

        xsb.addOptional("enable-dynamic-queries", getBeanAttribute("enable-dynamic-queries"));

        xsb.pop("entity-descriptor");
        generatePostWebLogicEnterpriseBean(xsb);
    }

    /**
     * Fixed values that point the container at the CMP RDBMS descriptor file built from
     * generateCMPDD.
     */
    private void generatePersistenceTags(XMLStringBuffer xsb) {
        xsb.push("persistence-use");
        xsb.addRequired("type-identifier", "WebLogic_CMP_RDBMS");
        xsb.addRequired("type-version", "6.0");
        xsb.addRequired("type-storage", "META-INF/weblogic-cmp-rdbms-jar.xml");
        xsb.pop("persistence-use");
    }

    /**
     * Writes the children of this bean's entry in the CMP RDBMS descriptor in this order: data
     * source, unknown key field, table maps, field groups, relationship caching, SQL shapes and
     * SQL finders, weblogic queries, then other settings.
     */
    public void generateCMPDD(XMLStringBuffer xsb) {
        xsb.addRequired("ejb-name", getEJBName());
        // the data source element name depends on the WLS version
        if (getOptions().isWLS9()) {
            xsb.addRequired("data-source-jndi-name", getBeanAttribute("data-source-name"));
        } else {
            xsb.addRequired("data-source-name", getBeanAttribute("data-source-name"));
        }

        if (getBeanAttribute("unknown-primary-key-field") != null) {
            xsb.push("unknown-primary-key-field");
            xsb.addOptional("cmp-field", getBeanAttribute("unknown-primary-key-field"));
            xsb.pop("unknown-primary-key-field");
        }

        // generateFieldMaps writes the table maps and returns each field group name mapped to the
        // CMP and CMR fields that belong to it.
        final HashMap groupNames = generateFieldMaps(xsb);

        if (groupNames.size() > 0) {
            for (Iterator it = groupNames.keySet().iterator(); it.hasNext();) {
                xsb.push("field-group");
                final String groupName = (String) it.next();
                xsb.addRequired("group-name", groupName);
                final List fieldNames = new ArrayList();
                final List fields = (List) groupNames.get(groupName);
                for (Iterator it2 = fields.iterator(); it2.hasNext();) {
                    final CMField f = (CMField) it2.next();
                    // The same field can appear several times in a group's list, because CMR group
                    // names are added once per table. For example, with two tables a CMR field
                    // appears twice, and this check writes it once.
                    if (fieldNames.contains(f.getName())) {
                        continue;
                    }
                    fieldNames.add(f.getName());
                    if (f instanceof CMPField) {
                        xsb.addRequired("cmp-field", f.getName());
                    } else {
                        xsb.addRequired("cmr-field", f.getName());
                    }
                }
                xsb.pop("field-group");
            }
        }

        // relationship caching
        if (m_relationshipCachingElements.getSize() > 0) {
            m_relationshipCachingElements.generateCMPDD(xsb);
        }

        // SQL shape
        final SQLShape[] sqlShapes = getSQLShapes();
        for (int i = 0; i < sqlShapes.length; i++) {
            sqlShapes[i].generateCMPDD(xsb);
        }

        // a SQL finder that is both local and remote is written only once
        final SQLFinderMethod[] sqlFinders = getSQLFinderMethods();
        final Collection generated = new ArrayList();
        for (int i = 0; i < sqlFinders.length; i++) {
            boolean generate = shouldGenerate(sqlFinders[i], generated);
            if (generate) {
                CMPXMLElementGenerator generator = sqlFinders[i].getSQL();
                generator.generateCMPDD(xsb);
            }
        }

        // Only finders and selects that carry a WeblogicEJBQL get a weblogic-query element. Their
        // result-type mapping is left null here, because it is written in the standard
        // descriptor's query element.
        for (Iterator it = getFinderMethods().iterator(); it.hasNext();) {
            final EJBQLMethod fm = (EJBQLMethod) it.next();
            if (null != fm.getWeblogicEJBQL()) {
                generateEJBQLQuery(fm, "weblogic-query", fm.getWeblogicEJBQL(), null, xsb);
            }
        }
        final SelectMethod[] selectMethods = getSelectMethods();
        for (int i = 0; i < selectMethods.length; i++) {
            final SelectMethod fm = selectMethods[i];
            if (null != fm.getWeblogicEJBQL()) {
                generateEJBQLQuery(fm, "weblogic-query", fm.getWeblogicEJBQL(), null, xsb);
            }
        }

        // Alternating entries, a value then the element name it belongs to, passed to
        // Utils.generateDescriptorPairs.
        String[] otherTags = {
                getBeanAttribute("delay-database-insert-until"), "delay-database-insert-until",
                getBeanAttribute("use-select-for-update"), "use-select-for-update",
                getBeanAttribute("lock-order"), "lock-order",
                getBeanAttribute("instance-lock-order"), "instance-lock-order",
        };
        Utils.generateDescriptorPairs(xsb, otherTags);

        if (null != getAutomaticKey()) {
            getAutomaticKey().generateCMPDD(xsb);
        }

        xsb.addOptional("check-exists-on-method", getBeanAttribute("check-exists-on-method"));
        xsb.addOptional("cluster-invalidation-disabled", getBeanAttribute("cluster-invalidation-disabled"));
    }

    /**
     * Returns false only for a finder flagged isLocalAndRemote whose toString is already in the
     * generated collection. Every finder that is written has its toString recorded, so a later
     * flagged copy with the same text is skipped.
     */
    private boolean shouldGenerate(SQLFinderMethod sqlFinder, Collection generated) {
        boolean result = true;
        if ((sqlFinder.isLocalAndRemote()) && generated.contains(sqlFinder.toString())) {
            result = false;
        }
        if (result) {
            generated.add(sqlFinder.toString());
        }
        return result;
    }

    private SQLShape[] getSQLShapes() {
        return m_sqlShapes;
    }

    public SQLFinderMethod[] getSQLFinderMethods() {
        return m_sqlFinders;
    }

    /**
     * Adds the field to the list for each of its group names, creating that list the first time
     * the name is seen. A field with null group names is left out.
     */
    private void addGroupNamesForField(HashMap result, CMField f) {
        final String[] groupNameStrings = f.getGroupNames();
        if (null != groupNameStrings) {
            for (int i = 0; i < groupNameStrings.length; i++) {
                final String groupName = groupNameStrings[i];
                List fields = (List) result.get(groupName);
                if (null == fields) {
                    fields = new LinkedList();
                    result.put(groupName, fields);
                }
                fields.add(f);
            }
        }
    }

    /**
     * Groups CMP fields by table: a field's own table names are used, otherwise the bean's
     * table-name. A field with neither gets an error and is left out. For example, field a with
     * tables T1 and T2, plus field b with none and bean table T1, gives T1:[a,b] and T2:[a].
     * Tables come out in HashMap order.
     */
    private HashMap generateFieldMaps(XMLStringBuffer xsb) {
        final HashMap result = new HashMap();
        final HashMap tableNames = new HashMap();

        for (Iterator it = getSortedCMPFields().iterator(); it.hasNext();) {
            final CMPField f = (CMPField) it.next();
            String[] multiTableNames = f.getTables();
            String tableName = getBeanAttribute("table-name");
            if (null == tableName && null == multiTableNames) {
                Utils.error(getEJBName(), f.getSourcePosition(),
                        m_res.format("no-table", f.getName()));
            } else {
                if (null == multiTableNames) {
                    multiTableNames = new String[1];
                    multiTableNames[0] = tableName;
                }
                for (int i = 0; i < multiTableNames.length; i++) {
                    final String tn = multiTableNames[i];
                    List l = (List) tableNames.get(tn);
                    if (null == l) {
                        l = new ArrayList();
                        tableNames.put(tn, l);
                    }
                    l.add(f);
                }
            }
        }

        for (Iterator it = tableNames.keySet().iterator(); it.hasNext();) {
            final String tableName = (String) it.next();

            List allFields = (List) tableNames.get(tableName);

            // The table-map wrapper is written only under these three option flags; otherwise
            // table-name and the field maps are written directly.
            if (getOptions().isWLS81() || getOptions().isWLS7() || getOptions().isWLS9()) {
                xsb.push("table-map");
            }

            xsb.addRequired("table-name", tableName);

            // CMR group names are added inside the per-table loop, so every table adds them again.
            // generateCMPDD removes the repeats when writing field groups.
            for (Iterator it2 = getCMRFields().values().iterator(); it2.hasNext();) {
                final CMRField f = (CMRField) it2.next();
                addGroupNamesForField(result, f);
            }

            for (Iterator it2 = allFields.iterator(); it2.hasNext();) {
                final CMPField f = (CMPField) it2.next();
                addGroupNamesForField(result, f);
                // Each field keeps a separate FieldMap for every table it is stored in. The field
                // name is set just before the map is written.
                final FieldMap fm = f.getFieldMap(tableName);
                fm.setFieldName(f.getName());
                fm.generateCMPDD(xsb);
            }
            if (getOptions().isWLS81() || getOptions().isWLS7() || getOptions().isWLS9()) {

                String[] otherTags = {
                        getBeanAttribute("verify-rows"), "verify-rows",
                        getBeanAttribute("verify-columns"), "verify-columns",
                        getBeanAttribute("optimistic-column"), "optimistic-column",
                };
                Utils.generateDescriptorPairs(xsb, otherTags);
                xsb.pop("table-map");
            }
        }

        return result;
    }

    /**
     * Wraps one query in mainTag. If the query object implements CMPXMLElementGenerator, its CMP
     * form is written; otherwise its standard form is.
     */
    private static void generateEJBQLQuery(BeanMethod fm, String mainTag, EJBQL ejbQL, String resultTypeMapping, XMLStringBuffer xsb) {
        xsb.push(mainTag);
        generateQueryMethod(xsb, fm);
        xsb.addOptional("result-type-mapping", resultTypeMapping);
        if (ejbQL instanceof CMPXMLElementGenerator) {
            ((CMPXMLElementGenerator) ejbQL).generateCMPDD(xsb);
        } else {
            ejbQL.generateDD(xsb);
        }
        xsb.pop(mainTag);
    }

    /**
     * Writes the method name, then one method-param per parameter type in declaration order, which
     * is how the descriptor identifies an overloaded finder.
     */
    private static void generateQueryMethod(XMLStringBuffer xsb, BeanMethod fm) {
        xsb.push("query-method");
        xsb.addRequired("method-name", fm.getName());
        xsb.push("method-params");
        final Parameter[] params = fm.getParameters();
        for (int i = 0; i < params.length; i++) {
            final Parameter p = params[i];
            xsb.addRequired("method-param", p.getType());
        }
        xsb.pop("method-params");
        xsb.pop("query-method");
    }


    public String getPKClass() {
        return m_pkClass;
    }

    /**
     * Strips the package: "com.x.OrderPK" gives "OrderPK", and a dotless name is returned as it
     * is.
     */
    public String getShortPKClass() {
        String result = m_pkClass;
        final int ind = result.lastIndexOf(".");
        if (-1 != ind) {
            result = result.substring(ind + 1);
        }
        return result;
    }

    /**
     * This method returns the fully qualified name of the primary key class for the Entity Bean.
     */
    public String getFullPKClass() {
        // Prefers the package taken from prim-key-class and falls back to the bean's package. For
        // example, short name OrderPK with no key package and bean package com.x gives
        // "com.x.OrderPK".
        String result = getShortPKClass();
        if (null != getPKPackage()) {
            result = getPKPackage() + "." + result;
        } else if (null != getPackage()) {
            result = getPackage() + "." + result;
        }
        return result;
    }

    public String getPKPackage() {
        return m_pkPackage;
    }

    public String getPKImports() {
        return getImports(getPKPackage());
    }

    public List getPKFields() {
        return m_pkField;
    }

    /**
     * Looks up each primary-key field's column for the given table in key order; the assertion
     * expects every key field to be mapped to that table.
     */
    public Collection getPKColumns(String tableName) {
        Collection result = new LinkedList();
        for (Iterator it = getPKFields().iterator(); it.hasNext();) {
            final String field = ((CMPField) it.next()).getName();
            final String column = findCMPFieldColumn(tableName,
                    field);
            Debug.assertion(null != column);
            result.add(column);
        }
        return result;
    }

    /**
     * True when the key class name does not start with "java" and is not primitive. So
     * "com.x.OrderPK" is true, while "java.lang.Long", "javax.x.K" and "int" are false.
     */
    public boolean isPKUserClass() {
        boolean result = false;
        String pkc = getPKClass();

        if (null != pkc && 0 != pkc.indexOf("java") && !Utils.isPrimitive(pkc)) {
            result = true;
        }

        return result;
    }

    /**
     * The same test as isPKUserClass(), applied to the given name instead of the stored one.
     */
    private boolean isPKUserClass(String pkClass) {
        boolean result = false;
        if (pkClass != null && 0 != pkClass.indexOf("java") && !Utils.isPrimitive(pkClass)) {
            result = true;
        }

        return result;
    }


    /**
     * Set whether or not generation should occur for the primary key class for this bean.
     */
    public void setDontGeneratePKClass(boolean f) {
        m_dontGeneratePKClass = f;
    }

    /**
     * Whether or not generation should occur for the primary key class for this bean.
     */
    public boolean dontGeneratePKClass() {
        return m_dontGeneratePKClass;
    }

    /**
     * Makes one CMPField per getter carrying the cmp-field tag. The column, table-name and
     * group-names attributes may each hold several values. A second getter that maps to the same
     * field name replaces the first.
     */
    private Map findCMPFields(EJBGenTag tag) {
        Map result = new HashMap();
        final JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(getJAMClassDoc(), tag.getName());
        for (int j = 0; j < methods.length; j++) {
            final Properties p = JAMTagParser.findMethodProperties(getJAMClassDoc(), methods[j], tag, getBeanProperties(), getEJBName());
            final String fieldName = Utils.unprefixField(this, "get", methods[j].getSimpleName());
            final String type = methods[j].getReturnType().getQualifiedName();
            final String[] col = Utils.parseMultiValueString(p.getProperty("column"));
            final String orderingNumber = p.getProperty("ordering-number");
            final String colType = p.getProperty("column-type");
            final String defaultDbms = p.getProperty("dbms-default-value");
            final String[] tableNames = Utils.parseMultiValueString(p.getProperty("table-name"));
            final String[] groupNames = Utils.parseMultiValueString(p.getProperty("group-names"));
            final boolean exclude = "true".equalsIgnoreCase(p.getProperty("exclude-from-value-object"));
            final boolean readOnly = "true".equalsIgnoreCase(p.getProperty("read-only-in-value-object"));
            final boolean primkeyField = "true".equalsIgnoreCase(p.getProperty("primkey-field"));

            final String sourcePosition = p.getProperty("@source-position");

            final CMPField cmf = new CMPField(this, fieldName, type, col, colType, orderingNumber, groupNames, tableNames, exclude, readOnly, sourcePosition, defaultDbms);
            cmf.setPrimkeyField(primkeyField);
            result.put(fieldName, cmf);
        }
        return result;
    }

    /**
     * Builds plain CMFields for value-object-field getters, with only type, ordering number and
     * source position.
     */
    private Map findValueObjectFields(EJBGenTag tag) {
        Map result = new HashMap();
        final JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(getJAMClassDoc(), tag.getName());
        for (int j = 0; j < methods.length; j++) {
            final Properties p = JAMTagParser.findMethodProperties(getJAMClassDoc(), methods[j], tag, getBeanProperties(), getEJBName());
            final String fieldName = Utils.unprefixField(this, "get", methods[j].getSimpleName());
            final String type = methods[j].getReturnType().getQualifiedName();
            final String orderingNumber = p.getProperty("ordering-number");

            final String sourcePosition = p.getProperty("@source-position");

            final CMField cmf = new CMField(this, fieldName, type, null, orderingNumber, sourcePosition);
            result.put(fieldName, cmf);
        }
        return result;
    }

    /**
     * Getters not named with "get" are reported as errors but are still added under the name
     * Utils.unprefixField derives. Column, column type and relation name are always null for CMR
     * fields.
     */
    private HashMap findCMRFields(EJBGenTag tag) {
        HashMap result = new HashMap();
        final JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(getJAMClassDoc(), tag.getName());
        for (int j = 0; j < methods.length; j++) {
            final Properties p = JAMTagParser.findMethodProperties(getJAMClassDoc(), methods[j], tag, getBeanProperties(), getEJBName());
            if (!methods[j].getSimpleName().startsWith("get")) {
                Utils.error(getEJBName(), getSourcePosition(), m_res.getString("must-start-with-get"));
            }
            final String fieldName = Utils.unprefixField(this, "get", methods[j].getSimpleName());
            final String type = methods[j].getReturnType().getQualifiedName();
            final String col = null;
            final String colType = null;
            final String relationName = null;
            final String orderingNumber = p.getProperty("ordering-number");
            final String[] groupNames = Utils.parseMultiValueString(p.getProperty("group-names"));
            final boolean exclude = "true".equalsIgnoreCase(p.getProperty("exclude-from-value-object"));
            final boolean readOnly = "true".equalsIgnoreCase(p.getProperty("read-only-in-value-object"));
            String sourcePosition = p.getProperty("@source-position");
            final CMRField cmf = new CMRField(this, fieldName, type, col, colType, relationName, orderingNumber, groupNames, exclude, readOnly, sourcePosition);
            result.put(fieldName, cmf);
        }
        return result;
    }

    /**
     * Makes one RelationRole per relation tag. A named cmr-field that is not among this bean's CMR
     * fields is reported and the tag skipped; with no cmr-field, the role gets a null field.
     * join-table takes priority over the legacy joint-table, which warns once per bean.
     */
    private Collection findRelationsNewTag(EJBGenTag tag) {
        Collection result = new LinkedList();

        // signalize warning about deprecated tag once.
        boolean hasJoinTableWarning = false;

        final Collection relations = findTags(tag);
        for (Iterator it = relations.iterator(); it.hasNext();) {
            final Properties relation = (Properties) it.next();
            if (null != relation) {
                final String relationName = relation.getProperty("name");
                final String target = relation.getProperty("target-ejb");
                final String multiplicity = relation.getProperty("multiplicity");
                final boolean cascadeDelete = "true".equalsIgnoreCase(relation.getProperty("cascade-delete"));
                final String cmrFieldName = relation.getProperty("cmr-field");
                final String colMapping = relation.getProperty("fk-column");
                final String jointTable = relation.getProperty("joint-table");
                final String joinTable = relation.getProperty("join-table");
                final String roleName = relation.getProperty("role-name");
                final String groupName = relation.getProperty("group-name");
                final String pkTable = relation.getProperty("primary-key-table");
                final String fkTable = relation.getProperty("foreign-key-table");
                final boolean dbCascadeDelete = "true".equalsIgnoreCase(relation.getProperty("db-cascade-delete"));

                CMRField cmrField = (CMRField) getCMRFields().get(cmrFieldName);
                if (null != cmrFieldName && null == cmrField) {
                    Utils.error(roleName, getSourcePosition(), m_res.format("cmr-field-not-found", cmrFieldName));
                    continue;
                }

                String jnTable = null;
                // do a warning if "joint-table" is set
                if (joinTable == null && jointTable != null) {
                    if (!hasJoinTableWarning) {
                        Utils.warning(getName(), getSourcePosition(), m_res.getString("deprecated-joint-table"));
                        hasJoinTableWarning = true;
                    }
                    jnTable = jointTable;
                } else {
                    jnTable = joinTable;
                }

                final RelationRole rel = new RelationRole(this, relationName, target, cmrField,
                        multiplicity, colMapping, jnTable, cascadeDelete, roleName,
                        dbCascadeDelete, pkTable, fkTable);
                rel.setGroupName(groupName);
                result.add(rel);
            }
        }

        return result;
    }

    private EJBQLMethod parseFinderSignature(String sig, String ejbQL, WeblogicEJBQL wlEJBQL,
                                             String tx, String iso, Bean b, String rtm) {
        return parseFinderSignature(sig, ejbQL, wlEJBQL, tx, iso, false, b, rtm);
    }

    private EJBQLMethod parseLocalFinderSignature(String sig, String ejbQL, WeblogicEJBQL wlEJBQL,
                                                  String tx, String iso, Bean b, String rtm) {
        return parseFinderSignature(sig, ejbQL, wlEJBQL, tx, iso, true, b, rtm);
    }

    /**
     * For the local view, a return type that contains none of "Collection", "Set" or "Object" as a
     * substring becomes the bean's local interface in its local package. For example, "Order
     * findByName(String n)" with package com.x becomes "com.x.OrderLocal". Remote finders keep the
     * declared type.
     */
    private EJBQLMethod parseFinderSignature(String sig, String ejbQL, WeblogicEJBQL weq, String tx,
                                             String iso, boolean isLocal, Bean bean, String rtm) {
        final Method method = Utils.parseMethodSignature(sig);
        String returnType = method.getReturnType();
        final String name = method.getName();
        final Parameter[] params = method.getParams();

        if (isLocal) {
            if (-1 == returnType.indexOf("Collection") && -1 == returnType.indexOf("java.util.Collection") &&
                    -1 == returnType.indexOf("Set") && -1 == returnType.indexOf("java.util.Set") &&
                    -1 == returnType.indexOf("Object")) {
                String pkg = bean.getLocalPackage();
                returnType = (null != pkg ? pkg + "." : "") + bean.getLocalName();
            }
            return new LocalFinderMethod(bean, returnType, name, params, new String[0], new EJBQL(ejbQL), weq,
                    tx, iso, rtm, null, null, null, null);
        } else {
            return new RemoteFinderMethod(bean, returnType, name, params, new String[0], new EJBQL(ejbQL), weq,
                    tx, iso, rtm, null, null, null, null);
        }
    }


    /**
     * Returns EntityCacheRef objects keyed by the name attribute; a repeated name keeps only the
     * last tag.
     */
    private HashMap findEntityCacheRefs() {
        HashMap result = new HashMap();
        final Collection c = findTags(com.bea.wls.ejbgen.Tags.ENTITY_CACHE_REF);
        Iterator it = c.iterator();
        while (it.hasNext()) {
            final Properties p = (Properties) it.next();
            final String name = p.getProperty("name");
            final String cs = p.getProperty("concurrency-strategy");
            final String cbt = p.getProperty("cache-between-transactions");
            final String ebs = p.getProperty("estimated-bean-size");
            final String idleTimeout = p.getProperty("idle-timeout-seconds");
            final String readTimeout = p.getProperty("read-timeout-seconds");
            final EntityCacheRef ecr = new EntityCacheRef(name, cs, cbt, ebs, idleTimeout, readTimeout);
            result.put(name, ecr);
        }
        return result;
    }

    /**
     * Primary-key fields flagged with the primkey-field attribute take priority, and the older
     * primkey-field method tags are only a fallback. An empty result is an error unless -noDDGen
     * or -ddOnlyGen is set. Collections.sort is stable, so the insertion order decides only
     * between fields that CMField.COMPARATOR ranks equal.
     */
    private List findPKFields() {
        List result = findNewPKFields();
        if (result.size() == 0) {
            result = findOldPKFields(com.bea.wls.ejbgen.Tags.PRIMKEY_FIELD);
        }
        if (result.size() <= 0) {
            if (!getContext().getConfiguration().getBooleanOption("-noDDGen") &&
                    !getContext().getConfiguration().getBooleanOption("-ddOnlyGen")) {
                Utils.error(getEJBName(), getSourcePosition(),
                        m_res.getString("cant-find-pk-field"));
            }
        } else {
            Collections.sort(result, CMField.COMPARATOR);
        }
        return result;
    }

    private List findNewPKFields() {
        List result = new ArrayList();
        for (Iterator it = getCMPFields().values().iterator(); it.hasNext();) {
            CMPField f = (CMPField) it.next();
            if (f.isPrimkeyField()) {
                // Inserting at the front reverses the map's iteration order before the sort.
                result.add(0, f);
            }
        }
        return result;
    }

    private List findOldPKFields(EJBGenTag t) {
        List result = new ArrayList();
        final JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(getJAMClassDoc(), t.getName());

        Debug.assertion(null != getCMPFields());
        for (int i = 0; i < methods.length; i++) {
            String methodName = methods[i].getSimpleName();
            final String fieldName = Utils.unprefixField(this, "get", methodName);
            final CMPField f = findCMPField(fieldName);
            if (null == f) {
                Utils.error(getEJBName(), getSourcePosition(), m_res.format("missing-cmp-field", methodName));
            } else {
                // Fields whose getter returns a primitive go to the front; other fields are
                // appended.
                final String type = methods[i].getReturnType().toString();
                if (Utils.isPrimitive(type)) {
                    result.add(0, f);
                } else {
                    result.add(f);
                }
            }
        }
        return result;
    }

    /**
     * Return the value of the createDefaultDbmsTables property, or null if the
     * 'create-default-dbms-tables' setting is not present.
     */
    public String getCreateDefaultDbmsTables() {
        return m_createDefaultRdbmsTables;
    }

    public String getReentrant() {
        return m_reentrant;
    }

    /**
     * Makes one SelectMethod per ejbSelect-tagged method. Unlike finders, a WeblogicEJBQL is
     * always built, and a missing include-updates becomes Boolean.FALSE rather than null.
     */
    private BeanMethod[] findSelectsNewTag(String ejbName) {
        final Collection resultList = new LinkedList();
        final JMethod[] methods = JAMTagParser.findAllMethodsThatHaveTag(getJAMClassDoc(), Tags.SELECT.getName());
        for (int j = 0; j < methods.length; j++) {
            final Properties p = JAMTagParser.findMethodProperties(getJAMClassDoc(), methods[j], com.bea.wls.ejbgen.Tags.SELECT, getBeanProperties(), getEJBName());
            final String ejbQL = p.getProperty("ejb-ql");

            WeblogicEJBQL weq = null;
            String wlEJBQL = p.getProperty("weblogic-ejb-ql");
            String iu = p.getProperty("include-updates");
            String groupName = p.getProperty("group-name");
            Boolean sqlSelectDistinct = null;
            String pSqlSelectDistinct = p.getProperty("sql-select-distinct");
            String cachingName = p.getProperty("caching-name");
            String maxElements = p.getProperty("max-elements");
            if (null != pSqlSelectDistinct) {
                sqlSelectDistinct = new Boolean("true".equalsIgnoreCase(pSqlSelectDistinct));
            }
            final Boolean includeUpdates = new Boolean("true".equalsIgnoreCase(iu));
            weq = new WeblogicEJBQL(wlEJBQL, includeUpdates, groupName, sqlSelectDistinct, cachingName, maxElements);

            final String rtm = p.getProperty("result-type-mapping");
            final String roles = p.getProperty("roles");
            final String orderingNumber = p.getProperty("ordering-number");
            final String selectName = methods[j].getSimpleName();

            final SelectMethod sm = new SelectMethod(this, methods[j].getReturnType().toString(), selectName,
                    JAMTagParser.convertParameters(methods[j].getParameters()),
                    null, new EJBQL(ejbQL), weq, rtm, Utils.convertTags(methods[j].getAnnotations(), getFullName()),
                    roles, methods[j].getComment().getText(), orderingNumber);
            resultList.add(sm);
        }
        BeanMethod[] result = (BeanMethod[]) resultList.toArray(new BeanMethod[0]);
        Arrays.sort(result, BeanMethod.COMPARATOR);
        return result;
    }

    public BeanMethod[] getRemoteFinderMethods() {
        return m_remoteFinderMethods;
    }

    public BeanMethod[] getLocalFinderMethods() {
        return m_localFinderMethods;
    }

    /**
     * Merges the remote and local finders into a HashSet. Entries are merged only where BeanMethod
     * equality says so, and the order is undefined, so callers must not rely on it.
     */
    public Collection getFinderMethods() {
        Set result = new HashSet();
        BeanMethod[][] finderIterators = {getRemoteFinderMethods(), getLocalFinderMethods()};

        for (int i = 0; i < finderIterators.length; i++) {
            final BeanMethod[] methods = finderIterators[i];
            for (int j = 0; j < methods.length; j++) {
                result.add(methods[j]);
            }
        }
        return result;
    }

    /**
     * Merges remote and local selects with a map keyed by the method itself, then sorts them.
     * Every entry must be a SelectMethod for the array copy to succeed.
     */
    public SelectMethod[] getSelectMethods() {
        final HashMap vResult = new HashMap();
        BeanMethod[][] finderIterators = {
                getRemoteSelectMethods(),
                getLocalSelectMethods()
        };
        for (int i = 0; i < finderIterators.length; i++) {
            final BeanMethod[] methods = finderIterators[i];
            for (int j = 0; j < methods.length; j++) {
                final BeanMethod fm = methods[j];
                vResult.put(fm, fm);
            }
        }

        final SelectMethod[] result = (SelectMethod[]) vResult.values().toArray(new SelectMethod[0]);
        Arrays.sort(result, BeanMethod.COMPARATOR);
        return result;
    }

    /**
     * The superclass's retry methods, plus retry methods among the finders and the SQL finders.
     */
    public BeanMethod[] getRetryMethods() {

        final Collection result = new ArrayList();
        final Collection finders = getFinderMethods();
        result.addAll(Arrays.asList(super.getRetryMethods()));
        result.addAll(getRetries((BeanMethod[]) finders.toArray(new BeanMethod[finders.size()])));
        result.addAll(getRetries(getSQLFinderMethods()));
        return (BeanMethod[]) result.toArray(new BeanMethod[result.size()]);
    }

    public BeanMethod[] getRemoteSelectMethods() {
        return m_remoteSelectMethods;
    }

    public BeanMethod[] getLocalSelectMethods() {
        return m_localSelectMethods;
    }

    public Collection getRelations() {
        return m_relations;
    }

    /**
     * Built from m_cmpFields on first call and then reused, so later calls return the same sorted
     * list.
     */
    public List getSortedCMPFields() {
        if (null == m_sortedCmpFields) {
            m_sortedCmpFields = new ArrayList();
            for (Iterator it = m_cmpFields.values().iterator(); it.hasNext();) {
                m_sortedCmpFields.add(it.next());
            }
            Collections.sort(m_sortedCmpFields, CMPField.COMPARATOR);
        }
        return m_sortedCmpFields;
    }

    public Map getCMPFields() {
        return m_cmpFields;
    }

    public Map getValueObjectFields() {
        return m_valueObjectFields;
    }


    public CMPField findCMPField(String name) {
        return (CMPField) m_cmpFields.get(name);
    }

    public AutomaticKey getAutomaticKey() {
        return m_automaticKey;
    }

    /**
     * Scans every CMP field for a name match. It returns null when there is no such field or when
     * the field has no mapping for that table.
     */
    public String findCMPFieldColumn(String tableName, String cmpFieldName) {
        final Collection c = getCMPFields().values();
        for (Iterator it = c.iterator(); it.hasNext();) {
            final CMPField cf = (CMPField) it.next();
            if (cf.getName().equals(cmpFieldName)) {
                final FieldMap fm = cf.getFieldMap(tableName);
                if (null != fm) {
                    return fm.getColumnName();
                }
            }
        }
        return null;
    }

    public void setCMRFields(HashMap c) {
        m_cmrFields = c;
    }

    public Map getCMRFields() {
        return m_cmrFields;
    }

    public String getInvalidationTarget() {
        return m_invalidationTarget;
    }

    /**
     * Return true if this bean is bmp. The flag is set in the readNewTags() method. The return
     * false when tha calling before the readNewTags has been called.
     */
    public boolean isBMP() {
        return m_isBMP;
    }

    /**
     * Writes entity-clustering only when a home tag is present; generateHomeTags fills in its
     * content.
     */
    public void generateEntityClustering(XMLStringBuffer xsb) {
        if (hasHomeTag()) {
            xsb.push("entity-clustering");
            Boolean f = null;
            generateHomeTags(xsb);
            xsb.pop("entity-clustering");
        }
    }

    /**
     * Only CMR field types are checked. Each type that is neither primitive nor a java.lang type
     * must belong to one of the given beans, whose value package is copied onto the field; when
     * none matches, an error is reported.
     */
    public void completeValuePackageInformation(Bean[] beans) {
        Map[] allFields = {getCMRFields()};
        for (int i = 0; i < allFields.length; i++) {
            final Map cmpFields = allFields[i];
            for (Iterator it = cmpFields.values().iterator(); it.hasNext();) {
                final CMField f = (CMField) it.next();
                if (!Utils.isPrimitiveOrLang(f.getType())) {
                    Bean ejb = Utils.findEJBByType(beans, f.getType());
                    if (null == ejb) {
                        Utils.error(getEJBName(), getSourcePosition(),
                                m_res.format("no-corresponding-ejb",
                                        f.getType(), f.getName()));
                    } else {
                        f.setValuePackage(Utils.getValuePackage(ejb));
                    }
                }
            }
        }
    }

    /**
     * Renders each finder's Java text, followed by a blank line, into the localFinders and
     * remoteFinders template properties. SQL finders go to the local text when isLocal is true and
     * to the remote text otherwise, so a finder built for both views lands once in each.
     */
    private void initializeTemplateVariables() {
        StringBuffer localFinders = new StringBuffer();
        StringBuffer remoteFinders = new StringBuffer();


        final BeanMethod[] remoteMethods = getRemoteFinderMethods();
        for (int j = 0; j < remoteMethods.length; j++) {
            remoteFinders.append(remoteMethods[j].toJava()).append("\n\n");
        }
        final BeanMethod[] localMethods = getLocalFinderMethods();
        for (int j = 0; j < localMethods.length; j++) {
            localFinders.append(localMethods[j].toJava()).append("\n\n");
        }

        final SQLFinderMethod[] sqlMethods = getSQLFinderMethods();
        for (int j = 0; j < sqlMethods.length; j++) {
            if (sqlMethods[j].isLocal()) {
                localFinders.append(sqlMethods[j].toJava()).append("\n\n");
            }
            if (!sqlMethods[j].isLocal()) {
                remoteFinders.append(sqlMethods[j].toJava()).append("\n\n");
            }
        }

        addTemplateProperty("localFinders", localFinders.toString());
        addTemplateProperty("remoteFinders", remoteFinders.toString());
    }

    private Properties findOptionalTag(EJBGenTag tag) {
        // Looks for a single class-level tag; callers treat a null result as the tag being absent.
        return JAMTagParser.findOptionalTag(getJAMClassDoc(), tag, this);
    }

    private Collection findTags(EJBGenTag tag) {
        // Returns the properties of every class-level occurrence of the tag.
        return JAMTagParser.findTags(getJAMClassDoc(), tag, this);
    }

    public String getAbstractSchemaName() {
        // Defaults to the EJB name when abstract-schema-name is not set.
        return getBeanAttribute("abstract-schema-name", getEJBName());
    }

    /**
     * A user-defined key class skips the check. Otherwise exactly one key field is required, and
     * its type string must equal the key class name. For example, key "java.lang.Long" with a
     * field of type "java.lang.Long" passes, while a field of type "long" is reported.
     */
    private void validatePKClass(String pkClass, List<CMPField> pkFields) {
        if (isPKUserClass(pkClass)) {
            return;
        }
        if (pkFields.size() != 1) {
            Utils.error(getEJBName(), getSourcePosition(),
                    m_res.format("more-than-one-pk-field", pkClass, formatPkFieldNames(pkFields)));
        }
        CMPField pkField = pkFields.get(0);
        if (!pkField.getType().equals(pkClass)) {
            Utils.error(getEJBName(), getSourcePosition(),
                    m_res.format("pk-field-dismatch-pk-class", pkClass, pkField.getType()));
        }
    }

    /**
     * Joins the key field names with commas for the error message, for example "id,code".
     */
    private String formatPkFieldNames(List<CMPField> pkFields) {
        List<String> fieldNames = new ArrayList<String>();
        for (CMPField each : pkFields) {
            fieldNames.add(each.getName());
        }
        return com.bea.sgen.util.Utils.arrayToString(fieldNames.toArray(new String[0]), ",");
    }
}
