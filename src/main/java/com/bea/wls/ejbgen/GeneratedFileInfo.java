/*
 * Decides, for one bean class, which Java source files will be generated and gives each a
 * StringWriter to collect its text. The constructor runs init once. init reads the FileGeneration
 * annotation for the interfaces, homes and value class, and the Entity annotation for the primary
 * key class. Each wanted file gets a writer stored both in its field and in a map keyed by
 * relative path. getResultMap returns that map, so text written through a getter's writer appears
 * under its path.
 */
package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JPackage;

import java.io.File;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import weblogic.ejbgen.Entity;
import weblogic.ejbgen.FileGeneration;

public class GeneratedFileInfo
{
    /**
     * Annotation values are compared by suffix against the upper-case words TRUE and FALSE, so any
     * value whose string form ends in TRUE counts as true; the match is case-sensitive.
     */
    private static final String TRUE = "true".toUpperCase();
    private static final String FALSE = "false".toUpperCase();

    /**
     * Writers of the kinds init handles stay null when init decides not to generate that file.
     */
    private Writer m_remoteBeanWriter          = null;
    private Writer m_localBeanWriter           = null;
    private Writer m_remoteHomeWriter          = null;
    private Writer m_localHomeWriter           = null;
    private Writer m_valueWriter               = null;
    private Writer m_pkWriter               = null;
    private Writer m_ejbJarWriter = null;
    private Writer m_weblogicEjbJarWriter = null;
	private Writer m_cmpJarWriter = null;

    /**
     * Maps a relative source path, such as com/acme/FooLocal.java with the platform separator, to
     * the writer that collects that file's text.
     */
    private Map<String, Writer> m_resultMap = new HashMap<String, Writer>();

    private JClass    m_class                  = null;


    public GeneratedFileInfo(JClass cls)
    {
        m_class = cls;

        init();
    }

    /**
     * Turns the package into a directory path: package com.acme and name Foo give
     * com/acme/Foo.java, and a null package name leaves just Foo.java.
     */
    private String createFileName(JPackage pack, String name)
    {
        String result = name + ".java";
        String path = pack.getQualifiedName();
        if (path != null)
        {
            path = path.replace('.', File.separatorChar) + File.separatorChar;
            result = path + result;
        }
        return result;
    }

    private void init()
    {
        JAnnotation fileGen = m_class.getAnnotation( FileGeneration.class.getName() );
        JPackage pack = m_class.getContainingPackage();

        // Primary key generation is opt-out, but it needs a FileGeneration annotation: without one
        // this stays false.
        boolean generatePK = false;

        if (fileGen != null)
        {
            JAnnotationValue annValue = fileGen.getValue("localClass");
            String className = getStringValue(fileGen.getValue("localClassName"));
	        // The same rule applies to each interface and home: the flag must end in TRUE and the
	        // named class must not be built in. Only then is a writer created and registered under
	        // the class's path.
	        if (isAnnValue(annValue, TRUE) && !isBuiltInType(className))
            {
                setLocalBeanWriter(new StringWriter());
                m_resultMap.put(createFileName(pack, className), getLocalBeanWriter());
            }

            annValue = fileGen.getValue("remoteClass");
	  		className = getStringValue(fileGen.getValue("remoteClassName"));
            if (isAnnValue(annValue, TRUE) && !isBuiltInType(className))
            {
                setRemoteBeanWriter(new StringWriter());
                m_resultMap.put(createFileName(pack, className), getRemoteBeanWriter());
            }

            annValue = fileGen.getValue("remoteHome");
	  		className = getStringValue(fileGen.getValue("remoteHomeName"));
            if (isAnnValue(annValue, TRUE) && !isBuiltInType(className))
            {
                setRemoteHomeWriter(new StringWriter());
                m_resultMap.put(createFileName(pack, className), getRemoteHomeWriter());
            }

            annValue = fileGen.getValue("localHome");
	  		className = getStringValue(fileGen.getValue("localHomeName"));
            if (isAnnValue(annValue, TRUE) && !isBuiltInType(className))
            {
                setLocalHomeWriter(new StringWriter());
                m_resultMap.put(createFileName(pack, className), getLocalHomeWriter());
            }

            annValue = fileGen.getValue("pkClass");
	  		// An absent pkClass value does not match FALSE, so the key file is wanted unless it is
	  		// explicitly turned off.
	  		if (!isAnnValue(annValue, FALSE))
                generatePK = true;

            annValue = fileGen.getValue("valueClass");
            if (isAnnValue(annValue, TRUE))
            {
              // The value class name is read only when valueClass is TRUE.
              String valueClass = getStringValue(fileGen.getValue("valueClassName"));
	  			if (!isBuiltInType(valueClass))  {
                setValueWriter(new StringWriter());
                m_resultMap.put(createFileName(pack, valueClass), getValueWriter());
            }
        }
        }

        JAnnotation entity = m_class.getAnnotation( Entity.class.getName() );

        // The key class comes from the Entity annotation, so a bean without Entity never gets a
        // key writer.
        if (entity != null && generatePK)
        {
            String pkClass = entity.getValue("primKeyClass").asString();
            if (pkClass != null
		  		&& !isBuiltInType(pkClass) )
            {
                setPkWriter(new StringWriter());
            	// A dotted key class name is taken as fully qualified and mapped straight to a
            	// path, so a.b.Key becomes a/b/Key.java; a simple name goes in the bean's package.
            	String fileName;
				//check for package prefix
				if (pkClass.indexOf('.') > -1){
					fileName = pkClass.replace('.', File.separatorChar) + ".java";
				} else {
                    fileName = createFileName(pack, pkClass);
                }
		  		m_resultMap.put(fileName, getPkWriter());
            }
        }
    }

