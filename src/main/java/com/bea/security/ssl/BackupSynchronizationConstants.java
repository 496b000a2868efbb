/*
 * Declares the key strings for the synchronization settings file; classes that implement this
 * interface, such as the manager and thread, use them unqualified.
 */
package com.bea.security.ssl;

public interface BackupSynchronizationConstants {
    // Properties file parameters related to trust sync
    public static final String IS_PRIMARY = "isprimary";
    public static final String PRIMARY_URL = "primaryurl";
    public static final String USERNAME = "username";
    public static final String SYNC_INTERVAL = "syncinterval";
    public static final String PASSWORD = "password";
    public static final String CONFIRM_PASSWORD = "confirmpassword";
}
