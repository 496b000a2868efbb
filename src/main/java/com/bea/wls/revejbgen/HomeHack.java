/*
 * The server's descriptor classes look for their installation through the weblogic.home system
 * property. fixWeblogicHome sets it to the working directory when it is unset, and
 * restoreWeblogicHome puts back what was there before.
 */
package com.bea.wls.revejbgen;

public class HomeHack {

    private static final String WEBLOGIC_HOME = "weblogic.home";

    private static String m_savedHome = null;

    public static void fixWeblogicHome() {
        m_savedHome = System.getProperty(WEBLOGIC_HOME);
        if (null == m_savedHome) {
            System.setProperty(WEBLOGIC_HOME, System.getProperty("user.dir"));
        }
    }

    public static void restoreWeblogicHome() {
        if (null == m_savedHome) {
            System.clearProperty(WEBLOGIC_HOME);
        } else {
            System.setProperty(WEBLOGIC_HOME, m_savedHome);
        }
    }
}
