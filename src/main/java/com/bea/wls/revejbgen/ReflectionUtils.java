/*
 * Reaches descriptor utility classes and methods by name through reflection, so those classes only
 * have to be present at run time. Each public method wraps one static call, instance call or
 * constructor and casts the result to the expected type. They all go through invokeInstanceMethod,
 * invokeStaticMethod or newInstance, which resolve classes via getClass with the default class
 * loader from ClassUtils. Lookup failures and exceptions thrown by the target are all rethrown as
 * InvocationException, with an InvocationTargetException first unwrapped to the exception the
 * target itself threw.
 */
package com.bea.wls.revejbgen;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import weblogic.j2ee.descriptor.EjbJarBean;
import weblogic.j2ee.descriptor.EnterpriseBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicEjbJarBean;
import weblogic.j2ee.descriptor.wl.WeblogicEnterpriseBeanBean;
import weblogic.j2ee.descriptor.wl.WeblogicRdbmsJarBean;
import weblogic.j2ee.descriptor.wl60.BaseWeblogicRdbmsBeanBean;
import weblogic.utils.jars.VirtualJarFile;

/**
 * Use "simple" classes to not require weblogic server classes.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
        // no need to instantiate
    }
    
    /**
     * Builds the combined descriptor object that Main keeps as m_desc and passes back into the
     * other helpers here.
     */
    public static Object EJBDescriptorMBeanUtils_createDescriptorFromJarFile(VirtualJarFile vjf) {
        return invokeStaticMethod("weblogic.ejb.container.metadata.EJBDescriptorBeanUtils", "createDescriptorFromJarFile",
                     new Class[]{VirtualJarFile.class},
                     new Object[]{vjf});
    }

    /**
     * Main treats a null result as a parse with no error.
     */
    public static String EjbDescriptorBean_getParsingErrorMessage(Object ejbDescriptorBean) {
        return (String) invokeInstanceMethod(ejbDescriptorBean, "getParsingErrorMessage", new Class[0], new Object[0]);
    }

    public static EjbJarBean EjbDescriptorBean_getEjbJarBean(Object ejbDescriptorBean) {
        return (EjbJarBean) invokeInstanceMethod(ejbDescriptorBean, "getEjbJarBean", new Class[0], new Object[0]);
    }

    public static WeblogicEjbJarBean EjbDescriptorBean_getWeblogicEjbJarBean(Object ejbDescriptorBean) {
        return (WeblogicEjbJarBean) invokeInstanceMethod(ejbDescriptorBean, "getWeblogicEjbJarBean", new Class[0], new Object[0]);
    }

    public static WeblogicRdbmsJarBean[] EjbDescriptorBean_getWeblogicRdbmsJarBeans(Object desc) {
        return (WeblogicRdbmsJarBean[])  invokeInstanceMethod(desc, "getWeblogicRdbmsJarBeans", new Class[0], new Object[0]);
    }

    /**
     * A static call, so the list comes from the utility class and not from the jar bean itself.
     */
    public static EnterpriseBeanBean[] CompositeMBeanDescriptor_getEnterpriseBeans(EjbJarBean ejbJarBean) {
        return (EnterpriseBeanBean[])
                              invokeStaticMethod("weblogic.ejb.container.deployer.CompositeDescriptor", "getEnterpriseBeans",
                                                   new Class[]{EjbJarBean.class},
                                                   new Object[]{ejbJarBean});
    }


    public static WeblogicEnterpriseBeanBean CompositeMBeanDescriptor_getWlBean(Object cmd) {
        return (WeblogicEnterpriseBeanBean) invokeInstanceMethod(cmd, "getWlBean", new Class[0], new Object[0]);
    }

    public static BaseWeblogicRdbmsBeanBean CompositeMBeanDescriptor_getRDBMSBean(Object cmd) {
        return (BaseWeblogicRdbmsBeanBean) invokeInstanceMethod(cmd, "getRDBMSBean", new Class[0], new Object[0]);
    }

    public static EnterpriseBeanBean CompositeMBeanDescriptor_getBean(Object cmd) {
        return (EnterpriseBeanBean) invokeInstanceMethod(cmd, "getBean", new Class[0], new Object[0]);
    }

    public static String CompositeMBeanDescriptor_getEJBName(Object cmd) {
        return (String) invokeInstanceMethod(cmd, "getEJBName", new Class[0], new Object[0]);
    }

    public static Object CompositeMBeanDescriptor_getEJBDescriptor(Object cmd) {
        return invokeInstanceMethod(cmd, "getEJBDescriptor", new Class[0], new Object[0]);
    }

    public static Object newInstance_CompositeMBeanDescriptor(EnterpriseBeanBean ebb, Object ejbDescriptorBean) {
        // The second parameter type is loaded by name, so the constructor match uses that declared
        // type rather than the runtime class of ejbDescriptorBean.
        return newInstance("weblogic.ejb.container.deployer.CompositeDescriptor",
            new Class[]{EnterpriseBeanBean.class, getClass("weblogic.ejb.spi.EjbDescriptorBean")},
            new Object[]{ebb, ejbDescriptorBean});

    }
    
    private static Object invokeInstanceMethod(Object instance, String methodName,
				Class[] parameterTypes, 
				Object[] parameter) throws InvocationException  {
		Method method;
		try {
			// getMethod on the runtime class finds only public methods, inherited ones included; a
			// null instance throws NullPointerException here, which is not wrapped.
			Class clazz = instance.getClass();
			method = clazz.getMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException ex) {
			throw new InvocationException("Cannot find method ["
					+ methodName + "]", ex);
		}
        
        try {
			return method.invoke(instance, parameter);
		} catch (InvocationTargetException ex) {
			// Unwrapping makes the target's own exception the one passed on, not the reflective
			// wrapper.
			throw new InvocationException(ex.getTargetException());
		} catch (Throwable ex) {
			// Anything else, such as an access failure or a bad argument, is wrapped as it is.
			throw new InvocationException(ex);
		}
	}

    private static Object invokeStaticMethod(String className, String methodName,
                                    Class[] parameterTypes, 
                                    Object[] parameter) throws InvocationException  {
    
        Class clazz = getClass(className);
        Method method;
        try {

            method = clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException ex) {
            throw new InvocationException("Cannot find method ["
                    + methodName + "]", ex);
        }
        
        try {
            
            // A null receiver is how Method.invoke runs a static method.
            return method.invoke(null, parameter);
        } catch (InvocationTargetException ex) {
            throw new InvocationException(ex.getTargetException());
        } catch (Throwable ex) {
            throw new InvocationException(ex);
        }        
    }
    
    private static Object newInstance(String className,
                                                  Class[] constructorParameterTypes,
                                                  Object[] constructorParameter) throws InvocationException {    
        Class clazz = getClass(className);
        Constructor constructor;
        try {
            constructor = clazz.getConstructor(constructorParameterTypes);
        } catch (NoSuchMethodException ex) {
            // The message names no class or types, so the cause carries the detail.
            throw new InvocationException("Cannot find constructor", ex);
        }
        
        try {
            return constructor.newInstance(constructorParameter);
        } catch (InvocationTargetException ex) {
            throw new InvocationException(ex.getTargetException());
        } catch (Throwable ex) {
            throw new InvocationException(ex);
        }
                    
    }
    
    private static Class getClass(String className) throws InvocationException {
        // Every reflective lookup goes through this one loader, so all the named classes must be
        // visible to it.
        ClassLoader classLoader = ClassUtils.getDefaultClassLoader();
        try {
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException ex) {
            throw new InvocationException("Cannot load class [" + className
                                             + "]", ex);
        }
    }

}
