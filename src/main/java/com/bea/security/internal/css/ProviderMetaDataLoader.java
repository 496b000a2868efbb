package com.bea.security.internal.css;

import com.bea.security.internal.DependencyMap;
import com.bea.security.internal.DirectoryPathProviderClassLoader;
import com.bea.security.internal.DirectoryPathProviderLoader;
import com.bea.security.internal.ModelMBeanInfoAccumulator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.security.KeyException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;

import org.apache.log4j.Logger;

/**
 * ProviderMetaDataLoader loads the metadata for providers from the jar 
 * files.
 * It hides where the metadata for the provider is located.
 */
public class ProviderMetaDataLoader implements ProviderLoader, Runnable {

    /* map of provider full name to ProviderInfo */
    protected Map/*<String, ProviderInfo>*/ providerByFullName
                            = new HashMap();
    /* map of provider MBean name to ProviderInfo */
    protected Map/*<String, ProviderInfo>*/ providerByMBeanName 
                            = new HashMap();
    /* time of the last provider detection */
    protected long timeLastDetectedProviders = 0;
    /** a non-default provider base directory */
    private String providerBaseDir;
  
    /* flag indicates the detection thread is running or not */
    protected boolean detectionRunning = false;

    /* configuration properties */
    protected static Properties properties;
    
    /* the singleton instance */
    private static ProviderMetaDataLoader singleton; 
    
    /** interfaces which are too generic to be used for extends calculation. */
    private final static HashSet BASE_CLASSES = new HashSet();
    
    static {
        BASE_CLASSES.add("weblogic.management.security.authentication.AuthenticationProvider");
        BASE_CLASSES.add("weblogic.management.security.Provider");
        BASE_CLASSES.add("weblogic.management.commo.AbstractCommoConfigurationBeanImplBeanInfo");
    }

    private static Logger LOGGER = Logger.getLogger(
        ProviderMetaDataLoader.class);
    
    private Hashtable providerClassLoaders = new Hashtable();
    
    public static final String COMMON_PROVIDER_CLASS_LOADER = "Common";
    
    public static class JarElement {
        private String location;
        private String jarUrl;
        private String fileName;
        
        public JarElement() {
            super();    
        }
        
        public JarElement(String location, String jarUrl, String fileName) {
            super();
            this.location = location;
            this.jarUrl = jarUrl;
            this.fileName = fileName;
        }
        
        public JarElement(String location, String jarUrl) {
            super();
            this.location = location;
            this.jarUrl = jarUrl;
        }
        

        public String getJarUrl() {
            return jarUrl;
        }
        
        
        public void setJarUrl(String jarUrl) {
            this.jarUrl = jarUrl;
        }
        
        
        public String getFileName() {
            return fileName;
        }
        
        
        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
        

        public String getLocation() {
            return location;
        }
        
        
        public void setLocation(String location) {
            this.location = location;
        }            
    }
    
    /**
     * Constructor made private so we can enforce a singleton pattern
     */

    private ProviderMetaDataLoader() {
        detectProviders();
    }
                
    /* 
     * Protects against multiple creation of the singleton
     */
    public static synchronized ProviderMetaDataLoader getInstance() {
        if(singleton == null) {
            singleton = new ProviderMetaDataLoader();
        }
        return singleton;
    }
    
    /**
     * Get instance of the ProviderMetaDataLoader and specify a non-default provider base directory
     *
     * @param providerBaseDir specify a non-default provider base directory
     * @return ProviderMetaDataLoader instance
     */
    public static synchronized ProviderMetaDataLoader getInstance(String providerBaseDir) {
        ProviderMetaDataLoader loader = getInstance();
        loader.providerBaseDir = providerBaseDir;
        loader.detectProviders();
        return loader;
    }


    public static void setProperties(Properties properties) {
        ProviderMetaDataLoader.properties = properties;
    }
    
    public synchronized ProviderInfo getProviderInfo(String providerFullName)
        throws ClassNotFoundException {

        Object obj = providerByFullName.get(providerFullName);
       
        if (obj == null)
          throw new ClassNotFoundException("Provider \"" + providerFullName +
              "\" not found");
        
        return (ProviderInfo)obj; 
    }

