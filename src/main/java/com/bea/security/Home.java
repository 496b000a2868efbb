package com.bea.security;

/**
 * The install home of the security framework.
 */
public class Home
{
    /**
     * The system property that names the install home.
     */
    public static final String HOME_PROPERTY = "wles.home";

    private Home()
    {
    }

    /**
     * @return the install home: the system property <code>wles.home</code>, else the working
     *         directory
     */
    public static String getPath()
    {
        return System.getProperty(HOME_PROPERTY, System.getProperty("user.dir"));
    }
}
