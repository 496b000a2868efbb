package com.bea.wls.ejbgen.support;

import com.bea.wls.ejbgen.GeneratedFileInfo;
import com.bea.wls.ejbgen.Utils;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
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
        return new OutputStreamWriter(new FileOutputStream(fullName),
                                      null == encoding ? Charset.defaultCharset().name() : encoding);
    }

    /**
     * @param fileId the kind of Java file, as JavaTemplateGenerator numbers them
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
            case 1: return info.getRemoteBeanWriter();
            case 2: return info.getLocalBeanWriter();
            case 3: return info.getRemoteHomeWriter();
            case 4: return info.getLocalHomeWriter();
            case 5: return info.getPkWriter();
            case 6: return info.getEjbJarWriter();
            case 7: return info.getWeblogicEjbJarWriter();
            case 8: return info.getCmpJarWriter();
            case 10: return info.getValueWriter();
            default: return null;
        }
    }
}
