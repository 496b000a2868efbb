package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.GeneratedFileInfo;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.generators.JavaTemplateGenerator;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Opens the writers of the generated files. With -ddOnlyGen the Java files are not written: their
 * text goes to the writers of the bean class's GeneratedFileInfo, and only the descriptors reach
 * the disk.
 */
public class PrintWriterFactory {
    private final boolean ddOnlyGen;
    private final Map<JClass, GeneratedFileInfo> fileInfos;

    /**
     * @param ddOnlyGen whether -ddOnlyGen is given
     * @param fileInfos the GeneratedFileInfo of each bean class, or null
     */
    public PrintWriterFactory(boolean ddOnlyGen, Map<JClass, GeneratedFileInfo> fileInfos) {
        this.ddOnlyGen = ddOnlyGen;
        this.fileInfos = fileInfos;
    }

    /**
     * @param fullName the path of the file
     * @param description what the file holds
     * @param encoding the encoding, or null for the platform's
     */
    public Writer getWriter(String fullName, String description, String encoding) throws IOException {
        Utils.verbose(fullName, description);
        FileOutputStream out = new FileOutputStream(fullName);
        try {
            return new OutputStreamWriter(out,
                                          null == encoding ? Charset.defaultCharset().name() : encoding);
        } catch (UnsupportedEncodingException e) {
            out.close();
            new File(fullName).delete();
            throw e;
        }
    }

    /**
     * @param fileId the kind of Java file, one of JavaTemplateGenerator's file identifiers
     * @param cls the bean class the file is generated from
     */
    public Writer getWriter(String fullName, String description, String encoding, int fileId, JClass cls)
        throws IOException {
        if (!ddOnlyGen) {
            return getWriter(fullName, description, encoding);
        }
        GeneratedFileInfo info = null == fileInfos ? null : fileInfos.get(cls);
        Writer result = null == info ? null : getWriter(info, fileId);
        return null == result ? new StringWriter() : result;
    }

    private Writer getWriter(GeneratedFileInfo info, int fileId) {
        switch (fileId) {
            case JavaTemplateGenerator.REMOTE_BEAN: return info.getRemoteBeanWriter();
            case JavaTemplateGenerator.LOCAL_BEAN: return info.getLocalBeanWriter();
            case JavaTemplateGenerator.REMOTE_HOME: return info.getRemoteHomeWriter();
            case JavaTemplateGenerator.LOCAL_HOME: return info.getLocalHomeWriter();
            case JavaTemplateGenerator.PK: return info.getPkWriter();
            case JavaTemplateGenerator.EJB_JAR: return info.getEjbJarWriter();
            case JavaTemplateGenerator.WEBLOGIC_EJB_JAR: return info.getWeblogicEjbJarWriter();
            case JavaTemplateGenerator.CMP_EJB_JAR: return info.getCmpJarWriter();
            case JavaTemplateGenerator.VALUE: return info.getValueWriter();
            default: return null;
        }
    }
}