    /**
     * Get the provider type
     * @param providerFullName the full name of the provider (as defined in
     * the security mbean definition files)
     * @return the type of the provider
     * @exception ClassNotFoundException
     */
    public synchronized String getProviderType(String providerFullName)
            throws ClassNotFoundException {

        Object obj = providerByFullName.get(providerFullName);
       
        if (obj == null)
          throw new ClassNotFoundException("Provider \"" + providerFullName +
              "\" not found");
        
        return ((ProviderInfo)obj).getProviderType();
    }

    /**
     * Get the Provider MBeanImpl implementation class
     * @param providerFullName the full name of the provider (as defined in
     * the security mbean definition files)
     * @return the MBeanImpl implementation class
     * @exception ClassNotFoundException
     */
    public Class getProviderMBeanImplClass(String providerFullName)
            throws ClassNotFoundException {

        Object obj = providerByFullName.get(providerFullName);
       
        if (obj == null)
          throw new ClassNotFoundException("Provider \"" + providerFullName +
              "\" not found");  
        
        ClassLoader loader = (ClassLoader)providerClassLoaders.get(COMMON_PROVIDER_CLASS_LOADER);
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        return Class.forName(((ProviderInfo)obj).getProviderMBeanName(), true, loader);
    }
    
    /**
     * Get the ModelMBeanInfo from the provider  
     * 
     * @param providerFullName the full name of the provider (as defined in the security mbean 
     * definition files)
     * @return the ModelMBeanInfo of the provider
     * @exception ClassNotFoundException
     */
    public ModelMBeanInfo getProviderMBeanInfo(String providerFullName) 
            throws ClassNotFoundException {
        
        Object obj = providerByFullName.get(providerFullName);
        
        if (obj == null)
            throw new ClassNotFoundException("Provider \"" + providerFullName +
                "\" not found");  
        
        return ((ProviderInfo)obj).getProviderComboModelMBeanInfo();
    }
    
    /* 
     * Get a list of all non-abstract providers whose type is not the
     * first type name.
     */    
    public synchronized String[] getProviderNames() {
      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];

