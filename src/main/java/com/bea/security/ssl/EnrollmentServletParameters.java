/*
 * Lists the request field names and the command values the enrollment servlet works with, plus a
 * version value.
 */
package com.bea.security.ssl;

/**
 * Defines the parameters passed in with the enrollment servlet.
 */
public class EnrollmentServletParameters
{
    // Commands
    public static final String ENROLL_COMMAND = "enroll";
    public static final String UNENROLL_COMMAND = "unenroll";
    public static final String SYNC_COMMAND = "sync";

    // Parameter keys
    public static final String COMMAND_KEY = "command";
    public static final String USERNAME_KEY = "username";
    public static final String PASSWORD_KEY = "password";
    public static final String SSM_CSR_KEY = "ssmcsr";
    public static final String SCM_CSR_KEY = "scmcsr";
    public static final String SERIAL_NUMBER_KEY = "serialnumber";
    public static final String VERSION_KEY = "version";

    /**
     * VERSION_KEY is the field name, and this constant is the value that pairs with it.
     */
    public static final String VERSION = "2.1";
}