    /**
     * A null value or a null string form never matches.
     */
    private boolean isAnnValue(JAnnotationValue annValue, String value)
    {
        return annValue != null && annValue.asString() != null && annValue.asString().endsWith(value);
    }

    /**
     * A missing annotation member yields null instead of failing.
     */
    private String getStringValue(JAnnotationValue value)
    {
        String result = null;
        if (value != null)
        {
            result = value.asString();
        }
        return result;
    }

    private Class[] prims =
            new Class[]
            {
                java.lang.Integer.class, java.lang.Byte.class, java.lang.Long.class,
                java.lang.Float.class, java.lang.Character.class, java.lang.Double.class,
                java.lang.Short.class, java.lang.Boolean.class
            };

    /**
     * True when type is one of the listed wrappers or a supertype of one, such as Number, because
     * the test is type.isAssignableFrom(wrapper).
     */
    private boolean isPrimitiveWrapper(Class type)
    {
        boolean result = false;
        for (Class prim : prims)
        {
            if (type.isAssignableFrom(prim))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The name must load through Class.forName, so a null name, an unqualified name such as
     * String, or a class not on the classpath counts as not built in.
     */
    private boolean isBuiltInType(String type)
    {
        boolean result = false;
        if (type != null)
        {
              try
              {
                Class paramType = Class.forName(type);
                result = paramType.isPrimitive()
                      || String.class.isAssignableFrom(paramType)
                      || Date.class.isAssignableFrom(paramType)
                      || isPrimitiveWrapper(paramType);
              }
              catch (ClassNotFoundException cfe)
              {
                  //unknown classes are not treated as built-in types
              }
        }

        return result;
    }

    /**
     * Returns the live map, whose writers are the same objects held in the fields.
     */
    public Map getResultMap()
    {
        return m_resultMap;
    }

    public JClass getJClass()
    {
        return m_class;
    }

	/**
	 * The jar descriptor writers are never assigned by init; they hold only what their setters
	 * store.
	 */
	@Deprecated
	public Writer getCmpJarWriter() {
		return m_cmpJarWriter;
	}

	@Deprecated
	public void setCmpJarWriter(Writer cmpJarWriter) {
		m_cmpJarWriter = cmpJarWriter;
	}


	@Deprecated
	public Writer getEjbJarWriter(){
        return m_ejbJarWriter;
    }

	@Deprecated
    public void setEjbJarWriter(Writer ejbJarWriter) {
        m_ejbJarWriter = ejbJarWriter;
    }

    public Writer getLocalBeanWriter(){
        return m_localBeanWriter;
    }

    public void setLocalBeanWriter(Writer localBeanWriter) {
        m_localBeanWriter = localBeanWriter;
    }

    public Writer getLocalHomeWriter(){
        return m_localHomeWriter;
    }

    public void setLocalHomeWriter(Writer localHomeWriter) {
        m_localHomeWriter = localHomeWriter;
    }

     public Writer getPkWriter()
    {
        return m_pkWriter;
    }

    public void setPkWriter(Writer pkWriter)
    {
        m_pkWriter = pkWriter;
    }

    public Writer getRemoteBeanWriter(){
        return m_remoteBeanWriter;
    }

    public void setRemoteBeanWriter(Writer remoteBeanWriter) {
        m_remoteBeanWriter = remoteBeanWriter;
    }

    public Writer getRemoteHomeWriter(){
        return m_remoteHomeWriter;
    }

    public void setRemoteHomeWriter(Writer remoteHomeWriter) {
        m_remoteHomeWriter = remoteHomeWriter;
    }

	@Deprecated
    public Writer getWeblogicEjbJarWriter(){
        return m_weblogicEjbJarWriter;
    }

	@Deprecated
    public void setWeblogicEjbJarWriter(Writer weblogicEjbJarWriter) {
        m_weblogicEjbJarWriter = weblogicEjbJarWriter;
    }

    public Writer getValueWriter(){
        return m_valueWriter;
    }

    public void setValueWriter(Writer valueWriter) {
        m_valueWriter = valueWriter;
    }
}
