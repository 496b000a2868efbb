/*
 * Finds security provider jars in one or more watched directories, adds every jar to one class
 * loader, and builds a ProviderInfo for each provider from the MBean type descriptions (.mbi, .mdf
 * or .xml entries) found inside those jars. A detection pass in run lists jars not seen before and
 * collects their description entry names. It reads each description into a dependency map keyed by
 * MBean interface name, with an extends link to a parent node. For each node it combines the
 * parents' and its own ModelMBeanInfo and loads the provider, MBean and delegate classes. A second
 * step follows each provider's "implements" list, rebuilds the combined info and stores the result
 * in providerDetails. Providers with an unresolved dependency stay in invalidMBIs and are retried
 * on the next pass; detectProviders limits passes by a 60-second interval and a running flag, and
 * every constructor runs one blocking pass.
 */
package com.bea.security.internal;

import com.bea.security.Home;
import com.bea.security.service.ProviderLoader;
import com.bea.security.ssal.FrameworkFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.management.Descriptor;
import javax.management.modelmbean.DescriptorSupport;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * State kept across detection passes: the watched directories and registered jars only grow, while
 * providerDetails, providerByInterface and invalidMBIs are updated at the end of each pass; the
 * lookup methods read only providerDetails.
 */
public class DirectoryPathProviderLoader
        implements ProviderLoader, Runnable {
    /**
     * Indexes into TYPENAMES; getProviderTypeFromExtends uses them to choose the type string
     * stored on each provider.
     */
    public static int      UNKNOWN               = 0;
    public static int      AUTHENTICATOR         = 1;
    public static int      ADJUDICATOR           = 2;
    public static int      AUDITOR               = 3;
    public static int      AUTHORIZER            = 4;
    public static int      PROFILER              = 5;
    public static int      ROLEMAPPER            = 6;
    public static int      CREDMAPPER            = 7;
    /**
     * Type strings stored on providers and matched by the getProviderNames filters; the entry
     * order must match the index constants above, e.g. TYPENAMES[AUDITOR] is entry 3, the auditor
     * interface name.
     */
    public static String[] TYPENAMES             =
            new String[] { "UNKNOWN",
                           "weblogic.management.security.authentication.AuthenticationProvider",
                           "weblogic.management.security.authorization.Adjudicator",
                           "weblogic.management.security.audit.Auditor",
                           "weblogic.management.security.authorization.Authorizer",
                           "Profiler",
                           "weblogic.management.security.authorization.RoleMapper",
                           "weblogic.management.security.credentials.CredentialMapper"
    };
    /**
     * Provider name to ProviderInfo, written only in the implements step at the end of run; every
     * lookup method reads from here and throws ClassNotFoundException for a name it lacks.
     */
    protected Map          providerDetails       = new HashMap();
    /**
     * MBean interface class name to ProviderInfo, filled for every resolved node even when no
     * provider name could be derived; later passes use it to fill in parents they did not read
     * again, and the implements step uses it to find dependency info.
     */
    protected Map          providerByInterface   = new HashMap();
    /**
     * Provider name to a ProviderInfo that had a missing dependency; run re-queues their
     * descriptions on every pass until they resolve.
     */
    protected Map          invalidMBIs           = new HashMap();
    /**
     * Absolute directories to scan; updateFiles appends subdirectories while iterating, so nested
     * directories are scanned in the same pass.
     */
    protected Vector       providerDirectories   = new Vector();
    /**
     * Every jar already registered, provider or not, so updateFiles never reports it again.
     */
    protected Vector       providerJars          = new Vector();
    /**
     * Milliseconds of the last completed pass; starting at 0 makes the first unforced call pass
     * the 60-second check.
     */
    protected long         timeLastDetectedProviders = 0;
    /**
     * Set while a pass runs; lets a blocking caller wait for a background pass and stops a second
     * background pass from starting.
     */
    protected boolean      detectionRunning      = false;
    /**
     * Jar handles keyed by File; an entry whose value is null (the open failed) reads as absent,
     * so the open is tried again when that jar is reported as new on a later pass.
     */
    protected WeakHashMap  jarCache              = new WeakHashMap();
    /**
     * The single loader that every jar is added to, with this class's loader as parent; provider
     * classes and description resources are all found through it.
     */
    DirectoryPathProviderClassLoader clLdr  = null;

    /**
     * Used only through logMessage, at debug level.
     */
    private static Logger LOGGER =
        Logger.getLogger(DirectoryPathProviderLoader.class);    
    
    /* (non-Javadoc)
     * @see com.bea.security.service.ProviderLoader#getProviderAttrInfo(java.lang.String)
     */
    public Vector getProviderAttrInfo(String providername) throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                            "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        Vector attributeVec = det.getAttrVec();
        return attributeVec;
    }
    
    /**
     * Construct a new DirectoryPathProviderLoader that gets its path from the
     * default framework properties.
     */
    public DirectoryPathProviderLoader() {
        // Created before parsing and detection because the pass adds every jar to this loader and
        // reads descriptions through it.
        clLdr = new DirectoryPathProviderClassLoader(getClass().getClassLoader());
        Properties prop = FrameworkFactory.getDefaultProperties();
        String dirpath = prop.getProperty("wles.providers.dir");
        if (dirpath == null) {
            dirpath = Home.getPath() + "/providers";
            File dirfile = new File(dirpath);
            if (!dirfile.exists()) {
                dirpath = Home.getPath() + "/mbeantypes";
                dirfile = new File(dirpath);
                if (!dirfile.exists()) {
                    dirpath = Home.getPath();
                }
            }
        }
        
        // An "ales" subdirectory, if present, replaces the chosen directory, so only that subtree
        // is scanned.
        if (new File(dirpath + "/ales").exists()) {
            dirpath = dirpath+"/ales"; 
        }
        // Directories must be recorded first; detectProviders scans only what parseDirPath added.
        this.parseDirPath(dirpath);
        this.detectProviders();
    }
    
    /**
     * Construct a DirectoryPathProviderLoader whose path is read from the
     * given properties.
     * 
     * @param prop The properties holding the providers directory.
     */
    public DirectoryPathProviderLoader(Properties prop) {
        clLdr = new DirectoryPathProviderClassLoader(getClass().getClassLoader());
        String dirpath = prop.getProperty("wles.providers.dir");
        if (dirpath == null) {
            dirpath = Home.getPath() + "/providers";
            File dirfile = new File(dirpath);
            if (!dirfile.exists()) {
                dirpath = Home.getPath() + "/mbeantypes";
                dirfile = new File(dirpath);
                if (!dirfile.exists()) {
                    dirpath = Home.getPath();
                }
            }
        }
        
        if (new File(dirpath + "/ales").exists()) {
            dirpath = dirpath+"/ales"; 
        }
        this.parseDirPath(dirpath);
        this.detectProviders();
    }
    
    /**
     * Construct a DirectoryPathProviderLoader at a specific path.
     * 
     * @param directorypath The path to load providers at.
     */
    public DirectoryPathProviderLoader(String directorypath) {
        clLdr = new DirectoryPathProviderClassLoader(getClass().getClassLoader());
        this.parseDirPath(directorypath);
        this.detectProviders();
    }
    
    /**
     * Return the ProviderInfo object for a given provider name.
     * 
     * @param providername the name of the provider to return
     * information for.
     * @return ProviderInfo object with resolved information.
     * @throws ClassNotFoundException throws this if there was
     * a problem fetching the ProviderInfo object for the provider
     * named.
     */
    public ProviderInfo getProviderInfo(String providername)
            throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det;
    }
    
    /**
     * Returns whatever class loaded at detection; this is null if the implementation class could
     * not be loaded, since lookups do not check isValid.
     */
    public Class getProviderClass(String providername) throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det.getProviderClass();
    }

    /**
     * The result is always one of the TYPENAMES strings, because run sets the type on every entry
     * before storing it.
     */
    public String getProviderType(String providername) throws
            ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        String type = null;
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det.getProviderType();
    }

    /**
     * The class named by the descriptor's interfaceclassname field, or null if it failed to load.
     */
    public Class getProviderMBeanImplClass(String providername) throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det.getProviderMBeanImplClass();
    }
    
    /**
     * The class named by the descriptor's delegateclassname field, or null if it failed to load.
     */
    public Class getProviderMBeanDeleClass(String providername) throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det.getProviderMBeanDeleClass();
    }
    
    /**
     * Fetch the ModelMBeanInfo object that describes the provider and it's
     * set of attributes and operations. This object has been prepared and
     * resolved from a set of ModelMBeanInfo objects describing the provider.
     * 
     * @param providername the name of the provider that we want the
     * complete ModelMBeanInfo object for.
     * @return ModelMBeanInfo object that represents a combined model of
     * all the various attributes for a specific provider.
     * @throws ClassNotFoundException throws this if we hit an error
     * finding the provider that was asked for.
     */
    public ModelMBeanInfo getProviderMBeanInfo(String providername)
            throws ClassNotFoundException {
        Object obj = providerDetails.get(providername);
        if (obj == null) {
            ClassNotFoundException exc =
                    new ClassNotFoundException("Provider \"" + providername +
                                                       "\" not found");
            throw exc;
        }

        ProviderInfo det = (ProviderInfo) obj;
        return det.getCombinedMBI();
    }

    /* (non-Javadoc)
     * @see com.bea.security.service.ProviderLoader#getProviderNames()
     */
    public String[] getProviderNames() {
        Vector names = new Vector();
        Object[] provInfos = providerDetails.values().toArray();
        for (int ploop = 0; ploop < provInfos.length; ploop++) {
            ProviderInfo pInfo = (ProviderInfo) provInfos[ploop];
            if (pInfo.getProviderType().equals("UNKNOWN")) {
                // providers of unknown type are not listed
            }
            else {
                if (!isProviderAbstract(pInfo.getProviderMBI()) && pInfo.isValid()) {
                    names.add(pInfo.getProviderName());
                }
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * For "UNKNOWN" a valid provider is listed even if abstract; any other type also needs a
     * non-abstract descriptor. A type not in TYPENAMES, or null, matches no provider and gives an
     * empty array.
     */
    public String[] getProviderNames(String type) {
        Vector names = new Vector();
        Object[] provInfos = providerDetails.values().toArray();
        for (int ploop = 0; ploop < provInfos.length; ploop++) {
            ProviderInfo pInfo = (ProviderInfo) provInfos[ploop];
            if (pInfo.getProviderType().equals(type)) {
                if (!type.equals("UNKNOWN")) {
                    if (!isProviderAbstract(pInfo.getProviderMBI()) &&
                            pInfo.isValid()) {
                        names.add(pInfo.getProviderName());
                    }
                }
                else if (pInfo.isValid()) {
                    names.add(pInfo.getProviderName());
                }
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * Loops by provider and then by type, so the output is grouped by provider; a type repeated in
     * the array lists each matching provider twice, e.g. {"UNKNOWN","UNKNOWN"}.
     */
    public String[] getProviderNames(String[] types) {
        Vector names = new Vector();
        Object[] provInfos = providerDetails.values().toArray();
        for (int ploop = 0; ploop < provInfos.length; ploop++) {
            ProviderInfo pInfo = (ProviderInfo) provInfos[ploop];
            for (int nloop = 0; nloop < types.length; nloop++) {
                if (pInfo.getProviderType().equals(types[nloop])) {
                    if (!types[nloop].equals("UNKNOWN")) {
                        if (!isProviderAbstract(pInfo.getProviderMBI()) &&
                                pInfo.isValid()) {
                            names.add(pInfo.getProviderName());
                        }
                    }
                    else if (pInfo.isValid()) {
                        names.add(pInfo.getProviderName());
                    }
                }
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * Trigger a forced, blocking detection of providers. If a detection is
     * already running, this method waits for it to finish.
     */
    public void detectProviders() {
        this.detectProviders(true, true);
    }
    
    /**
     * Because the method is synchronized, the wait loop is reached only while a background pass
     * started by a non-blocking call is running; it polls every 250 ms while holding this object's
     * lock.
     */
    public synchronized void detectProviders(boolean force, boolean block) {
        long now = System.currentTimeMillis();
        // Example: last pass finished at 1,000,000 ms and an unforced call comes at 1,050,000 ms;
        // 50,000 is not over 60,000, so nothing runs.
        if ((now-timeLastDetectedProviders) > 60000 || force) {
            if (block) {
                if (!detectionRunning) {
                    detectionRunning = true;
                    try {
                        this.run();
                    }
                    finally {
                        detectionRunning = false;
                    }
                }
                else {
                    while (detectionRunning) {
                        try {
                            Thread.currentThread().sleep(250);
                        }
                        catch (Exception e) {
                        }
                    }
                }
            }
            else if (!detectionRunning) {
                detectionRunning = true;
                // The caller returns at once; the finally clears the flag even if the pass throws.
                Thread runThd = new Thread(new Runnable() {
                    public void run() {
                        try {
                            DirectoryPathProviderLoader.this.run();
                        }
                        finally {
                            detectionRunning = false;
                        }
                    }
                });
                runThd.start();
            }
        }
    }

    /**
     * This method detects changes in the directories being monitored
     * for MBean providers.
     *
     * This initializes the provider list and also does updates as necessary.
     */
    public void run() {
        // One pass: find new jars, collect description entries, resolve them into a dependency
        // map, combine and load each node, then layer in implements dependencies; it ends by
        // clearing detectionRunning even when called directly as a Runnable.
        logMessage("Detecting new providers");
        // Only jars not yet in providerJars are returned.
        Vector newfiles = updateFiles();
        Vector newMBIs = new Vector();
        logMessage(">> Found " + String.valueOf(newfiles.size()) +
                   " new jar files");
        for (int nfloop = 0; nfloop < newfiles.size(); nfloop++) {
            boolean hasProviders = false;
            JarFile jf = null;
            Object jarobj = jarCache.get((File) newfiles.elementAt(nfloop));
            if (jarobj == null) {
                try {
                    jf = new JarFile((File) newfiles.elementAt(nfloop));
                }
                catch (IOException ioExc) {
                    logMessage("Error opening jar: " + ioExc.getMessage());
                }
                // Cached even when null, which keeps a failed open from counting as cached.
                jarCache.put((File) newfiles.elementAt(nfloop), jf);
            }
            else {
                jf = (JarFile) jarobj;
            }

            // A jar that could not be opened is not registered, so updateFiles reports it as new
            // again on the next pass.
            if (jf != null) {
                Enumeration jEnum = jf.entries();
                while (jEnum.hasMoreElements()) {
                    ZipEntry ent = (ZipEntry) jEnum.nextElement();
                    if (!ent.isDirectory()) {
                        String name = ent.getName();
                        // The extension match ignores case; any .xml entry counts, and readMDF
                        // later rejects one whose root element is not MBeanType.
                        if (name.toLowerCase().endsWith(".mdf") ||
                            name.toLowerCase().endsWith(".mbi") ||
                            name.toLowerCase().endsWith(".xml")) {
                            hasProviders = true;
                            logMessage("Found mbi file: "+name);
                            // Entry names, not paths on disk, are kept; resolveProvider reads them
                            // back through clLdr once the jar has been added.
                            newMBIs.add(name);
                        }
                    }
                }
                // Both registrations add the jar to providerJars and to clLdr and differ only in
                // the log message, so library jars are also on the loader's path.
                if (hasProviders) {
                    registerProviderJar((File) newfiles.elementAt(nfloop));
                }
                else {
                    registerNonproviderJar((File) newfiles.elementAt(nfloop));
                }
                try {
                    jf.close();
                }
                catch (IOException ioExc) {
                    logMessage("Error closing jar: " + ioExc.getMessage());
                }
            }
        }
        // The map is rebuilt on each pass from this pass's descriptions plus the re-queued invalid
        // ones; earlier types are reached through providerByInterface.
        DependencyMap dMap = new DependencyMap();
        HashMap newProviderList = new HashMap();
        
        // The stored name has no extension, so findMBIResource probes for the extension that
        // exists before the entry is read again.
        if (invalidMBIs.size() > 0) {
            ProviderInfo [] iInfos = (ProviderInfo[])
                                invalidMBIs.values().toArray(new ProviderInfo[0]);
            for (int invLoop=0;invLoop<iInfos.length;invLoop++) {
                logMessage("Adding invalid provider MBI for reconsideration: "+
                           findMBIResource(iInfos[invLoop].getProviderMBIName()));
                newMBIs.add(findMBIResource(iInfos[invLoop].getProviderMBIName()));
            }
        }
        
        for (int mloop = 0; mloop < newMBIs.size(); mloop++) {
            resolveProvider((String) newMBIs.elementAt(mloop), dMap);
        }

        Iterator it = dMap.iterator();
        while (it.hasNext()) {
            DependencyMap.Node nd = (DependencyMap.Node) it.next();

            if (nd.getObject() == null) {
                // We are missing a parent that we need to evaluate
                ProviderInfo oldProv = (ProviderInfo) providerByInterface.get(nd.getName());
                if (oldProv != null) {
                    nd.setObject(oldProv.getProviderMBI());
                    nd.setDesc(oldProv.getProviderMBIName());
                }
            }

            String mbeanInterfaceName = null;
            String mbeanDelegateName = null;
            String providerImplementation = null;
            String ultimatelyextends = null;
            // Cleared only for a node whose description is still unknown after that lookup; such a
            // node produces no ProviderInfo.
            boolean providerValid = true;

            // Each node gets a fresh accumulator, fed all parents first and then the node's own
            // info.
            ModelMBeanInfoAccumulator pAccum =
                    new ModelMBeanInfoAccumulator();
            if (nd.getObject() != null) {
                logMessage("Processing provider " + nd.getDesc() +
                           " at dependency level " + String.valueOf(nd.getLevel()));
                
                Vector parents = nd.getParents();
                Iterator pit = dMap.sortVector(parents);
                // The first parent with an extends value other than the generic Provider type sets
                // the extends value that chooses the provider type.
                boolean firstparent = true;
                while (pit.hasNext()) {
                    DependencyMap.Node pnd = (DependencyMap.Node) pit.next();
                    Object obj = pnd.getObject();
                    if (obj instanceof ModelMBeanInfo) {
                        ModelMBeanInfo mbi = (ModelMBeanInfo) obj;
                        Descriptor mbs = null;
                        try {
                            mbs = mbi.getMBeanDescriptor();
                        }
                        catch (Exception e) {
                            logMessage("MBean Exception: " + e.getMessage());
                        }

                        pAccum.processInfo(mbi);

                        // These values are overwritten by each later parent and finally by the
                        // node itself, so the interface and delegate names always end as the
                        // node's own.
                        mbeanInterfaceName =
                                (String) mbs.getFieldValue("interfaceclassname");
                        mbeanDelegateName =
                                (String) mbs.getFieldValue("delegateclassname");
                        String nowextends =
                                (String) mbs.getFieldValue("extends");
                        // Extending only the generic Provider type says nothing about the kind of
                        // provider, so such a value never becomes the deciding extends.
                        boolean ignoreTooGeneral = false;
                        if (nowextends != null && 
                            nowextends.equals("weblogic.management.security.Provider"))
                        {
                            ignoreTooGeneral = true;
                        }
                        
                        Object pname = nd.getObject();
                        if (firstparent && pname != null && 
                            nowextends != null && !ignoreTooGeneral) 
                        { 
                            ultimatelyextends = nowextends;
                            logMessage("Setting ultimate extends to " + 
                                       nowextends + " from first parent " + 
                                       mbeanInterfaceName);
                            firstparent = false;
                        }
                        else {
                            logMessage("Skipping extends " + nowextends + 
                                       " from parent " + mbeanInterfaceName);
                        }
                        
                        ModelMBeanAttributeInfo mat = null;
                        try {
                            // An exception here is treated as the attribute being absent.
                            mat = mbi.getAttribute("ProviderClassName");
                        }
                        catch (Exception me) {}
                        if (mat != null) {
                            Descriptor des = mat.getDescriptor();
                            // The implementation class is the attribute's "default" field; if the
                            // node defines none, the last parent that had one supplies it, e.g. a
                            // parent default of "p.Impl" becomes the provider class.
                            providerImplementation =
                                    (String) des.getFieldValue("default");
                        }
                    }
                    else {
                        logMessage("@@@@ Parent is not a ModelMBeanInfo");
                    }
                }
                
                Object obj = nd.getObject();
                if (obj instanceof ModelMBeanInfo) {
                    ModelMBeanInfo mbi = (ModelMBeanInfo) obj;
                    Descriptor mbs = null;
                    try {
                        mbs = mbi.getMBeanDescriptor();
                    }
                    catch (Exception e) {
                        logMessage("MBean Exception: " + e.getMessage());
                    }

                    pAccum.processInfo(mbi);

                    mbeanInterfaceName =
                            (String) mbs.getFieldValue("interfaceclassname");
                    mbeanDelegateName =
                            (String) mbs.getFieldValue("delegateclassname");
                    // The node's own extends is used only when no parent supplied one; e.g. node
                    // extends p.Base, and p.BaseMBean extends the Authorizer interface, so the
                    // type becomes the authorizer string.
                    if (ultimatelyextends == null) { 
                        ultimatelyextends =
                                (String) mbs.getFieldValue("extends");
                    }
                    ModelMBeanAttributeInfo mat = null;
                    try {
                        mat = mbi.getAttribute("ProviderClassName");
                    }
                    catch (Exception me) {}
                    if (mat != null) {
                        Descriptor des = mat.getDescriptor();
                        providerImplementation =
                                (String) des.getFieldValue("default");
                    }
                }
            }
            else {
                providerValid = false;
            }

            // Example: interface "com.x.MyAuthMBean" gives provider name "com.x.MyAuth"; with no
            // interface name, or one without the suffix, the name stays null and the node is
            // stored only in providerByInterface.
            String providername = null;
            if (mbeanInterfaceName != null && mbeanInterfaceName.endsWith("MBean")) {
                providername = mbeanInterfaceName.substring(0, mbeanInterfaceName.length() - 5);
                logMessage(
                        "setting provider name to " + providername + " based on truncated mbean interface name");
            }

            logMessage("###(1) Provider name: " + providername);
            logMessage("###(2) MBean Interface: " + mbeanInterfaceName);
            logMessage("###(3) MBean Delegate Interface: " + mbeanDelegateName);
            logMessage("###(4) Provider Implementation Class: " + providerImplementation);
            logMessage("###(5) Provider base extends: " + ultimatelyextends);
            logMessage("###(6) Provider dependencies valid: " + String.valueOf(providerValid));
            
            if (providerValid) {
                ProviderInfo pInfo = new ProviderInfo();
                pInfo.setProviderClassName(providerImplementation);
                pInfo.setProviderMBeanImplClassName(mbeanInterfaceName);
                pInfo.setProviderMBeanDeleClassName(mbeanDelegateName);
                pInfo.setProviderMBI((ModelMBeanInfo)nd.getObject());
                pInfo.setProviderMBIName(nd.getDesc());
                pInfo.setCombinedMBI(pAccum.getCombinedInfoObject());
                pInfo.setAttrVec(pAccum.getAttributeVec());
                // Stored by interface name before the name check, so later passes and the
                // implements step can find abstract or unnamed parent types as well.
                providerByInterface.put(mbeanInterfaceName, pInfo);

                if (providername != null) {
                    pInfo.setProviderName(providername);
                    // Only new names and previously incomplete providers are resolved again; a
                    // second description with the name of a complete provider leaves the existing
                    // entry as it is.
                    if (!providerDetails.containsKey(providername) ||
                        invalidMBIs.containsKey(providername)) {
                        Class implCls = null;
                        if (providerImplementation != null) {
                            try {
                                // Loading failures are logged and leave the class null, which
                                // makes isValid false while the entry is still stored.
                                implCls = clLdr.loadClass(providerImplementation);
                            }
                            catch (ClassNotFoundException cnfExc) {
                                logMessage("Could not find implementation class: " + cnfExc.getMessage());
                            }
                        }
                        Class mbeanImplCls = null;
                        if (mbeanInterfaceName != null) {
                            try {
                                mbeanImplCls = clLdr.loadClass(mbeanInterfaceName);
                            }
                            catch (ClassNotFoundException cnfExc) {
                                logMessage("Could not find MBean implementation class: " + cnfExc.getMessage());
                            }
                        }
                        Class mbeanDeleCls = null;
                        if (mbeanDelegateName != null) {
                            try {
                                mbeanDeleCls = clLdr.loadClass(mbeanDelegateName);
                            }
                            catch (ClassNotFoundException cnfExc) {
                                logMessage("Could not find MBean delegate class: " + cnfExc.getMessage());
                            }
                        }
                        
                        pInfo.setProviderClass(implCls);
                        pInfo.setProviderMBeanImplClass(mbeanImplCls);
                        pInfo.setProviderMBeanDeleClass(mbeanDeleCls);
                        // Maps the deciding extends value to a TYPENAMES string; null or unmatched
                        // values give "UNKNOWN".
                        pInfo.setProviderType(getProviderTypeFromExtends(ultimatelyextends));
                        logMessage("Setting type to " + pInfo.getProviderType() + 
                                   " for provider "+pInfo.getProviderName());
                        newProviderList.put(providername,pInfo);
                        logMessage("#### Resolved Provider Classes for " + 
                                   providername);
                    }
                }
            }
        }
        
        // The implements step covers only the providers resolved in this pass.
        String [] providers = (String [])
                              newProviderList.keySet().toArray(new String[0]);
        logMessage("#### Layering in implements interfaces ####");
        for (int implLoop=0;implLoop<providers.length;implLoop++) {
            ProviderInfo npInfo = (ProviderInfo) newProviderList.get(providers[implLoop]);
            DependencyMap pMap = calculateImplementsDependencies(newProviderList,
                                                                 providers[implLoop],dMap);
            logMessage("~~ Calculated dependency hierarchy for provider: "+
                       npInfo.getProviderMBeanImplClassName());
            ModelMBeanInfoAccumulator iAccum = new ModelMBeanInfoAccumulator();
            // This provider's own node; its parents come from the map built on dMap plus the
            // implements links added for it.
            DependencyMap.Node ourself = pMap.getNode(npInfo.getProviderMBeanImplClassName());
            Iterator piter = pMap.sortVector(ourself.getParents());
            while (piter.hasNext()) {
                DependencyMap.Node niq = (DependencyMap.Node) piter.next();
                logMessage("~~~~ Dependant on: "+niq.getName()+" at level "+
                           String.valueOf(niq.getLevel()));
                // Dependencies are found by interface name; a single missing one marks the
                // provider incomplete, but its info is still combined from the rest.
                ProviderInfo dInfo = (ProviderInfo) providerByInterface.get(niq.getName());
                if (dInfo != null) {
                    // Each dependency contributes its own description, not its combined one.
                    iAccum.processInfo(dInfo.getProviderMBI());
                }
                else {
                    logMessage("Could not fetch dependent MBean: "+niq.getName()+
                               " - Marking provider invalid");
                    npInfo.setMissingDependency();
                }
            }
            // The provider's own info goes in last; the combined info and attribute vector replace
            // those set in the first step.
            iAccum.processInfo(npInfo.getProviderMBI());
            npInfo.setCombinedMBI(iAccum.getCombinedInfoObject());
            npInfo.setAttrVec(iAccum.getAttributeVec());
            // Stored even when incomplete; isValid then reports false, so the name-listing methods
            // skip it.
            providerDetails.put(npInfo.getProviderName(),npInfo);
            // Incomplete providers are kept for retry on the next pass; a provider that now
            // resolves is removed from the retry list.
            if (!npInfo.isComplete()) {
                logMessage("@@@@ Adding provider to incomplete list: "+
                           npInfo.getProviderName());
                invalidMBIs.put(npInfo.getProviderName(), npInfo);
            }
            else {
                invalidMBIs.remove(npInfo.getProviderName());
            }
        }
        timeLastDetectedProviders = System.currentTimeMillis();
        detectionRunning = false;
    }
    
    /**
     * Reads the provider's comma-separated "implements" field (from the combined info, or from its
     * own info if no combined info is set) and, for each listed provider name found in
     * providerlist, makes this provider's node a child of that provider's node and recurses into
     * it. Example: "a.X, b.Y" is trimmed to "a.X" and "b.Y". Names not in providerlist, which
     * holds only this pass's providers, are logged and skipped, and the map returned is the one
     * threaded through all recursive calls.
     */
    public DependencyMap calculateImplementsDependencies(Map providerlist, 
                                                         String providername,
                                                         DependencyMap dMap) {
        DependencyMap providerMap = new DependencyMap(dMap);
        ProviderInfo inf = (ProviderInfo) providerlist.get(providername);
        if (inf != null) {
            ModelMBeanInfo minfo = inf.getCombinedMBI();
            if (minfo == null) {
                minfo = inf.getProviderMBI();
            }
            Descriptor mdes = null;
            try {
                mdes = minfo.getMBeanDescriptor();
            }
            catch (Throwable thr) {
                logMessage("Caught exception getting mbeanDescriptor for "+
                           providername+": "+thr.getMessage());
            }
            if (mdes != null) {
                String implObj = (String)mdes.getFieldValue("implements");
                if (implObj != null) {
                    // Names are split on commas and trimmed below, so spaces after commas are
                    // allowed.
                    String [] implList = implObj.split(",");
                    DependencyMap.Node pnode = providerMap.getNode(inf.getProviderMBeanImplClassName());
                    for (int listLoop = 0;listLoop <implList.length;listLoop++) {
                        String implName = implList[listLoop].trim();
                        ProviderInfo binfo = (ProviderInfo) providerlist.get(implName);
                        if (binfo != null) {
                            DependencyMap.Node inode = providerMap.getNode(binfo.getProviderMBeanImplClassName());
                            inode.addChild(pnode);
                            providerMap = calculateImplementsDependencies(providerlist,
                                                                          binfo.getProviderName(),
                                                                          providerMap);
                        }
                        else {
                            logMessage("Could not find provider by name: "+implName);
                        }
                    }
                }
            }
        }
        else {
            logMessage("Could not find provider information for provider named "+
                       providername);
        }
        return providerMap;
    }
    
    /**
     * Adds the jar to the registered list and to the class loader; a failure to add it is logged,
     * and the jar still counts as registered.
     */
    private void registerProviderJar(File jarfile) {
        logMessage("Registering provider jar: " + jarfile);
        providerJars.add(jarfile);
        try {
            clLdr.addJar(jarfile);
        }
        catch (Exception exc) {
            logMessage("Error adding jar to classloader: " + exc.getMessage());
        }
    }

    /**
     * Probes .mbi, .mdf, then .xml, and the first one the loader finds wins; e.g. base "com/x/My"
     * with only My.xml gives "com/x/My.xml". If none is found, the .mbi name is returned and
     * resolveProvider logs it as not found.
     */
    private String findMBIResource(String base) {
        String[] exts = { ".mbi", ".mdf", ".xml" };
        for (int i = 0; i < exts.length; i++) {
            if (clLdr.getResource(base + exts[i]) != null) {
                return base + exts[i];
            }
        }
        return base + ".mbi";
    }

    /**
     * Library jars go on the loader's path as well, so provider classes can use the classes they
     * contain.
     */
    private void registerNonproviderJar(File jarfile) {
        logMessage("Registering non-provider jar: " + jarfile);
        providerJars.add(jarfile);
        try {
            clLdr.addJar(jarfile);
        }
        catch (Exception exc) {
            logMessage("Error adding jar to classloader: " + exc.getMessage());
        }
    }
    
    /**
     * Reads the MBean type description of a provider jar entry (a serialized ModelMBeanInfo in an
     * .mbi entry, an MBean definition in an .mdf or .xml entry) and puts it into the dependency
     * map under its MBean interface name, as a child of the type it extends.
     */
    private void resolveProvider(String mdfname, DependencyMap dMap) {
        ModelMBeanInfo mbi = null;
        // Read through the loader, so the entry may be in any jar already added, not only the one
        // it was listed from.
        InputStream in = clLdr.getResourceAsStream(mdfname);
        if (in == null) {
            logMessage("Could not find " + mdfname);
            return;
        }
        try {
            // A .mbi entry must hold a Java-serialized ModelMBeanInfo; the extension test ignores
            // case.
            if (mdfname.toLowerCase().endsWith(".mbi")) {
                mbi = (ModelMBeanInfo) new ObjectInputStream(in).readObject();
            }
            else {
                mbi = readMDF(in);
            }
            // On any read failure the stream is closed and the entry is skipped; nothing is added
            // to the map.
            in.close();
        }
        catch (Exception e) {
            logMessage("Could not read " + mdfname + ": " + e);
            try {
                in.close();
            }
            catch (IOException ioExc) {
            }
            return;
        }
        String interfaceName = null;
        String ext = null;
        try {
            // JMX descriptor field names compare without case, so the "interfaceClassName" field
            // that readMDF writes is found here; a null result from readMDF throws, which the
            // catch absorbs, ending at the check below.
            interfaceName = (String) mbi.getMBeanDescriptor().getFieldValue("interfaceclassname");
            ext = (String) mbi.getMBeanDescriptor().getFieldValue("extends");
        }
        catch (Exception e) {
            logMessage("MBean Exception: " + e.getMessage());
        }
        if (interfaceName == null) {
            logMessage(mdfname + " describes no MBean type");
            return;
        }
        DependencyMap.Node node = dMap.getNode(interfaceName);
        node.setObject(mbi);
        // The description is the entry name without its extension, e.g. "com/x/My.mdf" gives
        // "com/x/My", which findMBIResource later extends again.
        node.setDesc(mdfname.substring(0, mdfname.lastIndexOf('.')));
        if (ext != null) {
            // The extends value names a type without its MBean suffix, so "p.Base" links to the
            // node "p.BaseMBean", matching the interface name readMDF derives.
            dMap.getNode(ext + "MBean").addChild(node);
        }
    }

    /**
     * Reads an MBean definition: an <code>MBeanType</code> element whose attributes become the
     * fields of the MBean descriptor, with <code>MBeanAttribute</code> elements whose attributes
     * (<code>Name</code>, <code>Type</code> (<code>X[]</code> for an array), <code>Description</code>, <code>Writeable</code> and
     * others such as <code>Default</code> or <code>Encrypted</code>) become the fields of the
     * attribute descriptors. Unless given, the <code>fullName</code> field is
     * <code>Package.Name</code> and the <code>interfaceClassName</code> field is the full name
     * with the suffix <code>MBean</code>.
     *
     * @return the MBean type's info, or null if the document is no MBean definition
     */
    public static ModelMBeanInfo readMDF(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Turns off loading of the external DTD so parsing does not fetch it; if the parser does
        // not support this feature, setFeature throws, and resolveProvider logs and skips the
        // entry.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Element type = factory.newDocumentBuilder().parse(in).getDocumentElement();
        // Any other root element means the document is not an MBean definition.
        if (!type.getTagName().equals("MBeanType")) {
            return null;
        }
        DescriptorSupport mbeanDescriptor = toDescriptor(type, "mbean");
        // Example: Package "p" and Name "Base" give "p.Base" and interface "p.BaseMBean"; a
        // missing Package attribute reads as an empty string, giving ".Base".
        String fullName = type.getAttribute("Package") + "." + type.getAttribute("Name");
        if (mbeanDescriptor.getFieldValue("fullName") == null) {
            mbeanDescriptor.setField("fullName", fullName);
        }
        if (mbeanDescriptor.getFieldValue("interfaceClassName") == null) {
            mbeanDescriptor.setField("interfaceClassName", fullName + "MBean");
        }
        // Matches MBeanAttribute elements at any depth below the root, in document order.
        NodeList list = type.getElementsByTagName("MBeanAttribute");
        ModelMBeanAttributeInfo[] attributes = new ModelMBeanAttributeInfo[list.getLength()];
        for (int i = 0; i < attributes.length; i++) {
            Element attribute = (Element) list.item(i);
            String attrType = attribute.getAttribute("Type");
            // Example: "java.lang.String[]" becomes "[Ljava.lang.String;".
            if (attrType.endsWith("[]")) {
                // an MBean definition names an array by its element type, JMX as Class.getName does
                attrType = "[L" + attrType.substring(0, attrType.length() - 2) + ";";
            }
            // An empty Type defaults to java.lang.String; every attribute is readable and not an
            // is-getter, and it is writable unless Writeable is "false" in any case.
            attributes[i] = new ModelMBeanAttributeInfo(attribute.getAttribute("Name"),
                    attrType.length() == 0 ? "java.lang.String" : attrType,
                    attribute.getAttribute("Description"), true,
                    !"false".equalsIgnoreCase(attribute.getAttribute("Writeable")), false,
                    toDescriptor(attribute, "attribute"));
        }
        return new ModelMBeanInfoSupport((String) mbeanDescriptor.getFieldValue("interfaceClassName"),
                type.getAttribute("Description"), attributes, null, null, null, mbeanDescriptor);
    }

    /**
     * Copies every XML attribute as a descriptor field, then sets name and descriptorType, the
     * fields that JMX model MBean and attribute descriptors require.
     */
    private static DescriptorSupport toDescriptor(Element element, String descriptorType) {
        DescriptorSupport descriptor = new DescriptorSupport();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            descriptor.setField(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        descriptor.setField("name", element.getAttribute("Name"));
        descriptor.setField("descriptorType", descriptorType);
        return descriptor;
    }
    
    /* (non-Javadoc)
     * @see com.bea.security.service.ProviderLoader#getProviderClassLoader()
     */
    public ClassLoader getProviderClassLoader() {
        return clLdr;
    }
    
    /* (non-Javadoc)
     * @see com.bea.security.service.ProviderLoader#loadClass(java.lang.String)
     */
    public Class loadClass(String classname) throws ClassNotFoundException {
        return clLdr.loadClass(classname);
    }

    /**
     * Callers still build their message strings even when debug is off.
     */
    private void logMessage(String message) {
        if (LOGGER.isDebugEnabled()) { 
            LOGGER.debug(message);
        }
    }
    
    /**
     * Splits on the platform path separator, e.g. "a:b" on Unix gives a and b; if splitting
     * throws, the whole string is used as one path. Entries that are not directories are logged
     * and skipped, and an absolute path already watched is not added twice.
     */
    private void parseDirPath(String path) {
        String sep = System.getProperty("path.separator");
        String dirs[] = null;
        try {
            dirs = path.split(sep);
        } catch (Exception e) {
            logMessage("Error parsing wles.providers.dir: " + e.getMessage());
            dirs = new String[1];
            dirs[0] = path;
        }
        for (int loop = 0; loop < dirs.length; loop++) {
            File dirfile = new File(dirs[loop]);
            if (dirfile.isDirectory()) {
                File absfile = dirfile.getAbsoluteFile();
                if (!providerDirectories.contains(absfile)) {
                    logMessage("Adding directory to watch: " + absfile);
                    providerDirectories.add(absfile);
                }
            } else {
                logMessage("Invalid directory: " + dirfile);
            }
        }
    }
    
    /**
     * Scans each watched directory once per pass; subdirectories found are appended to the list
     * being iterated, so trees of any depth are covered in one pass. Only files ending in .jar
     * (any case) that are not in providerJars are returned.
     */
    private Vector updateFiles() {
        Vector newfiles = new Vector();
        for (int loop = 0; loop < providerDirectories.size();loop++) {
            File currentDir = (File) providerDirectories.elementAt(loop);
            File files[] = currentDir.listFiles();
            for (int floop = 0; floop < files.length; floop++) {
                if (files[floop].isDirectory()) {
                    if (!providerDirectories.contains(files[floop])) {
                        logMessage("Adding directory to watch: " + files[floop]);
                        providerDirectories.add(files[floop]);
                    }
                } else {
                    String name = files[floop].getName();
                    if (name.toLowerCase().endsWith(".jar") && !providerJars.contains(files[floop])) {
                        logMessage("Found new jar file: " +files[floop]);
                        newfiles.add(files[floop]);
                    }
                }
            }
        }
        return newfiles;
    }
    
    /**
     * Null info or an unreadable descriptor counts as abstract; a missing "abstract" field counts
     * as concrete; only "true" in any case is abstract, e.g. "TRUE" is abstract and "yes" is not.
     */
    protected boolean isProviderAbstract(ModelMBeanInfo mbi) {
        if (mbi == null) {
            return true;
        }
        Descriptor des = null;
        try {
            des = mbi.getMBeanDescriptor();
        }
        catch (Exception e) {
            logMessage("Error getting mbean descriptor: " + e.getMessage());
        }
        if (des == null) {
            logMessage("MBean descriptor is null therefore we must be abstract");
            return true;
        }
        String abstractflag = (String) des.getFieldValue("abstract");
        if (abstractflag == null) {
            logMessage("No abstract flag so we cannot be abstract");
            return false;
        } else {
            if (abstractflag.equalsIgnoreCase("true")) {
                logMessage("Abstract flag is true so we are abstract");
                return true;
            }
            logMessage("Abstract flag is not true so we are not abstract");
            return false;
        }
    }

    /**
     * Several extends names share a type, e.g. the IdentityAsserter and AuthenticationProvider
     * names both give the authenticator string, and the Deployable variants give their base types;
     * null or any other value gives "UNKNOWN".
     */
    protected String getProviderTypeFromExtends(String ext) {
        if (ext == null) {
            return TYPENAMES[UNKNOWN];
        }
        if (ext.equals("weblogic.management.security.audit.Auditor")) {
            return TYPENAMES[AUDITOR];
        }
        else if (ext.equals("weblogic.management.security.authentication.AuthenticationProvider")) {
            return TYPENAMES[AUTHENTICATOR];
        }
        else if (ext.equals("weblogic.management.security.authentication.IdentityAsserter")) {
            return TYPENAMES[AUTHENTICATOR];
        }
        else if (ext.equals("weblogic.management.security.authorization.Authorizer")) {
            return TYPENAMES[AUTHORIZER];
        }
        else if (ext.equals("weblogic.management.security.authorization.RoleMapper")) {
            return TYPENAMES[ROLEMAPPER];
        }
        else if (ext.equals("weblogic.management.security.credentials.CredentialMapper")) {
            return TYPENAMES[CREDMAPPER];
        }
        else if (ext.equals("weblogic.management.security.credentials.DeployableCredentialMapper")) {
            return TYPENAMES[CREDMAPPER];
        }
        else if (ext.equals("weblogic.management.security.authorization.Adjudicator")) {
            return TYPENAMES[ADJUDICATOR];
        }
        else if (ext.equals("weblogic.management.security.authorization.DeployableAuthorizer")) {
            return TYPENAMES[AUTHORIZER];
        }
        else if (ext.equals("weblogic.management.security.authorization.DeployableRoleMapper")) {
            return TYPENAMES[ROLEMAPPER];
        }
        else if (ext.equals("weblogic.management.security.profiles.Profiler")) {
            return TYPENAMES[PROFILER];
        }
        else {
            return TYPENAMES[UNKNOWN];
        }
    }
    
    /**
     * Per-provider result of a detection pass; the setters are protected, so within this document
     * only the loader fills it, with a new instance on each resolution.
     */
    public static class ProviderInfo {
        private Class    providerClass            = null;
        private String   providerClassName        = null;
        private Class    providerMBeanImplClass   = null;
        private String   providerMBeanImplClassName = null;
        private Class    providerMBeanDeleClass   = null;
        private String   providerMBeanDeleClassName = null;
        private ModelMBeanInfo providerMBI        = null;
        private ModelMBeanInfo combinedMBI        = null;
        private String   providername             = null;
        private String   type                     = null;
        private String   providermbiname          = null;
        /**
         * Starts true and can only be cleared by setMissingDependency; a provider is resolved
         * again into a fresh object rather than reset.
         */
        private boolean  allDependenciesResolved  = true;
        /**
         * Attribute vector from the accumulator that built combinedMBI.
         */
        private Vector   attrVec                  = null;

        protected ProviderInfo() {
        }
    
        public Vector getAttrVec() {
            return attrVec;
        }
    
        public void setAttrVec(Vector attrVec0) {
            attrVec = attrVec0;
        }
    
        public String getProviderName() {
            return providername;
        }

        public String getProviderType() {
            return type;
        }

        public Class getProviderClass() {
            return providerClass;
        }

        public String getProviderClassName() {
            return providerClassName;
        }
        
        public Class getProviderMBeanImplClass() {
            return providerMBeanImplClass;
        }

        public String getProviderMBeanImplClassName() {
            return providerMBeanImplClassName;
        }
        
        public Class getProviderMBeanDeleClass() {
            return providerMBeanDeleClass;
        }
        
        public String getProviderMBeanDeleClassName() {
            return providerMBeanDeleClassName;
        }
        
        /**
         * True only when all three classes loaded, combined info exists and no dependency is
         * missing.
         */
        public boolean isValid() {
            if (providerClass != null && providerMBeanImplClass != null && 
                providerMBeanDeleClass != null && combinedMBI != null &&
                allDependenciesResolved) {
                return true;
            }
            return false;
        }

        /**
         * Checks dependencies alone, so a provider whose classes failed to load but whose
         * dependencies resolved is not re-queued by run.
         */
        public boolean isComplete() {
            return allDependenciesResolved;
        }

        public ModelMBeanInfo getProviderMBI() {
            return providerMBI;
        }

        public String getProviderMBIName() {
            return providermbiname;
        }

        public ModelMBeanInfo getCombinedMBI() {
            return combinedMBI;
        }

        protected void setProviderName(String name) {
            providername = name;
        }
        
        protected void setProviderClass(Class cls) {
            providerClass = cls;
        }

        protected void setProviderClassName(String clsname) {
            providerClassName = clsname;
        }

        protected void setProviderMBeanImplClass(Class cls) {
            providerMBeanImplClass = cls;
        }

        protected void setProviderMBeanImplClassName(String clsname) {
            providerMBeanImplClassName = clsname;
        }
        
        protected void setProviderMBeanDeleClass(Class cls) {
            providerMBeanDeleClass = cls;
        }

        protected void setProviderMBeanDeleClassName(String clsname) {
            providerMBeanDeleClassName = clsname;
        }
        
        protected void setProviderMBI(ModelMBeanInfo mbi) {
            providerMBI = mbi;
        }

        protected void setProviderMBIName(String name) {
            providermbiname = name;
        }

        protected void setCombinedMBI(ModelMBeanInfo mbi) {
            combinedMBI = mbi;
        }

        protected void setProviderType(String type) {
            this.type = type;
        }

        protected void setMissingDependency() {
            allDependenciesResolved = false;
        }
    }
}
