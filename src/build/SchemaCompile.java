// Build step (run by the exec plugin as a single-file program): compiles one XML schema with
// XMLBeans into its type system NAME (.xsb files under RESOURCES) and the Java types under SOURCES,
// then drops the generated sources of the types that src/main/java already holds.
// Usage: SchemaCompile SCHEMA NAME|- SOURCES RESOURCES SRC_MAIN_JAVA
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.impl.tool.SchemaCompiler;

public class SchemaCompile {
    public static void main(String[] args) throws Exception {
        File sources = new File(args[2]);
        SchemaCompiler.Parameters params = new SchemaCompiler.Parameters();
        File schema = new File(args[0]).getAbsoluteFile();
        params.setXsdFiles(new File[] { schema });
        params.setBaseDir(schema.getParentFile());
        if (!"-".equals(args[1])) {
            params.setName(args[1]);
        }
        params.setSrcDir(sources);
        params.setClassesDir(new File(args[3]));
        params.setNojavac(true);
        params.setQuiet(true);
        List errors = new ArrayList();
        params.setErrorListener(errors);
        if (!SchemaCompiler.compile(params)) {
            throw new IllegalStateException("XMLBeans could not compile " + args[0] + ": " + errors);
        }
        dropOwn(sources, sources, new File(args[4]));
    }

    private static void dropOwn(File dir, File root, File own) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                dropOwn(f, root, own);
            } else if (new File(own, root.toPath().relativize(f.toPath()).toString()).exists()) {
                f.delete();
            }
        }
    }
}
