/*
 * Turns an EJB jar into EJBGen sources: it reads the deployment descriptors, builds one
 * EJBGenClass per enterprise bean from that bean's implementation and interface classes, copies
 * each method's transaction attribute and isolation level onto it as tags, and then lets
 * TagCreator add the remaining tags. The constructors all go through init, which loads the
 * descriptor from the jar unless a wrapper is supplied, and builds a class loader over the jar
 * unless one is supplied. The descriptor and loader set there are read by every later step. run0
 * builds the classes and closes the jar finder, and run then writes each class to its own Java
 * file.
 */
package com.bea.wls.revejbgen;

import com.bea.wls.ejbgen.BuildVersion;
import com.bea.wls.ejbgen.Debug;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;

import weblogic.j2ee.descriptor.ContainerTransactionBean;
import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.EnterpriseBeanBean;
import weblogic.j2ee.descriptor.EntityBeanBean;
import weblogic.j2ee.descriptor.MethodBean;
import weblogic.j2ee.descriptor.SessionBeanBean;
import weblogic.j2ee.descriptor.wl.TransactionIsolationBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.utils.StackTraceUtils;
import weblogic.utils.classfile.ClassFileBean;
import weblogic.utils.classfile.ClassFileLoader;
import weblogic.utils.classloaders.ClasspathClassFinder2;
import weblogic.utils.jars.VirtualJarFactory;
import weblogic.utils.jars.VirtualJarFile;

public class Main implements Runnable{

    /**
     * Taken from the build at class load, so it is fixed for the life of the process.
     */
    public static final String VERSION = BuildVersion.getVersion();

    private String m_jarFileName = null;
    /**
     * Held as Object because the descriptor bean is only ever reached through ReflectionUtils,
     * never through a compile-time type.
     */
    private Object m_desc = null;
    /**
     * Either the caller's loader or one created in init over the jar, used to resolve bean and
     * interface class names.
     */
    private ClassFileLoader m_classLoader = null;
    private ClasspathClassFinder2 m_finder = null;
    /**
     * Null until run0 completes; getEJBGenClasses returns an empty array in that state.
     */
    private EJBGenClass[] m_classes;
    
    // List of class names inside the given jar file
    private List jarClassNames = new ArrayList();

    /**
     * All progress output goes here; the constructors replace it only when the caller passes a
     * non-null stream.
     */
    private PrintStream _systemOut = System.out;    
    

    public Main(String jarFileName) throws Exception, IOException {
        init(jarFileName, null, null);
    }

    /**
     * Same as the one-argument form, but progress messages go to the given stream.
     */
    public Main(String jarFileName, PrintStream systemOut) throws Exception, IOException {
        if (systemOut != null) {
            _systemOut = systemOut;
        }
        init(jarFileName, null, null);
    }
    
    /**
     * A non-null wrapper skips reading the jar, and a non-null loader skips creating a jar finder;
     * either may be null.
     */
    public Main(String jarFileName, EjbDescriptorBeanWrapper desc, ClassFileLoader cl) throws IOException, Exception {
        init(jarFileName, desc, cl);
    }
    
    public Main(String jarFileName, EjbDescriptorBeanWrapper desc, ClassFileLoader cl, PrintStream systemOut) throws IOException, Exception {
        if (systemOut != null) {
            _systemOut = systemOut;
        }
        init(jarFileName, desc, cl);
    }

    /**
     * The descriptor must be set before the loader, because loading it from the jar needs the
     * temporary home adjustment that is undone right after.
     */
    private void init(String jarFileName, EjbDescriptorBeanWrapper desc, ClassFileLoader cl) throws IOException, Exception {
        m_jarFileName = jarFileName;
        if (desc != null) {
            m_desc = desc.getEjbDescriptorBean();
        }
        m_classLoader = cl;

        if (null == m_desc) {
          VirtualJarFile vjf = null;
          try {
              // The home setting is changed only around the descriptor load; the finally block
              // restores it and closes the jar even when the load throws.
              HomeHack.fixWeblogicHome();
              if (null == m_desc) {
                  vjf = VirtualJarFactory.createVirtualJar(new File(m_jarFileName));
                  m_desc = ReflectionUtils.EJBDescriptorMBeanUtils_createDescriptorFromJarFile(vjf);
                  // Class names are collected while the virtual jar is still open, since it is
                  // closed in the finally block.
                  loadAllClassNames(vjf);                  
              }
          } finally {
              HomeHack.restoreWeblogicHome();
              close(vjf);
          }
          // A parse error is only logged; processing continues with whatever descriptor was built.
          String loadErrMsg = ReflectionUtils.EjbDescriptorBean_getParsingErrorMessage(m_desc);
          if (loadErrMsg != null) {
              ppp("loaded DD from jar file, but got  error: " + loadErrMsg);
          }
        }
        if (null == m_classLoader) {
            // The finder is kept in a field so run0 can close it; a caller-supplied loader is
            // never closed here.
            m_finder = new ClasspathClassFinder2(m_jarFileName);
            m_classLoader = new ClassFileLoader(m_finder);
        }
    }

