/*
 * Builds the weblogic-ejb-jar.xml descriptor for all beans in one pass and writes it out at the
 * end. The expected call order is beforeGenerateCode, which creates the disabled-warnings list,
 * then generateCode, then afterGenerateCode. generateCode opens the writer and writes the XML
 * declaration and version-specific header straight to it. It then opens the root element in a
 * shared XMLStringBuffer, and for each bean appends a weblogic-enterprise-bean element and gathers
 * jar-wide settings into fields. afterGenerateCode appends those jar-wide elements after the
 * beans, closes the root, then writes the whole buffer to the writer and closes it.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.EJBGenContext;
import com.bea.wls.ejbgen.EJBGenException;
import com.bea.wls.ejbgen.EntityBean;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Tags;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.methods.BeanMethod;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * WebLogic deployment descriptor generator.       
 *
 */
public class WLDDGenerator extends DeploymentDescriptorGenerator 
{
    private static final I18N m_res = I18N.getInstance("generators.ejbgen");   

    /**
     * Holds both the beans' isolation-level patterns and the IsolationLevel entries built from
     * method tags; afterGenerateCode casts every entry to IsolationLevel and writes them in
     * insertion order.
     */
    private Collection m_isolationLevels = new LinkedList();
    /**
     * Each RoleMapping is stored as both key and value, so only the values are read; output order
     * follows the HashMap, not bean order.
     */
    private HashMap m_roleMappings = new HashMap();
    /**
     * Role names already accepted, used to reject a second mapping for the same role.
     */
    private HashSet m_roleNames = new HashSet();
    private List    m_idempotentMethods = new ArrayList();
    /**
     * Stays null until beforeGenerateCode runs; generateCode adds to it whenever a bean reports
     * disabled warnings, so that call must come first.
     */
    private List    m_disabledWarnings = null;
    /**
     * Taken from the first bean that returns a non-null value, so later beans cannot override it;
     * null means the element is left out.
     */
    private Boolean m_enableBeanClassRedeploy = null;
    /**
     * Follows the same first-non-null rule as the redeploy flag; null leaves out the
     * weblogic-compatibility element.
     */
    private Boolean m_entityAlwaysUsesTransaction = null;

    /**
     * Holds the document body from the root element on; nothing in it reaches the writer until
     * afterGenerateCode.
     */
    private XMLStringBuffer m_xsb = new XMLStringBuffer("");
    private Writer m_pw = null;
    /**
     * Beans in the order they were accepted, revisited at the end for their message destination
     * descriptors.
     */
    private Collection m_ejbs = new ArrayList();

    private Collection m_retryMethods = new ArrayList();

    public WLDDGenerator() {
        super( "weblogic-ejb-jar.xml" );
    }

