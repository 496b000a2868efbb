/*
 * Holds an EJB QL query string, kept by EJBQL, together with optional group, caching,
 * max-elements, include-updates and select-distinct settings, and writes them into the CMP
 * descriptor. All three constructors pass through init, differing only in which settings they
 * accept. generateCMPDD picks the layout from the global Options: 9.x wraps the query, group and
 * caching names in an ejb-ql-query element, while earlier versions write them unwrapped.
 */
package com.bea.wls.ejbgen.generators.descriptor;

import com.bea.sgen.util.XMLStringBuffer;
import com.bea.wls.ejbgen.Options;

/**
 * WebLogic EJB QL query together with its WebLogic-specific
 * extensions.
 */
public class WeblogicEJBQL extends EJBQL implements CMPXMLElementGenerator
{
    /**
     * These defaults are replaced by init in every constructor, so a setting not passed in ends up
     * null, not FALSE.
     */
    private Boolean m_includeUpdates = Boolean.FALSE;
    private Boolean m_sqlSelectDistinct = Boolean.FALSE;

    private String m_cachingName = null;
    private String m_groupName = null;
    private String m_maxElements = null;

    public static final String EJB_QL_QUERY = "ejb-ql-query";

    public WeblogicEJBQL(String query, 
                         Boolean includeUpdates,
                         String groupName, 
                         Boolean sqlSelectDistinct, 
                         String cachingName, 
                         String maxElements) {
        super(query);

        init(includeUpdates, groupName, sqlSelectDistinct, cachingName, maxElements);
    }

    public WeblogicEJBQL(String query, 
                         Boolean includeUpdates,
                         Boolean sqlSelectDistinct, 
                         String cachingName, 
                         String maxElements) 
    {
        super(query);

        init(includeUpdates, null, sqlSelectDistinct, cachingName, maxElements);
    }


    public WeblogicEJBQL(String query, Boolean includeUpdates)
    {
        super(query);

        // Only the query and include-updates are set; the group, distinct, caching and
        // max-elements settings all become null.
        init(includeUpdates, null, null, null, null);
    }

    private void init(Boolean includeUpdates, 
                      String groupName, 
                      Boolean sqlSelectDistinct, 
                      String cachingName, 
                      String maxElements)
    {
        m_sqlSelectDistinct = sqlSelectDistinct;
        m_groupName = groupName;
        m_includeUpdates = includeUpdates;
        m_cachingName = cachingName;
        m_maxElements = maxElements;
    }

    public Boolean includeUpdates() 
    {
        return m_includeUpdates;
    }

    @Override
    public void generateCMPDD(XMLStringBuffer xsb)
    {
        // In both layouts, max-elements, include-updates and sql-select-distinct are written
        // afterwards, outside any ejb-ql-query wrapper.
        if (Options.getInstance().isWLS9()) {
            generate90CMP(xsb);
        } else {
            // With a null query no weblogic-ql element is written, but the optional settings still
            // are.
            if (null != getQuery()) {
                
                xsb.push("weblogic-ql");
                // As CDATA, characters such as < in the query are written without escaping.
                xsb.addCDATA(getQuery());
                xsb.pop("weblogic-ql");
            }

            xsb.addOptional("group-name", m_groupName);
            xsb.addOptional("caching-name", m_cachingName);            
        }

        xsb.addOptional("max-elements", m_maxElements);
        xsb.addOptional("include-updates", m_includeUpdates);
        xsb.addOptional("sql-select-distinct", m_sqlSelectDistinct);
    }

    private void generate90CMP( XMLStringBuffer xsb )
    {
        xsb.push("ejb-ql-query");

        // As in the older layout, a null query only drops weblogic-ql; the ejb-ql-query wrapper
        // and its optional names are still written.
        if (null != getQuery()) {

            xsb.push("weblogic-ql");
            xsb.addCDATA(getQuery());
            xsb.pop("weblogic-ql");
        }
            
        xsb.addOptional("group-name", m_groupName);
        xsb.addOptional("caching-name", m_cachingName);            


        xsb.pop("ejb-ql-query");
    }
}