    /**
     * Collects the fully qualified name of every .class entry, e.g. "com/x/Foo.class" becomes
     * "com.x.Foo".
     */
    private void loadAllClassNames(VirtualJarFile vjf) {
        Iterator I = vjf.entries();
        while (I.hasNext()) {
            ZipEntry ze = (ZipEntry) I.next();
            String name = ze.getName();
            if (name.endsWith(".class")) {
                // got a class, now convert to class name
                // remove .class extension
                name = name.replace('/', '.');
                // 6 is the length of ".class".
                name = name.substring(0, name.length() - 6);
                jarClassNames.add(name);
            }
        }        
    }
    
    public List getJarClassNames() {
        return jarClassNames;
    }    

    public EJBGenClass[] getEJBGenClasses() {
        // Returns an empty array, not null, when run0 has not yet run.
        if (m_classes == null) m_classes = new EJBGenClass[0];
        return m_classes;
    }


    /**
     * @return array of (bean, remote, home, local, local home) classes; missing entries are null
     */
    private ClassFileBean[] findEJBClasses(String ejbName) throws ClassNotFoundException {
        // Slots: 0 bean class, 1 remote, 2 home, 3 local, 4 local home.
        String[] classNames = new String[5];
        for (int i = 0; i < classNames.length; i++) classNames[i] = null;
        EjbJarBean ejbJarBean = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(m_desc);
        EnterpriseBeanBean[] ejbs = ReflectionUtils.CompositeMBeanDescriptor_getEnterpriseBeans(ejbJarBean);
        for (int i = 0; i < ejbs.length; i++) {
            EnterpriseBeanBean ejb = ejbs[i];
            // Only the first bean with this name is used, thanks to the break below.
            if (!(ejbName.equals(ejb.getEjbName()))) continue;
          
            classNames[0] = ejb.getEjbClass();
            if (ejb instanceof EntityBeanBean) {
                classNames[1] = ((EntityBeanBean)ejb).getRemote();
                classNames[2] = ((EntityBeanBean)ejb).getHome();
                classNames[3] = ((EntityBeanBean)ejb).getLocal();
                classNames[4] = ((EntityBeanBean)ejb).getLocalHome();
                String version = ((EntityBeanBean)ejb).getCmpVersion();
                // Any entity bean whose CMP version is not exactly "2.x" is rejected, which stops
                // the whole run.
                if (!"2.x".equals(version)) {
                    throw new EJB11NotSupportedException("EJB 1.1 beans are not supported");
                }
            } else if (ejb instanceof SessionBeanBean) {
                classNames[1] = ((SessionBeanBean)ejb).getRemote();
                classNames[2] = ((SessionBeanBean)ejb).getHome();
                classNames[3] = ((SessionBeanBean)ejb).getLocal();
                classNames[4] = ((SessionBeanBean)ejb).getLocalHome();
            } // else message bean has no such

            break;
        }
        // If no bean matched the name, all slots are null and stringsToClasses throws.
        return stringsToClasses(classNames);
    }

    /**
     * A class that fails to load leaves a null slot; an exception is thrown only when not one of
     * the names loads, with the bean class name (slot 0) in the message.
     */
    private ClassFileBean[] stringsToClasses(String classNames[]) throws ClassNotFoundException {
        ClassFileBean[] result = new ClassFileBean[classNames.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = null;
            try {
                if (null != classNames[i]) 
                	result[i] = m_classLoader.loadClass(classNames[i]);
            } catch (ClassNotFoundException e) {
            }
        }
        
        boolean foundAtLeastOneClass = false;
        for (int i = 0; i < classNames.length; i++) {
        	if (null != result[i]) {
        		foundAtLeastOneClass = true;
        		break;
            }
        }
        if (!foundAtLeastOneClass) {
			throw new ClassNotFoundException(
					"Couldn't find any class for " + classNames[0]);
        }
        return result;
    }