    @Override
    public void generateCode(JClass[] classes) throws IOException 
    {       
        EJBGenContext context = (EJBGenContext) getContext();

        m_pw = getEJBGenContext().getPrintWriter(
            getEJBGenOptions().getDescriptorDir(), 
            "weblogic-ejb-jar.xml", true, 
            m_res.getString("weblogic-ejb-jar-description"),
            getEJBGenOptions().getXMLEncoding());
        
        // The declared encoding comes from the same option passed to the writer, so the
        // declaration matches the bytes written.
        m_pw.write("<?xml version=\"1.0\" encoding=\"" 
                   + getEJBGenOptions().getXMLEncoding() + "\"?>\n");

        // For 9.x, the schema is identified through namespace attributes on the root element;
        // older versions put a DOCTYPE before the banner and open a bare root.
        if (getEJBGenOptions().isWLS9()) {
            m_pw.write(Utils.generateXMLBanner());
            m_xsb.push("weblogic-ejb-jar", 
                       "\n  xmlns=\"http://www.bea.com/ns/weblogic/90\" " +
                       "xmlns:j2ee=\"http://java.sun.com/xml/ns/j2ee\" " +
                       "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
                       "xsi:schemaLocation=\"http://www.bea.com/ns/weblogic/90 " +
                       "http://www.bea.com/ns/weblogic/90/weblogic-ejb-jar.xsd\""); 
        } else {
            if (getEJBGenOptions().isWLS81()) {
                m_pw.write("<!DOCTYPE weblogic-ejb-jar PUBLIC \"-//BEA Systems, Inc.//" +
                           "DTD WebLogic 8.1.0 EJB//EN\" " + 
                           "\"http://www.bea.com/servers/wls810/dtd/weblogic-ejb-jar.dtd\" >\n");
            } else if (getEJBGenOptions().isWLS71()) {
                m_pw.write("<!DOCTYPE weblogic-ejb-jar PUBLIC \"-//BEA Systems, Inc.//" +
                           "DTD WebLogic 7.1.0 EJB//EN\" " + 
                           "\"http://www.bea.com/servers/wls700/dtd/weblogic-ejb-jar.dtd\" >\n");
            } else if (getEJBGenOptions().isWLS7()) {
                m_pw.write("<!DOCTYPE weblogic-ejb-jar PUBLIC \"-//BEA Systems, Inc.//" +
                           "DTD WebLogic 7.0.0 EJB//EN\" " + 
                           "\"http://www.bea.com/servers/wls700/dtd/weblogic-ejb-jar.dtd\" >\n");
            } else if (getEJBGenOptions().isWLS6()) {
                m_pw.write("<!DOCTYPE weblogic-ejb-jar PUBLIC \"-//BEA Systems, Inc.//" +
                           "DTD WebLogic 6.0.0 EJB//EN\" " + 
                           "\"http://www.bea.com/servers/wls600/dtd/weblogic-ejb-jar.dtd\" >\n");
            } else {
                // With no recognised version, no DOCTYPE is written, but the banner and root
                // element still are.
                Debug.assertion(false,"Should have found a default version");
            }

            m_pw.write(Utils.generateXMLBanner());
            m_xsb.push("weblogic-ejb-jar");
        }

        // 
        // Build up a set of all generated ejbNames to check for duplicates
        //
        Set ejbNames = new HashSet();

        for (int i=0; i<classes.length; i++) {
            // Classes for which the context has no Bean are skipped and contribute nothing to the
            // descriptor.
            Bean bean = context.getBean(classes[i]);
            if(bean != null)
                {
                    //
                    // Make sure ejb-name is unique within the same ejb-jar
                    //
                    if (!ejbNames.add( bean.getEJBName() )) {
                        // Set.add returns false for a name already seen, such as a second bean
                        // named Account. The writer is closed before throwing, and the buffered
                        // body is never written.
                        m_pw.close();
                        throw new EJBGenException("Duplicate ejbName \"" + 
                                                  bean.getEJBName() + 
                                                  "\" found in the same " + 
                                                  "ejb-jar file.");
                    }

                    // Kept for the message-destination pass in afterGenerateCode.
                    m_ejbs.add( bean );

                    // Idempotent and retry methods from all beans are pooled, so afterGenerateCode
                    // emits them as jar-level elements rather than inside each bean.
                    BeanMethod[] idempotentMethods = bean.getIdempotentMethods();

                    if (idempotentMethods.length > 0) {
                        for (int j=0; j<idempotentMethods.length; j++ ){
                            m_idempotentMethods.add( idempotentMethods[j] );
                        }
                    }

                    BeanMethod[] retryMethods = bean.getRetryMethods();
                    if (retryMethods.length > 0) {
                        for (int j=0; j<retryMethods.length; j++) {
                            m_retryMethods.add( retryMethods[j] );
                        }
                    }

                    Collection c = bean.getIsolationLevelPatterns();
                    if (null != c) {
                        Iterator it = c.iterator();
                        
                        while (it.hasNext()) {
                            m_isolationLevels.add(it.next());
                        }
                    }

                    if ( null != bean.getDisabledWarnings() ) {
                        String[] disabledWarnings = bean.getDisabledWarnings();
                        
                        for (int j=0; j<disabledWarnings.length; j++ ){
                            m_disabledWarnings.add( disabledWarnings[j] );
                        }
                    }

                    //
                    // Collect the isolation levels declared on every
                    // method of the bean.
                    //
                    LinkedList iterators = new LinkedList();

                    // Session beans contribute these four method groups; entity beans add three
                    // finder groups below, seven in all.
                    iterators.add( bean.getRemoteMethods() );
                    iterators.add( bean.getLocalMethods() );
                    iterators.add( bean.getRemoteHomeMethods() );
                    iterators.add( bean.getLocalHomeMethods() );

                    if(bean instanceof EntityBean) {
                        EntityBean eb = (EntityBean)bean;

                        iterators.add( eb.getLocalFinderMethods() );
                        iterators.add( eb.getRemoteFinderMethods() );
                        iterators.add( eb.getSQLFinderMethods() );
                    }

                    // Each entry is a BeanMethod array, so converting with a zero-length
                    // BeanMethod[][] yields one row per method group.
                    BeanMethod[][] allMethods = (BeanMethod[][]) 
                        iterators.toArray(new BeanMethod[0][]);

                    for (int k=0; k<allMethods.length; k++ ){
                        BeanMethod[] methods = allMethods[k];

                        for (int j=0; j<methods.length; j++ ){
                            BeanMethod bm = methods[j];

                            String isoLevel = bm.getIsolationLevel();
                            
                            // Methods with no level, an empty level or UNSPECIFIED produce no
                            // transaction-isolation entry.
                            if ( null != isoLevel && 
                                 !"".equals(isoLevel) &&
                                 !"UNSPECIFIED".equals(isoLevel) ) {
                                
                                // Interface, name and parameters identify the exact method the
                                // level applies to.
                                IsolationLevel il = new IsolationLevel(bean,
                                    bm.getIntf(),
                                    bm.getName(),
                                    bm.getParameters(),
                                    isoLevel);

                                m_isolationLevels.add( il );
                            }
                        }
                    }

                    if (null == m_enableBeanClassRedeploy) {
                        m_enableBeanClassRedeploy = bean.getEnableBeanClassRedeploy();
                    }

                    if ( m_entityAlwaysUsesTransaction == null ) {
                        m_entityAlwaysUsesTransaction = bean.getEntityAlwaysUsesTransaction();
                    }

                    // Each bean writes its own content inside the wrapper, so bean elements appear
                    // in the order of the classes array, ahead of all jar-level elements added
                    // later.
                    m_xsb.push("weblogic-enterprise-bean");
                    bean.generateWLDD(m_xsb);
                    m_xsb.pop("weblogic-enterprise-bean");

                    //
                    // Collect the role mappings of all beans here,
                    // skipping (with a warning) role names already seen
                    // 
                    if (null != bean.getRoleMappings()) {
                        Iterator it = bean.getRoleMappings().iterator();
                        while (it.hasNext()) {
                            Object o = it.next();
                            RoleMapping rm = (RoleMapping) o;

                            // The first mapping for a role wins: if two beans both map a role
                            // named admin, the second bean gets a warning and its mapping is
                            // dropped.
                            if (m_roleNames.contains(rm.getRoleName())) {
                                Utils.warning(bean.getEJBName(), 
                                    bean.getSourcePosition(), 
                                    m_res.format("several-conflicting",
                                                 Tags.ROLE_MAPPING.getName()));
                                continue;
                            }
                            
                            m_roleNames.add(rm.getRoleName());
                            m_roleMappings.put(o, o);
                        }
                    }
                }
        }
    }
    
