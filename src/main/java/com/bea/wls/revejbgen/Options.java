/*
 * Holds the command-line settings in static fields that the rest of the tool reads through static
 * getters. readOptions overwrites every field from argv in one pass and returns the last argument
 * as the jar file name, so the defaults set on the fields apply only before it runs. For example,
 * with "-d out -v a.jar" the output path becomes "out", verbose is on, the class prefix falls back
 * to "Base", and "a.jar" is returned.
 */
package com.bea.wls.revejbgen;

import com.bea.sgen.support.SourceCompileParameter;
import com.bea.sgen.support.SourceCompileParameterImpl;

public class Options {

    // output path: e.g. "d:\\t\\revejbgen\\"
    private static String m_outputPath = "d:\\t\\revejbgen\\";


    public static String getOutputPath() { return m_outputPath; }

    // these creates a lot of junk to stdout
    private static boolean m_isVerbose = false;

    public static boolean isVerbose()  { return m_isVerbose; }

    // used with -classPrefix
    private static String m_classPrefix = null;
    public static String getClassPrefix() { return m_classPrefix; }

    // used with -useGeneric
    private static boolean m_useGeneric = false;
    public static boolean useGeneric() { return m_useGeneric; }

    /**
     * whether to generate 1.5 source code or not.
     */
    private static boolean m_is15 = true;
    public static boolean is15() { return m_is15; }



    /**
     * argv must be non-empty for the final index to exist; main checks this first. Flags that are
     * left out go back to the defaults given here, not to the field initializers.
     */
    public static String readOptions(String[] argv) {
        m_outputPath = getStringOption(argv, "-d", "");

        m_isVerbose = getBooleanOption(argv, "-v", false);

        m_classPrefix = getStringOption(argv, "-classPrefix", "Base");
        m_useGeneric = getBooleanOption(argv, "-useGeneric", false);
        SourceCompileParameter scp = new SourceCompileParameterImpl(argv);
        // Only an explicit "1.4" source level turns 1.5 output off.
        m_is15 = !"1.4".equals(scp.source());

        return argv[argv.length-1];        
    }



    /**
     * The value "none" yields an empty string, and an option given as the very last argument is
     * ignored because it has no value after it.
     */
    private static String getStringOption(String[] argv, String option, String defaultValue) {
        for (int i = 0; i < argv.length - 1; i++) {
            if (argv[i].equals(option)) {
                if ("none".equals(argv[i+1])) return "";
                return argv[i+1];
            }
        }
        return defaultValue;
    }

    /**
     * Only presence is checked, so defaultValue matters only when the flag is absent.
     */
    private static boolean getBooleanOption(String[] argv, String option, boolean defaultValue) {
        for (String aArgv : argv) {
            if (aArgv.equals(option)) return true;
        }
        return defaultValue;
    }

}
