package com.bea.security.providers.authorization.asi;

import com.bea.security.providers.authorization.asi.ARME.engine.ARME;
import com.bea.security.providers.authorization.asi.ARME.evaluator.MasterAttributeRetriever;
import com.bea.security.providers.authorization.asi.ARME.evaluator.MasterEvaluationFunction;
import com.bea.security.providers.utils.Messages;
import com.bea.security.ssal.FrameworkFactory;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseError;
import com.jalrazo.arme.AccessElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.Config;
import com.jalrazo.util.ConstAttributeElement;
import com.jalrazo.util.Normalize;
import com.jalrazo.util.TypeConverter;
import com.jalrazo.util.TypeConverterRegistry;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.EJBResource;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.SecurityServices;

/**
 * Base class for security providers that evaluate requests with the ARME
 * engine within the WebLogic Security Framework
 */
public abstract class BasicSecurityProviderImpl implements SecurityProvider 
{
    protected ARME arme = null ;
 
    protected SubjectCredentialsMap _credsMap ;
 
    protected MasterResourceConverter _masterResourceConverter ;
    protected MasterAttributeRetriever _masterAttributeRetriever ;
    protected MasterEvaluationFunction _masterEvalFunction ;

    protected boolean _preloadAttributes ;
    protected boolean _preloadAllAttributes ;

    protected Properties _properties;