    /**
     * Appends the jar-wide elements in a fixed order: role mappings, isolation levels, idempotent
     * methods, retry methods, redeploy flag, disabled warnings, compatibility settings, then each
     * bean's message destination descriptor. It then closes the root and writes the buffer out.
     */
    @Override
    public void afterGenerateCode() {
        //
        // Now write out the top level elements
        //
        if (m_roleMappings.values().size() > 0) {
            Iterator it = m_roleMappings.values().iterator();
            
            while (it.hasNext()) {
                RoleMapping rm = (RoleMapping) it.next();
                rm.generateWLDD(m_xsb);
            }
        }

        if (m_isolationLevels.size() > 0 && m_isolationLevels.size() > 0){
            Iterator it = m_isolationLevels.iterator();
            
            while (it.hasNext()) {
                IsolationLevel il = (IsolationLevel) it.next();
                
                // Each isolation entry gets its own transaction-isolation wrapper.
                m_xsb.push("transaction-isolation");
                il.generateWLDD( m_xsb );
                m_xsb.pop("transaction-isolation");
            }
        }

        if (m_idempotentMethods.size() > 0) {
            // All idempotent methods share one idempotent-methods element, unlike the retry
            // methods below.
            m_xsb.push("idempotent-methods");

            Iterator it = m_idempotentMethods.iterator();

            while (it.hasNext()) {
                BeanMethod bm = (BeanMethod) it.next();

                bm.toXML( m_xsb ); 
            }

            m_xsb.pop("idempotent-methods");
        }

        if (m_retryMethods.size() > 0){
            Iterator it = m_retryMethods.iterator();
            while (it.hasNext()) {
                // Writes one retry-methods-on-rollback element per method, each carrying that
                // method's own count; for example, a count of 3 is written as retry-count 3.
                m_xsb.push("retry-methods-on-rollback");
                BeanMethod bm = (BeanMethod)it.next();
                m_xsb.addOptional("retry-count",
                                  Integer.toString(bm.getRetryOnRollbackCount()));
                bm.toXML( m_xsb );
                m_xsb.pop("retry-methods-on-rollback");
            }
        }

        if (null != m_enableBeanClassRedeploy) {
            // Written as the literal text true or false.
            String value = m_enableBeanClassRedeploy.booleanValue() ? "true" : "false";

            m_xsb.addRequired("enable-bean-class-redeploy", value);
        }

        // Writes one disable-warning element per collected entry; duplicates across beans are
        // kept, so two beans disabling the same warning produce it twice.
        if ( null != m_disabledWarnings  ){
            for (int i = 0; i < m_disabledWarnings.size(); i++) {
                m_xsb.addRequired( "disable-warning", m_disabledWarnings.get(i).toString() );
            }
        }
        
        if (m_entityAlwaysUsesTransaction != null) {
            String value = m_entityAlwaysUsesTransaction.booleanValue() ? "true" : "false";
            m_xsb.push("weblogic-compatibility");
            // The flag is nested in weblogic-compatibility under the element name defined by
            // WeblogicCompatibility.
            m_xsb.addRequired(WeblogicCompatibility.ENTITY_ALWAYS_USES_TRANSACTION, value);
            m_xsb.pop("weblogic-compatibility");
        }

        // Runs after all jar-level settings, so these descriptors come last before the root
        // closes.
        Iterator i = m_ejbs.iterator();

        while (i.hasNext()) {
            Bean bean = (Bean) i.next();

            
            bean.generateMessageDestinationDescriptor( m_xsb );
        }

        // Closes the root opened in generateCode, which must have run first because it also opened
        // the writer.
        m_xsb.pop("weblogic-ejb-jar");

        // The inner finally closes the writer even if the write fails; the IOException is wrapped
        // because this method declares no checked exceptions.
        try {
            try {
                m_pw.write(m_xsb.getStringBuffer().toString());
            } finally {
                m_pw.close();
            }
        }
        catch (IOException ex){
            throw new RuntimeException(ex);
        }

    }

    @Override
    public void beforeGenerateCode()
    {
        // A fresh list each run, created before generateCode adds to it.
        m_disabledWarnings = new ArrayList();
    }

}