        if (!pInfo.getProviderType().equals(TYPENAMES[0]) && 
            !isProviderAbstract(pInfo.getProviderModelMBeanInfo())) {

          names.add(pInfo.getProviderFullName());
        }
      }

      return (String[])names.toArray(new String[0]);
    }

    /* 
     * Get a list of providers of the specified type only e.g. Authenticator.
     *
     * @param type type of the provider to retrieve.
     */    
    public synchronized String[] getProviderNames(String type) {

      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];
        if(pInfo.getProviderType().equals(type)) {
          if(type.equals(TYPENAMES[0])) {
            names.add(pInfo.getProviderFullName());
          } else {
            if(!isProviderAbstract(pInfo.getProviderModelMBeanInfo())) {
              names.add(pInfo.getProviderFullName());
            }
          }
        }
      }

      return (String[])names.toArray(new String[0]);
    }

    
    public synchronized String[] getProviderNames(String[] types) {

      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];

        for(int nloop=0;nloop<types.length;nloop++) {
          if(pInfo.getProviderType().equals(types[nloop])) {
            if(types[nloop].equals(TYPENAMES[0])) {
              names.add(pInfo.getProviderFullName());
            } else {
              if(!isProviderAbstract(pInfo.getProviderModelMBeanInfo())) {
                names.add(pInfo.getProviderFullName());
              }
            }            
          }
        }
      }

      return (String[])names.toArray(new String[0]);
    }

  /**
   * Detect the security providers installed.
   */
  public void detectProviders() {
    detectProviders(true, true);
  }

    /**
     * Detect the providers, either blocking in the calling thread or
     * asynchronously in a new thread.
     * 
     * @param force detect even if the last detection is recent
     * @param block detect in the calling thread
     */
    public synchronized void detectProviders(boolean force, 
            boolean block) {
      /* check to see if we need to go and (re)detect */
      long now = System.currentTimeMillis();

      /* delay in checking for new provider jar files */
      long delay = 60000; /* 1 minute */

      if (force || (now - timeLastDetectedProviders) > delay) {
        
        if(block) {
            logMessage("Using block mode to detect providers ...");
            if(detectionRunning){
                // detection is running, wait for it to finish
                try {
                    logMessage("There is another detection thread running, waiting for it to be finished ...");
                    wait(300000);
                }catch(Exception e){
                    // forget it since it is not a fatal error
                }
            }
            run();
            return;
        }
        else {
            logMessage("Using asynchronized mode to detect providers ...");
            if(detectionRunning){
                logMessage("There is another detection thread running, we'll stop.");
            }else{
                Thread detectThread = new Thread(this);
                detectThread.start();
            }
        }
      } /* if *time to try for new providers* */
    }

    /**
     * A thread that manages the retrieval of the latest metadata for 
     * the security providers installed.
     */
    public void run(){
      loadProviderMetaData();
    }
    
    
    /**
     * Detect the providers of the security environment and 
     * populates <code>providerByFullName</code>
     */
    private synchronized void loadProviderMetaData(){
      providerByFullName.clear();
      providerByMBeanName.clear();

      /* This latch is used to avoid divert threads to pile up in detecting 
       * the Security Providers.
       * The flag will remain true until the provider map is ready
       */
      detectionRunning = true;
      try {
      logMessage("Detecting providers ...");
      
      // Retrieve all Security MBI files
      Vector mbis = updateMBIs();

      logMessage(">> Found " + String.valueOf(mbis.size()) + " MBIs.");

      /* build any dependencies */
      Hashtable dMaps = new Hashtable();

      for(int mbiLoop=0;mbiLoop<mbis.size();mbiLoop++){
          JarElement jarElement = (JarElement)mbis.elementAt(mbiLoop);
          String location = jarElement.getLocation();
          DependencyMap dMap = (DependencyMap)dMaps.get(location);
          
          if (dMap == null){
              dMap = new DependencyMap();
              dMaps.put(location, dMap);
          }                    
          resolveProvider(jarElement, dMap);
      } // for mbiLoop

      Iterator iter = dMaps.values().iterator();
      
      while (iter.hasNext()){
          DependencyMap dMap = (DependencyMap)iter.next();    
          trimDependenceMap(dMap);
      }

      // Iterate the DependencyMaps by order
      Iterator depMapsIter = dMaps.values().iterator();

      while (depMapsIter.hasNext()){
          DependencyMap dMap = (DependencyMap)depMapsIter.next();

          // Iterate the nodes within current DependencyMap.
          Iterator it = dMap.iterator();
          
          while(it.hasNext()) {
            DependencyMap.Node nd = (DependencyMap.Node)it.next();
            String mbeanInterfaceName = null;
            String ultimatelyExtends = null;
            boolean firstparent = true;

            ModelMBeanInfoAccumulator pAccum = new ModelMBeanInfoAccumulator();

            logMessage("### ============================================");
            logMessage("###(0) Processing provider " + nd.getDesc() + " at dependency level " + String.valueOf(nd.getLevel()) );

            Vector parents = nd.getParents();

            Iterator pit = dMap.sortVector(parents);

            while (pit.hasNext()) {
              DependencyMap.Node pnd = (DependencyMap.Node)pit.next();
              Object pobj = pnd.getObject();

              /* Parent must be a ModelMBeanInfo, add it's info to that of
                 its parent */
              if (pobj instanceof ModelMBeanInfo) {
                ModelMBeanInfo pmbi = (ModelMBeanInfo)pobj;

                Descriptor pmbs = null;

                try {
                  pmbs = pmbi.getMBeanDescriptor();
                  mbeanInterfaceName = (String)pmbs.getFieldValue("interfaceClassName");
                  String nowExtends = getExtendsIgnoreTooGeneral(pmbs);  // Try to find the extends which is not too general
                  if(firstparent && nowExtends != null) {
                      ultimatelyExtends = nowExtends;
                      firstparent = false;
                      logMessage("Setting ultimate extends to " + ultimatelyExtends + " from first parent " + mbeanInterfaceName);
                  }
                  else {
                      logMessage("Skipping extends " + nowExtends + " from parent " + mbeanInterfaceName);
                  }
                }
                catch(MBeanException mbe) {
                  logMessage("MBean Exception: ", mbe);
                  continue;
                }
                pAccum.processInfo(pmbi);
              }
              else {
                logMessage("@@@@ Parent : " + pobj + " is not a ModelMBeanInfo");
              } // if pobj

            } // while pit.hasNext()

            Object obj = nd.getObject();

            if (obj instanceof ModelMBeanInfo) {
              ModelMBeanInfo mbi = (ModelMBeanInfo)obj;
              Descriptor mbs = null;

              try {
                mbs = mbi.getMBeanDescriptor();
                mbeanInterfaceName = (String)mbs.getFieldValue("interfaceClassName");
                String ownExtends = (String)mbs.getFieldValue("extends");
                
                if (ultimatelyExtends == null || isRootType(ownExtends)) {
                    ultimatelyExtends = ownExtends;
                    logMessage("Own extends is already root type or ultimate extends from first parent is null, use own extends : " + ultimatelyExtends);
                }
              }
              catch(MBeanException mbe) {
                logMessage("MBean Exception: ", mbe);
                continue;
              }

              pAccum.processInfo(mbi);

              try {
                populateProviderInfoFromMBI(nd.getDesc(), mbi, pAccum, ultimatelyExtends);
              } catch (Exception ex) {
                logMessage("Exception: ", ex);
              }
            }
            else {
              logMessage("@@@@ Node : " + obj + " is not a ModelMBeanInfo");
            } // if obj

          } // while it.hasNext()
          
      } // while (depMapsIter.hasNext())

      // Capture the time we did the detection
      timeLastDetectedProviders = System.currentTimeMillis();
      } finally {
      /* release the latch
       * calling this method twice will replace the old map
       */
      detectionRunning = false;
      notify();
      }
      if(LOGGER.isDebugEnabled()) {
          dumpProviderList();
      }
    }


    
    /**
     * Reads the MBean definition of a jar entry and puts it into the dependency map under the
     * MBean type's full name, as a child of the type it extends; the descriptor's Location field
     * is the jar's location.
     */
    private void resolveProvider(JarElement jarElement, DependencyMap dMap)
    {
        ModelMBeanInfo mbi = null;
        try {
            JarFile jarFile = new JarFile(jarElement.getJarUrl());
            try {
                mbi = DirectoryPathProviderLoader.readMDF(
                    jarFile.getInputStream(jarFile.getEntry(jarElement.getFileName())));
            } finally {
                jarFile.close();
            }
        }
        catch (Exception e) {
            logMessage("Could not read " + jarElement.getFileName(), e);
            return;
        }
        if (mbi == null) {
            logMessage(jarElement.getFileName() + " describes no MBean type");
            return;
        }
        try {
            Descriptor des = mbi.getMBeanDescriptor();
            des.setField(LOCATION, jarElement.getLocation());
            mbi.setMBeanDescriptor(des);
            DependencyMap.Node node = dMap.getNode((String)des.getFieldValue(FULLNAME_FIELD));
            node.setObject(mbi);
            node.setDesc(jarElement.getFileName());
            String ext = (String)des.getFieldValue(EXTENDS_FIELD);
            if (ext != null) {
                dMap.getNode(ext).addChild(node);
            }
        }
        catch (MBeanException mbe) {
            logMessage("MBean Exception: ", mbe);
        }
    }
    
    private void logMessage(String message)  {
      if(LOGGER.isDebugEnabled()) {
        LOGGER.debug(message);
      }
    }
    
    private void logMessage(String message, Throwable e)  {
      if(LOGGER.isDebugEnabled()) {
        LOGGER.debug(message, e);
      } 
    }
    

    /**
     * Collects the MBI files (.xml and .mdf entries) of the provider jars
     *
     */
    private Vector updateMBIs() {
        Vector mbis = new Vector();
        String providerJars = getProviderDir();
 
        Vector jarElements = getProviderJars(providerJars);
        
        initializeClassLoaders(jarElements); 
        Iterator jarElementsIter = jarElements.iterator();
    
        while(jarElementsIter.hasNext()) {
           JarElement jarElement = (JarElement)jarElementsIter.next();
           String singlePath = jarElement.getJarUrl().trim();
           
           if (singlePath.toLowerCase().endsWith(".jar")) {
               JarFile jarFile = null;
            
               try {
                   jarFile = new JarFile(singlePath);
                   Enumeration jarEnum = jarFile.entries();
                   
                   while( jarEnum.hasMoreElements() ) {
                      ZipEntry file = (ZipEntry)jarEnum.nextElement();
                          
                      if (!file.isDirectory()) {
                          //File directories are not considered
                          String fileName = file.getName();
                          
                          if(fileName.toLowerCase().endsWith(".xml") || 
                              fileName.toLowerCase().endsWith(".mdf") ) {
                              logMessage("Found mbi file: " + fileName);
    
                              mbis.add(new JarElement(jarElement.getLocation(), singlePath, fileName));
                          }
                      }
                   } 
               }
               catch (IOException ioEx) {
                   logMessage("Error opening jar: " + jarFile, ioEx);
               }
               finally {
                   if (jarFile != null) {
                       try {
                           jarFile.close();
                       } catch (IOException closeEx) {
                           logMessage("Error closing jar: " + singlePath, closeEx);
                       }
                   }
               }
            }
        }
        
        return mbis;
    }
    
    /**
     * Check an dependency map, and remove all nodes with null object
     * @param dMap target dependency map
     */
    private void trimDependenceMap(DependencyMap dMap)
    {
        Iterator it = dMap.iterator();
        
        while(it.hasNext()) {
            DependencyMap.Node node = (DependencyMap.Node)it.next();
            if(node.getObject()==null){
                dMap.removeNode(node.getName());
                Vector nodeParents = node.getParents();
                if((nodeParents != null)&&(nodeParents.size()>0)) {
                    for(int i=0;i<nodeParents.size();i++){
                        DependencyMap.Node parent = (DependencyMap.Node)nodeParents.elementAt(i);
                        parent.removeChild(node);
                    }
                }
                Vector nodeChildren = node.getAllChildren();
                if((nodeChildren != null)&&(nodeChildren.size()>0)) {
                    for(int i=0;i<nodeChildren.size();i++){
                        DependencyMap.Node child = (DependencyMap.Node)nodeChildren.elementAt(i);
                        child.removeParent(node);
                    }
                }
            }
        }
    }
    
    
    
    /**
     * Use the Descriptor's extends field value unless the value is too general, 
     * e.g. to rule out capturing of weblogic.management.security.authentication.AuthenticationProvider
     * or of weblogic.management.security.Provider, etc.
     * @param mbeanDes Descriptor
     * @return the extends field of mbeanDes
     */
    
    private String getExtendsIgnoreTooGeneral(Descriptor mbeanDes) {
        // Some MBeans extend classes we don't want to capture, e.g. weblogic.management.security.authentication.AuthenticationProvider, weblogic.management.security.Provider)
        
        String nowExtends = (String)mbeanDes.getFieldValue("extends");
        if(BASE_CLASSES.contains(nowExtends)) return null;
        else return nowExtends;
    }
    
    
    private void populateProviderInfoFromMBI(String mdfName, ModelMBeanInfo mmbi, ModelMBeanInfoAccumulator accum, String uExtends) 
            throws MBeanException, ClassNotFoundException, NoSuchMethodException, KeyException, IllegalAccessException, InstantiationException, InvocationTargetException
    {
        // Assuming all MBIs valid
        Object providerClassName = null;
        ModelMBeanInfo accumMMBI = accum.getCombinedInfoObject();
        
        try {
            ModelMBeanAttributeInfo attrInfo = accumMMBI.getAttribute("ProviderClassName");
            providerClassName = attrInfo.getDescriptor().getFieldValue("Default");
        }
        // This happens in the path where the mmbi has no "ProviderClassName".
        catch (NullPointerException ex) { 
            Descriptor mbs = mmbi.getMBeanDescriptor();
            String mbeanInterfaceName = (String)mbs.getFieldValue("interfaceClassName");

            /* For the realm, the provider class name is the interface
             * name without its "MBean" suffix.
             */
            if(mbeanInterfaceName != null && 
               mbeanInterfaceName.equals("weblogic.management.security.RealmMBean")) {
               
                providerClassName = 
                    mbeanInterfaceName.substring(0,mbeanInterfaceName.length()-5);
                LOGGER.debug("Setting provider name to " + providerClassName + 
                    " based on truncated mbean interface name");
            } else {
            
                 LOGGER.debug(mdfName + " has been skipped since neither "
                     + "the bean nor super mbeans specifies "
                     + "ProviderClassName" + " field");
            }
        }
        
        if(providerClassName != null)  {
            ProviderInfo pInfo = new ProviderInfo(mmbi, accumMMBI);
            pInfo.setClassLoader((ClassLoader)providerClassLoaders.get(COMMON_PROVIDER_CLASS_LOADER));
            
            String providerFullName = pInfo.getProviderFullName();
            String providerMBeanName = pInfo.getProviderMBeanName();
            
            if (!providerByFullName.containsKey(providerFullName)) {    //NOTE, does NOT support provider updates!
                pInfo.setProviderMDFName(mdfName);
                
                // Special case for Realm: its type is its own full name.
                if(providerFullName.equals("weblogic.management.security.Realm")) {
                    pInfo.setProviderType(providerFullName);   
                } else {
                    // Derive the type from the extends of the class
                    // hierarchy of this mbean.
                    pInfo.setProviderType(getProviderTypeFromExtends(uExtends));
                }                
                
                logMessage("###(1) Provider full name: " 
                   + providerFullName);
                    
                logMessage("###(2) MBean Name: " + providerMBeanName);

                logMessage("###(3) Provider base extends: " + uExtends);
                                    
                logMessage("Setting type to " 
                   + pInfo.getProviderType() 
                   + " for provider " + providerFullName);
                                    
                providerByFullName.put(providerFullName, pInfo);
                logMessage("#### Resolved Provider Classes for " + providerFullName);
            }
            
            providerByMBeanName.put(providerMBeanName, pInfo);    
        }
        else {
            logMessage("### Could not get value of attribute \"ProviderClassName\", skipping this provider (" + mdfName + ")");      
        }       
    }
    
  
    /**
     * Return true if the provider is an abstract class or interface and
     * thus not intended for instantiation.
     * @return boolean to reflect if the provider is abstract or not.
     */
    protected boolean isProviderAbstract(ModelMBeanInfo mbi) {
      if(mbi == null) {
        return true;
      }

      Descriptor des = null;

      try {
        des = mbi.getMBeanDescriptor();
      }
      catch(Exception e) {
        logMessage("Error getting mbean descriptor: ", e);
        return true;
      }

      if(des == null) {
        logMessage("MBean descriptor is null therefore we must be abstract");
        return true;
      }

      String providerFullName = (String)des.getFieldValue("fullName");
      String abstractflag = (String)des.getFieldValue("abstract");

      if(abstractflag == null) {
        logMessage("No abstract flag so we cannot be abstract. " +
            "Provider : " + providerFullName);
        return false;
      }
      else if(abstractflag.equalsIgnoreCase("true")) {
        logMessage("Abstract flag is true so we are abstract. " +
            "Provider : " + providerFullName);
        return true;
      }

      logMessage("Abstract flag is not true so we are not abstract. " +
            "Provider : " + providerFullName);

      return false;
    }

    /**
     * Based on the extends value return the provider type name
     * @param ext the extension value from the model mbean
     * @return the type name of the provider
     */
    protected String getProviderTypeFromExtends(String ext) { 

      if(ext == null) {
        return TYPENAMES[0];
      }
              
      if(ext.equals(
        "weblogic.management.security.audit.Auditor")) 
      {
        return TYPENAMES[1];
      }
      else if(ext.equals(
        "weblogic.management.security.authentication.Authenticator")) 
      {
        return TYPENAMES[2];
      }
      else if(ext.equals(
        "weblogic.management.security.authentication.IdentityAsserter")) 
      {
        return TYPENAMES[9];
      }
      else if(ext.equals(
        "weblogic.management.security.authorization.Authorizer")) 
      {
        return TYPENAMES[3];
      }
      else if(ext.equals(
        "weblogic.management.security.authorization.RoleMapper")) 
      {
        return TYPENAMES[4];
      }
      else if(ext.equals(
        "weblogic.management.security.authorization.Adjudicator")) 
      {
        return TYPENAMES[5];
      }
      else if(ext.equals(
        "weblogic.management.security.credentials.CredentialMapper")) 
      {
        return TYPENAMES[6];
      }
      else if(ext.equals(
        "weblogic.management.security.pk.CertPathBuilder")) 
      {
        return TYPENAMES[7];
      }
      else if(ext.equals(
        "weblogic.management.security.pk.KeyStore")) 
      {
        return TYPENAMES[8];
      }

      return TYPENAMES[0];
    }

    /**
     * Check whether the given object type is a root type
     * @param ext the extension value from the model mbean
     * @return true if the value is one of the known type names
     */
    protected boolean isRootType(String ext) { 

      for(int i=0;i<TYPENAMES.length;i++) {
        if(TYPENAMES[i].equals(ext)) {
          return true;
        }
      }
              
      return false;
    }

    /**
     * Get the providers directory: the explicitly set base directory, else
     * the "wles.providers.dir" property, else "providers" or "mbeantypes"
     * under the home path, else the home path itself.
     * @return the providers directory
     */
    private String getProviderDir() {
        String dirpath = null;
        
        // first check if provider base dir was explicitly set
        if(providerBaseDir != null) {
            dirpath = providerBaseDir;
        }

        // provider base dir has not been explicitly set in the programmer code
        // Then, determine the provider dir by checking the properties
        if(dirpath==null && properties!=null){
            dirpath = properties.getProperty("wles.providers.dir");
        }
        
        
        if(dirpath==null){
            dirpath = com.bea.security.Home.getPath() + "/providers";
            File dirfile = new File(dirpath);
            
            if(!dirfile.exists()){
                dirpath = com.bea.security.Home.getPath() + "/mbeantypes";
                dirfile = new File(dirpath);
                
                if(!dirfile.exists()){
                    dirpath = com.bea.security.Home.getPath();
                }
            }
        }
        return dirpath;
    }

    private Vector getJarsinDir(String dir) {
        Vector jarFiles = new Vector();
        
        File currentDir = new File(dir);
        
        File dirs[] = currentDir.listFiles();
                
        for(int floop=0;floop<dirs.length;floop++) {
          String name = dirs[floop].getName();
          if(name.toLowerCase().endsWith(".jar")) {
              jarFiles.add(dirs[floop].getPath());
          }
        }
        return jarFiles;
    }    
    
    /**
     * Get the jars of the provider directory; jars in a subdirectory get
     * the subdirectory name as location, other files get "/"
     * @param dir String dir contains list of jars implementing the providers
     */
    private Vector getProviderJars(String dir) {
        Vector providerJars = new Vector();        
        File currentDir = new File(dir);
        File dirs[] = currentDir.listFiles();
        if (dirs == null) {
            return providerJars;
        }
                
        for(int floop=0;floop<dirs.length;floop++) {
          File file = dirs[floop];
         
          if(file.isDirectory()) {
              Vector jarsInDir = getJarsinDir(file.getAbsolutePath());
              if(!jarsInDir.isEmpty()) {
                  Iterator iter = jarsInDir.iterator();
                  while(iter.hasNext()){
                      String jarName = (String)iter.next();
                      providerJars.add(new JarElement(file.getName(), jarName));
                  }
              }
          }
          else {
            providerJars.add(new JarElement("/",file.getPath()));
          }
        }
        return providerJars;
    }
    

    private void initializeClassLoaders(Vector jarElements) {
        Iterator itr = jarElements.iterator();
        
        while(itr.hasNext()) {
            JarElement jarElement = (JarElement)itr.next();
            DirectoryPathProviderClassLoader classLoader = 
                (DirectoryPathProviderClassLoader)providerClassLoaders.get(COMMON_PROVIDER_CLASS_LOADER);         
            if(classLoader == null) {
                classLoader = new DirectoryPathProviderClassLoader(this.getClass().getClassLoader());
                    providerClassLoaders.put(COMMON_PROVIDER_CLASS_LOADER, classLoader);           
            }
            classLoader.addJar(new File(jarElement.getJarUrl()));
        }
    }
    
    public synchronized String[] getProviderNamesByLocation(String location){
      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];

        if (!pInfo.getProviderType().equals(TYPENAMES[0]) 
            && !isProviderAbstract(pInfo.getProviderModelMBeanInfo()) 
            && pInfo.getProviderLocation().equalsIgnoreCase(location)) {

          names.add(pInfo.getProviderFullName());
        }
      }

      return (String[])names.toArray(new String[0]);
    }
    
    
    public synchronized String[] getProviderNamesByLocation(String location, String type){
      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];

        if(pInfo.getProviderLocation().equalsIgnoreCase(location)){
            if(pInfo.getProviderType().equals(type)) {
              if(type.equals(TYPENAMES[0])) {
                names.add(pInfo.getProviderFullName());
              } else {
                if(!isProviderAbstract(pInfo.getProviderModelMBeanInfo())) {
                  names.add(pInfo.getProviderFullName());
                }
              }
            }
        }
      }

      return (String[])names.toArray(new String[0]);
    }
    
    
    public synchronized String[] getProviderNamesByLocation(String[] locations, String type){
      Vector names = new Vector(); //<String>
      Object provInfos[] = providerByFullName.values().toArray();

      for(int ploop=0;ploop<provInfos.length;ploop++) {
        ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];
        if(pInfo.getProviderType().equals(type)){
            for(int nloop=0;nloop<locations.length;nloop++) {
              if(pInfo.getProviderLocation().equalsIgnoreCase(locations[nloop])) {
                  if(type.equals(TYPENAMES[0])) {
                    names.add(pInfo.getProviderFullName());
                  } else {
                    if(!isProviderAbstract(pInfo.getProviderModelMBeanInfo())) {
                      names.add(pInfo.getProviderFullName());
                    }
                  }            
              }
            }
        }
      }

      return (String[])names.toArray(new String[0]);
    }
    
    private void dumpProviderList() {
        OutputStreamWriter osw = null;
        try {
            osw = new OutputStreamWriter(new FileOutputStream("providers.txt", false));
            Object provInfos[] = providerByFullName.values().toArray();
            
            for(int ploop=0;ploop<provInfos.length;ploop++) {
                osw.write("*****************************\n");
                ProviderInfo pInfo = (ProviderInfo)provInfos[ploop];
                osw.write("Full name: " + pInfo.getProviderFullName()+"\n");
                osw.write("Location: " + pInfo.getProviderLocation()+"\n");
                osw.write("Type: " + pInfo.getProviderType()+"\n");
                
                ModelMBeanInfo model = pInfo.getProviderComboModelMBeanInfo();
            
                MBeanAttributeInfo[] attrInfo = model.getAttributes();
                osw.write("Attribute num: " + attrInfo.length+"\n");
                osw.write("---\n");
            
                for(int i=0; i<attrInfo.length; i++) {
                    osw.write("Attr["+i+"]: " + attrInfo[i].getName() + "\n");
                }
            }
            osw.close();    
        }catch(Exception ex) {
            LOGGER.error("Error during dumping the list of providers", ex);
        }finally {
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ioe) {
                    // nothing more can be done
                }
            }
        }
            
    }

    public Hashtable getProviderClassLoaders() {
        return providerClassLoaders;
    }
}