    /**
     * Initializes the component.
     *
     * @param mbean a <code>MBean</code> for the component being
     * initialized. This will provide the vendor-specific MBean
     * implementation for your component.
     * @param services an interface to the specific configuration
     * of this WebLogic Server
     * @param arme the ARME engine used by this provider
     * @exception weblogic.security.spi.ProviderInitializationException if configuration
     * properties in the component MBean are invalid
     * @see weblogic.security.spi.SecurityServices
     */
    public void initialize(ProviderMBean mbean, 
                           SecurityServices services, Object arme ) {
        this.arme = (ARME) arme ;
        try {
            
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("initializing " + getDescription());
            }
            
            if (mbean == null) {
                String errmsg = Messages.getString("com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl.1") ;
                LOGGER.log(Level.SEVERE, "JPS-03180", errmsg) ;
                throw new ProviderInitializationException(errmsg) ;
            }
            
            ASIAuthorizerMBean asimbean = (ASIAuthorizerMBean) mbean;
            
            readConfig(asimbean) ;
            
            SubjectCredentialsMap.initialize(asimbean, _properties) ;
            
            // the providers of one engine share its credentials map
            _credsMap = this.arme.getSubjectCredentialsMap();
            if (_credsMap == null) {
                _credsMap = new SubjectCredentialsMap(asimbean, null,
                                                      _asiLocation, this.arme) ;
            }

            Map<?, ?> mbeanAttrs = copyMbeanAttributes(mbean) ;
            
            _masterResourceConverter = new MasterResourceConverter
                (asimbean.getApplicationDeploymentParent(), 
                 asimbean.getSharedResourcesParent(),
                 asimbean.getInstantiateWeblogicResourceConverters().booleanValue(),
                 asimbean.getResourceConverters(),
                 _properties);
            
            String[] retrievers = asimbean.getAttributeRetrievers();
            if (retrievers == null) {
                LOGGER.fine("custom attribute retriever configuration is null");
                retrievers = new String[0];
            }
            _masterAttributeRetriever = new MasterAttributeRetriever(
                                                                     retrievers, mbeanAttrs);            
           
            String[] evalFunctions = asimbean.getEvaluationFunctions();
            if (evalFunctions == null) {
                LOGGER.fine("custom evaluation function configuration is null");
                evalFunctions = new String[0];
            }
            _masterEvalFunction = new MasterEvaluationFunction(evalFunctions,
                                                               mbeanAttrs);
                        
            // read config parameters from -D switches
            String me = this.getClass().getName();
            // turn discovery mode?
            String propname = me + ".discoverymode";
            if ((System.getProperty(propname) != null) && 
                System.getProperty(propname).equalsIgnoreCase("true")) {                
                discoveryMode = true;
                discoveryOut = 
                    new PrintWriter(new BufferedWriter
                        (new FileWriter("providerdiscovery" + 
                                        me.substring(me.lastIndexOf('.')) + 
                                        ".log")));
                // generate Objects representation of resources
                _discoveryObjOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".object")));
                _discoveredObjects = new LinkedList<String>();
                _discoveredObjects.add(Text.ASI_POLICY_PREFIX_NOTERM);
                // generate AccessQuery representation of authorization
                // requests
                _discoveryAccessQueriesOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".rule")));
                _discoveredAccessQueries = new LinkedList<String>();
                // generate Declarations representation for AIs
                _discoveryDeclarationsOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".decl")));
                _discoveredDeclarations = new LinkedList<String>();
                // generate Privs representation of Actions
                _discoveryPrivsOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".priv")));
                _discoveredPrivs = new LinkedList<String>();
                // generate Roles representation of Subjects
                _discoveryRolesOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".role")));
                _discoveredRoles = new LinkedList<String>();                                    
 
                // generate PrivGroups / PrivGroupAssocs
                _discoveryPrivGroupsOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".privgrp")));
                _discoveredPrivGroups = new LinkedList<String>();
                _discoveryPrivGroupAssocOut = new PrintWriter(new BufferedWriter
                    (new FileWriter("providerdiscovery" + 
                                    me.substring(me.lastIndexOf('.')) + 
                                    ".privbinding")));
                _discoveredPrivGroupAssoc = new LinkedList<String>();
                
                _preloadAllAttributes = true;
                _preloadAttributes = true;               
                                
            }                                    
            // negate result?
            propname = me + ".negateResult";
            if ((System.getProperty(propname) != null) && 
                System.getProperty(propname).equalsIgnoreCase("true")) {                
                negateResult = true;
            }
        
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("Additional provider config via -D switches: discovery mode =  " +  discoveryMode + " negateResult=" + negateResult);           
            }
                        
        } catch (BadParameterException e) {
            String errMsg = "initialization error: " + e ;
            LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
            LOGGER.log(Level.SEVERE, "JPS-03164", e) ;
            throw new InvocationException(e.toString(), e);                
        } catch (BaseError e) {
            String errMsg = Messages.getString("com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl.2") +
                Messages.getString("com.bea.security.providers.cn") +
                e ;
            LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
            LOGGER.log(Level.SEVERE, "JPS-03164", e) ;
            throw new ProviderInitializationException(errMsg) ;            
        } catch (RuntimeException e) {
            String errMsg = "initialization error: " + e ;
            LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
            LOGGER.log(Level.SEVERE, "JPS-03164", e) ;
            throw e ;            
        } catch (IOException ioe) {
            String errMsg = Messages.getString("com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl.2") +
                Messages.getString("com.bea.security.providers.cn") +
                ioe ;
            LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
            LOGGER.log(Level.SEVERE, "JPS-03164", ioe) ;
            throw new ProviderInitializationException(errMsg) ;
        } catch (Error e) {
            String errMsg = "initialization error: " + e ;
            LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
            LOGGER.log(Level.SEVERE, "JPS-03164", e) ;
            throw e ;            
        }                         
    }
    
    /**
     * Called to perform operations associated with uninstalling.
     */
    public void shutdown() {
        try {
            
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("shutdown Authorization/Role Provider") ;
            }

            // close the discovery log
            if (discoveryMode) {
                discoveryOut.close();
                _discoveryObjOut.close();
                _discoveryAccessQueriesOut.close();
                _discoveryDeclarationsOut.close();
                _discoveryPrivsOut.close();
                _discoveryRolesOut.close();
                _discoveryPrivGroupsOut.close();
                _discoveryPrivGroupAssocOut.close();
            }

            SubjectCredentialsMap.shutdown() ;                        
                        
            arme.shutdown() ;

        } catch (BaseError e) {
            LOGGER.log(Level.SEVERE, "JPS-03249", e) ;
        }                                
    }

    abstract Map<?, ?> copyMbeanAttributes(ProviderMBean mbean) ;
    
    protected void readConfig(ASIAuthorizerMBean mbean)
        throws BadParameterException
    {

        //
        //setup default properties. These will get overwritten by the
        //deployment descriptor properties, if any.
        //
        Properties mbeanProps = new Properties(FrameworkFactory.getDefaultProperties());
        String[] propsArray = mbean.getAdvancedConfigurationProperties() ;

        
        if (propsArray != null) {
            try {
                StringBuffer propsString = new StringBuffer() ;
                for (int i = 0; i < propsArray.length; i++) {
                    LOGGER.fine("adding property: " + propsArray[i]) ;
                    propsString.append(propsArray[i]) ;
                    propsString.append("\n") ;
                }

                //
                // double every backslash so that Properties.load keeps it
                //
                int len = propsString.length();
                for(int i=len-1; i>=0; i--){
                    if(propsString.charAt(i)=='\\')
                        propsString.insert(i, '\\');
                }

                mbeanProps.load(new StringReader(propsString.toString())) ;
            } catch (IOException e) {
                String errmsg = "caught IOException while reading properties object" ;                
                LOGGER.log(Level.SEVERE, "JPS-03180", errmsg) ;
                throw new BadParameterException(e.getMessage()) ;
            }
        }

        if (LOGGER.isLoggable(Level.FINE)) {
            Enumeration names = mbeanProps.propertyNames();
            while(names.hasMoreElements()){
                String name = (String)names.nextElement();
                LOGGER.fine("\tname=" + name + ", value=" +
                        mbeanProps.getProperty(name));
            }
        }
        
        _properties = mbeanProps; 

        // read config of entire class
        String preloadType = mbean.getPreLoadAttributes();
        
        if (preloadType.equals(Text.ASI_CONFIG_PRELOAD_ATTRS_NONE)
            || preloadType.equals(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_PRIVATE)
            || preloadType.equals(Text.WLES_CONFIG_ADAPTIVE_ATTRIBUTE_PRELOADER_SHARED) ) {
            _preloadAttributes = false;
            _preloadAllAttributes = false;
        } else {
            _preloadAttributes = true;
            if (preloadType.equals(Text.ASI_CONFIG_PRELOAD_ATTRS_ALL)) {
                _preloadAllAttributes = true;
            } else {
                _preloadAllAttributes = false;
            }            
        
            // setup Converters
            int i;
            String[] converters = mbean.getAttributeConverters();
            List<Object> converterClasses = new ArrayList<Object>(converters.length);

            ClassLoader[] loaders = new ClassLoader[2] ;
            loaders[0] = BasicSecurityProviderImpl.class.getClassLoader();
            loaders[1] = null ;
            
            Config.ClassValidator classValidator = 
                new Config.ClassValidator(loaders) ;
                
            for (i=0; i<converters.length; i++) {
                converterClasses.add(classValidator.validate(converters[i]));
            }
            installAttributeConverters(converterClasses);

        }

    }
    
    protected void installAttributeConverters(List<?> converters)
        throws BadParameterException
    {
        if (converters == null) { return; }
        
        for (Object classObject : converters) {
            Class atc = (Class) classObject;
            TypeConverter tc;
            try
            {
                if (LOGGER.isLoggable(Level.FINE)) {         
                    LOGGER.fine("installing AttributeConverter " +
                                    atc.getName()) ;
                }
                
                tc = (TypeConverter) atc.newInstance();
                TypeConverterRegistry.register(tc) ;
            } catch (Exception e) {
                String errMsg = Messages.getString("com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl.3") +
                    atc.getName() +
                    Messages.getString("com.bea.security.providers.authorization.asi.BasicSecurityProviderImpl.4") + 
                    e ;
                LOGGER.log(Level.SEVERE, "JPS-03180", errMsg) ;
                throw new BadParameterException(errMsg) ;
            }
        }
    }            
    
    /**
     * Copies all context elements of a ContextHandler into the input
     * attributes of the AccessElement.
     * @param ae The AccessElement the attributes belong to
     * @param ch Source ContextHandler
     * @exception BadParameterException if an attribute element cannot be created
     */
    protected void copyAllContextElements(AccessElement ae,
                                          ContextHandler ch) 
        throws BadParameterException
    {
        if (ch==null) { return; }
        
        copyNamedContextElements(ae, ch, ch.getNames());
    }
    
    /**
     * Copies the named context elements of a ContextHandler into the input
     * attributes of the AccessElement.
     * @param ae the AccessElement the attributes belong to
     * @param ch source ContextHandler
     * @param names array of names of input attributes to extract
     * @exception BadParameterException if an attribute element cannot be created
     */
    protected void copyNamedContextElements(AccessElement ae,
                                            ContextHandler ch,
                                            String[] names)
        throws BadParameterException
    {
        if (ch==null) { return; }

        ContextElement[] elts = ch.getValues(names);
        Collection<Object> inattrs = new ArrayList<Object>(elts.length);
        int i;
        for (i=0; i<elts.length; i++) {
            inattrs.add(AttributeElementFactory.createAttributeElement(
                                     Normalize.normalizeAttributeName
                                        (elts[i].getName()),
                                     elts[i].getValue(),
                                     true)) ;

        }
        ae.setInAttributes(inattrs);
    }
    
    /**
     * computes object representation of a resource and dumps into a file.  If
     * the resource has not yet been dumped, its parents are also generated
     * (recursively).  If the resource's parent equals the application deployment
     * parent, the resource is marked as an application type.  If the resource
     * has already been dumped, or if we are not in discovery mode, do nothing.
     * Side-effect: maintains a list of already discovered objects
     * @param objectName object name of resource
     * @return <code>true</code> if the object is the application deployment parent
     */
    protected boolean dumpObject(String objectName) {
        if (!discoveryMode()) {
            return false;  // return value meaningless if not in discovery mode
        }
        boolean parentIsAppDeploymentParent;
        if (!_discoveredObjects.contains(objectName))
        {
            parentIsAppDeploymentParent = 
                dumpObject(objectName.substring(0, objectName.lastIndexOf('/')));
            _discoveredObjects.add(objectName);
            if (parentIsAppDeploymentParent) {
                _discoveryObjOut.println(objectName + " A");
            } else {
                _discoveryObjOut.println(objectName + " O");
            }
            _discoveryObjOut.flush();
        }
        return objectName.equals(_masterResourceConverter.getAppDeploymentParent());
    }

    /**
     * computes PrivGroup and if necessary association representation of 
     * privilege to privilege group
     * @param privGrpName name of applicable privilege group
     * @param privilege applicable privilege
     */
    protected void dumpPrivAssociation(String privGrpName, String privilege) {
        if (privGrpName == null) { return; }

        // prepend prefixes for asi if necessary and dump either 
        // PrivGroup or PrivGroupAssociation into file, if not already dumped
        privGrpName = Text.ASI_PRIV_GROUP_PREFIX + privGrpName;
        if (!privilege.startsWith(Text.ASI_PRIV_PREFIX)) {
            privilege = Text.ASI_PRIV_PREFIX + privilege;
        }
        String privGrpAssoc = privGrpName + " " + privilege;
        if (!_discoveredPrivGroups.contains(privGrpName)) {
            _discoveredPrivGroups.add(privGrpName);
            _discoveryPrivGroupsOut.println(privGrpName);
            _discoveryPrivGroupsOut.flush();
            // and create a wildcard association
            _discoveryPrivGroupAssocOut.println(privGrpName + " " + Text.ASI_PRIV_ANY);
        }
        if (!_discoveredPrivGroupAssoc.contains(privGrpAssoc)) {
            _discoveredPrivGroupAssoc.add(privGrpAssoc);
            _discoveryPrivGroupAssocOut.println(privGrpAssoc);
            _discoveryPrivGroupAssocOut.flush();
        }
    }


    /**
     * computes asi representation of an access query and dumps into 
     * file, where necessary.  It creates declarations for the input
     * attributes, privileges, privilege groups and roles, 
     * as well as the representation of the query <p>
     * Side-effect: maintains a list of already discovered
     * privileges, roles and declarations 
     * @param resource the WLS resource on which an authorization decision is being made
     * @param ae access element representing the access query
     * @param roleName role name to use in representing the query
     */
    protected void dumpAccessQuery(Resource resource, AccessElement ae, 
                                   String roleName) {
        if (!discoveryMode()) {
            return;
        }

        // maintain discovery information
        String privilege =  ae.getPrivilege();
        if (!privilege.startsWith(Text.ASI_PRIV_PREFIX)) {
            privilege = Text.ASI_PRIV_PREFIX + privilege;
        }
        if (roleName != null && !roleName.startsWith(Text.ASI_DYN_ROLE_PREFIX)) {
            roleName =  Text.ASI_DYN_ROLE_PREFIX + roleName;
        }
        String action;
        String subject;
        // without a role the privilege is granted to everyone,
        // otherwise the role is granted to the group of all users
        if (roleName == null) {
            action = privilege;
            subject = Text.ASI_ROLE_EVERYONE;
        } else {
            action = roleName;
            subject = Text.ASI_GROUP_PREFIX + Text.ASI_OBJ_DELIM
                + Text.ASI_GROUP_ALLUSERS + Text.ASI_OBJ_DELIM;
        }
        String object = _masterResourceConverter.getFQResourceName(ae, false);
        
        if (!_discoveredPrivs.contains(privilege)) {
            _discoveredPrivs.add(privilege);
            _discoveryPrivsOut.println(privilege);
            _discoveryPrivsOut.flush();
        }
        if (roleName != null && !_discoveredRoles.contains(roleName)) {
            _discoveredRoles.add(roleName);
            _discoveryRolesOut.println(roleName);
            _discoveryRolesOut.flush();                    
        }
        
        // maintain priv group information, if necessary
        dumpPrivAssociation(ae.getApplication(), privilege);
        if (resource instanceof EJBResource) {
            EJBResource ejbResource = (EJBResource) resource;
            dumpPrivAssociation(ejbResource.getEJBName(), privilege);
        }

        // build the rule 
        StringBuffer rule = new StringBuffer();
        rule.append("\n#" + action + " on " + object + " with input attributes: ");
        for (Object attrsObject : ae.getAllInAttributes()) {
            ConstAttributeElement attr = (ConstAttributeElement) attrsObject;
            String attrName = attr.getName();
            if (attr.isList()) {
                rule.append(attrName + "[] ");
            } else {
                rule.append(attrName + " ");
            }
            if (! _discoveredDeclarations.contains(attrName)) {
                _discoveredDeclarations.add(attrName);
                _discoveryDeclarationsOut.println("CRED " + attrName + " : " + 
                                                  attr.getASIType() + ";");
            }
        }
        _discoveryDeclarationsOut.flush();
        
            
        rule.append("\ngrant(");
        rule.append(action);
        rule.append(',');
        rule.append(object);
        rule.append(',');
        rule.append(subject);
        rule.append(") if true;");        
        String ruleString = rule.toString();
        if (!_discoveredAccessQueries.contains(ruleString)) {
            _discoveredAccessQueries.add(ruleString);
            _discoveryAccessQueriesOut.println(ruleString);
            _discoveryAccessQueriesOut.flush();
        }
    }
    
    /**
     * simple diagnostic method to dump data to a log file.
     * @param ce Client code entry point
     * @param subject Subject passed to the Provider
     * @param roles roles passed to the Provider
     * @param resource resource passed to the Provider
     * @param ctxHandler context handler passed to the Provider (not printed)
     * @param info additional information to print
     */
    protected void dumpProviderData(String ce, 
                                    Object subject,
                                    Object roles,
                                    Object resource,
                                    Object ctxHandler,
                                    Object info) {
        if (!discoveryMode()) {
            return;
        }

        final String DELIM = " ||";
        discoveryOut.print(ce);
        discoveryOut.print(DELIM);
        if (subject != null) {
            discoveryOut.print(subject.toString());
        }
        discoveryOut.print(DELIM);
        if (roles != null) {
            if (roles instanceof Map) {
                ((Map)roles).isEmpty();
            }
            discoveryOut.print(roles.toString());
        }
        discoveryOut.print(DELIM);
        if (resource != null) {
            discoveryOut.print(resource.toString());
        }
        discoveryOut.print(DELIM);
        if (info != null) {
            discoveryOut.print(info.toString());
        }
        discoveryOut.println(DELIM);
        discoveryOut.flush();
    }
    
    
    private String _asiLocation = Text.ASI_LOCATION_DEFAULT;
    
    /**
     * check the discovery mode 
     *
     * @return <code>true</code> if on false otherwise
     */
    protected boolean discoveryMode() {
        return discoveryMode;        
    }

    /**
     * check whether results are to be negated 
     *
     * @return <code>true</code> if on false otherwise
     */
    protected boolean negateResult() {
        return negateResult;        
    }
    
    private boolean discoveryMode = false;
    private boolean negateResult = false;
    private PrintWriter discoveryOut = null;        
    private PrintWriter _discoveryObjOut = null;
    private Collection<String> _discoveredObjects = null;
    
    private PrintWriter _discoveryAccessQueriesOut = null;
    private Collection<String> _discoveredAccessQueries = null;
    
    private PrintWriter _discoveryDeclarationsOut = null;
    private Collection<String> _discoveredDeclarations = null;
           
    private PrintWriter _discoveryPrivsOut = null;
    private Collection<String> _discoveredPrivs = null;
    
    private PrintWriter _discoveryPrivGroupsOut = null;
    private Collection<String> _discoveredPrivGroups = null;
    
    private PrintWriter _discoveryPrivGroupAssocOut = null;
    private Collection<String> _discoveredPrivGroupAssoc = null; 

    private PrintWriter _discoveryRolesOut = null;
    private Collection<String> _discoveredRoles = null;
    
    private static Logger LOGGER =
        OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
                BasicSecurityProviderImpl.class);    
 
}