    // lookup the method in the WLS deployment descriptor and
    // find if there is a TRANSACTION ISOLATION for it
    private String findTransactionIsolation(MethodBean m) {
        // The first isolation entry with a method that has the same EJB name and matches per
        // Utils.methodEquals wins; null means none was declared.
        WeblogicEjbJarBean wejb = ReflectionUtils.EjbDescriptorBean_getWeblogicEjbJarBean(m_desc);

        TransactionIsolationBean[] isoLevels = wejb.getTransactionIsolations();
        for (int i = 0; i < isoLevels.length; i++) {
            TransactionIsolationBean iso = isoLevels[i];
            for (int j = 0; j < iso.getMethods().length; j++) {
                if (m.getEjbName().equals(iso.getMethods()[j].getEjbName())
                    && Utils.methodEquals(m, iso.getMethods()[j]))
                    return isoLevels[i].getIsolationLevel();
            }
        }

        return null;
    }

    /**
     * Steps run in a fixed order: build one class per bean, attach transaction data to methods,
     * add per-bean tags, then add relation tags and finder and select tags once across all beans.
     */
    public EJBGenClass[] createEJBGenClassses(Object desc) throws ClassNotFoundException {
        EJBGenClass[] result = null;
        // Keyed by EJB name so transaction entries and later lookups can find a bean's class; a
        // repeated name keeps only the last one.
        HashMap vResult = new HashMap();
        EjbJarBean ejbJar = ReflectionUtils.EjbDescriptorBean_getEjbJarBean(desc);
        EnterpriseBeanBean[] ejbs = ReflectionUtils.CompositeMBeanDescriptor_getEnterpriseBeans(ejbJar);
       
        if (ejbs.length == 1) {
            _systemOut.println("Found "+ejbs.length+" EJB");
        } else {
            _systemOut.println("Found "+ejbs.length+" EJB's");
        }

        for (int i = 0; i < ejbs.length; i++) {
            String ejbName = ejbs[i].getEjbName();
            ClassFileBean[] ejbClasses = findEJBClasses(ejbName);
            EJBGenClass t = new EJBGenClass(ejbClasses, 
                                            ejbName, 
                                            ejbName + ".java");
            vResult.put(ejbName, t);
        }

        // The array follows the HashMap's iteration order, not the order of beans in the
        // descriptor.
        result = new EJBGenClass[vResult.size()];
        Iterator it = vResult.values().iterator();
        int i = 0;
        while (it.hasNext()) {
            result[i++] = (EJBGenClass) it.next();
        }

        if (null != ejbJar.getAssemblyDescriptor()) {
            ContainerTransactionBean[] transactions = ejbJar.getAssemblyDescriptor().getContainerTransactions();
            
            for (int i1 = 0; i1 < transactions.length; i1++) {
                ContainerTransactionBean tx = transactions[i1];
                for (int j = 0; j < transactions[i1].getMethods().length; j++) {
                    MethodBean m = transactions[i1].getMethods()[j];
                    // Wildcard entries name no single method, so they get no tag here.
                    if ("*".equals(m.getMethodName())) continue;

                    EJBGenClass gc = (EJBGenClass) vResult.get(m.getEjbName());
                    // Every EJB named by a transaction entry must be one of the beans built above.
                    Debug.assertion(null != gc, "Couldn't find EJB " + m.getEjbName());
                    XMethod xm = gc.findMethod(m);
                    if (null == xm) {
                        _systemOut.println("*** Couldn't find method " + m.getMethodName() + " intf:" + m.getMethodIntf() + " on " + gc.getBeanClassName());                                                
                    }
                    else {
                        // An existing tag name is kept; otherwise the tag comes from the
                        // method-intf, e.g. "Local" gives ejbgen:local-method because the compare
                        // ignores case.
                        if (null == xm.getTagName()) {
                            if ("remote".equalsIgnoreCase(m.getMethodIntf()))
                                xm.setTagName("ejbgen:remote-method");
                            else if ("local".equalsIgnoreCase(m.getMethodIntf()))
                                xm.setTagName("ejbgen:local-method");
                        }
                        // methods without a remote or local interface get no transaction attribute
                        if (null == xm.getTagName()) {
                            if (Options.isVerbose()) 
                            	ppp("Method " + xm + " doesn't have an intf, " +
                            		"ignoring its transaction attribute " + tx.getTransAttribute());
                        }
                        else {
                            String key = xm.toString() + xm.getTagName();
                            String tag = xm.getTagName();
                            // For example, a local method with attribute Required gets
                            // transaction-attribute=Required on its ejbgen:local-method tag, plus
                            // isolation-level when findTransactionIsolation finds one.
                            xm.addAttribute(tag, "transaction-attribute", tx.getTransAttribute());
                            String ti = findTransactionIsolation(m);
                            if (null != ti) {
                                xm.addAttribute(tag, "isolation-level", ti);
                            }
                        }
                    }
                }
            }
        }

        // The creator is built once with the whole result so the cross-bean passes at the end can
        // see every class.
        TagCreator tc = new TagCreator(desc, result, m_classLoader);

        for (int i1 = 0; i1 < result.length; i1++) {
            EJBGenClass ejbGenClass = result[i1];

            // now add the rest of the tags for this bean
            Object cmbd = null;
            try {
                for (int j = 0; j < ejbs.length; j++) {
                    if (ejbs[j].getEjbName().equals(ejbGenClass.getEJBName())) {
                        // Wraps the matching bean with the full descriptor so TagCreator can read
                        // both the standard and server-specific settings for it.
                        cmbd = ReflectionUtils.newInstance_CompositeMBeanDescriptor(ejbs[j], desc);
                        break;
                    }
                }
            } catch (Exception wlde) {
                // Reflection failures here are turned into an AssertionError that carries the
                // original stack trace as text.
                throw new AssertionError(StackTraceUtils.throwable2StackTrace(wlde));
            }
            String ejbName = ReflectionUtils.CompositeMBeanDescriptor_getEJBName(cmbd);
            // The descriptor wrapper must resolve to the same bean this class was built for.
            Debug.assertion(ejbGenClass.getEJBName().equals(ejbName));

            // All create* calls get the same wrapper; each one handles its own kind of settings.
            tc.createSessionTags(ejbGenClass, cmbd);

            tc.createMessageDrivenTags(ejbGenClass, cmbd);

            tc.createEntityTags(ejbGenClass, cmbd);

            tc.createCmpFieldTags(ejbGenClass, cmbd);

            tc.createJNDINameTags(ejbGenClass, cmbd);

            tc.createResourceRefTags(ejbGenClass, cmbd);

            tc.createEJBRefTags(ejbGenClass, cmbd);

            tc.createEJBLocalRefTags(ejbGenClass, cmbd);

            tc.createEnvEntryTags(ejbGenClass, cmbd);

            tc.createEJBClientJarTags(ejbGenClass, cmbd);

            tc.createAutomaticKeyGenerationTags(ejbGenClass, cmbd);

            tc.createDefaultDBMSTables(ejbGenClass, cmbd);

            tc.createFileGenerationTags(ejbGenClass);

        }

        // this is done only once
        tc.createRelationAndCmrTags(result);

        // now, take care of all finders and selects
        tc.createFinderAndSelectTags();

        return result;
    }
        
    /**
     * Writes to System.out directly, not to _systemOut.
     */
    private static void ppp(String s) {
        System.out.println("[Main] " + s);
    }

    /**
     * The finder, when this instance created it, is closed even if class building fails; it is not
     * reopened, so this should run once.
     */
    public void run0() throws Exception {
    	try {
    		m_classes = createEJBGenClassses(m_desc);
    	} finally {
    		if (m_finder != null) {
    			m_finder.close();
    		}
    	}
    }

    @Override
    public void run() {
        try {
            run0();

            for (int i = 0; i < m_classes.length; i++) {
                // Each file is named after the bean's base class name plus ".java"; the null first
                // argument is passed straight to Utils.getPrintWriter.
                PrintWriter pw = Utils.getPrintWriter(null, m_classes[i].getBeanBaseClassName()+".java");
                pw.println(m_classes[i].toJava());
                pw.close();
            }

        } catch (Exception ex) {
            // Any failure is printed and swallowed, so the callers of run see no exception.
            ex.printStackTrace();
        }
    }

    public static void main(String[] argv) {
        // usage: Main [-d outputDirectory] jarFileName

        final String LOCAL = "d:\\t\\local.jar";

        String jarFileName = LOCAL;

        if (argv.length == 0) {
            Utils.info("Usage: revejbgen [-d outputDirectory] jarFile");
        } else {
            // The last argument is taken as the jar path after the flags have been stored in
            // Options.
            jarFileName = Options.readOptions(argv);
            try {
                Main m = new Main(jarFileName);
                m.run();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Close errors are ignored so that they cannot hide an exception already thrown from the try
     * block in init.
     */
    private static void close(VirtualJarFile vjf) {
        if (vjf != null) {
            try {
                vjf.close();
            } catch (Exception e) {}
        }
    }    

}
