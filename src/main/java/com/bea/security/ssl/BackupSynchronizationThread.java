/*
 * Holds the settings a background synchronization task is created with: the enrollment servlet
 * path, the keystore directory, the domain name and two file paths derived from that directory.
 * The constructor builds the paths of password.xml and password.key by joining the directory with
 * the platform separator, then logs all of them at debug level.
 */
package com.bea.security.ssl;

import org.apache.log4j.Logger;

/**
 * Backup synchronization thread.
 */
class BackupSynchronizationThread implements Runnable, BackupSynchronizationConstants, SSLConstants
{    
    /**
     * Read from the JVM's file.separator property, so the paths built below use the host's
     * separator.
     */
    protected static String PATH_SEP = System.getProperty("file.separator");    

    private static final Logger LOGGER = Logger.getLogger(BackupSynchronizationThread.class);

    public static final int MINIMUM_SYNC_INTERVAL = 1000;
    /**
     * This evaluates to 3,600,000, which is 3600 times the minimum.
     */
    public static final int DEFAULT_SYNC_INTERVAL = 1000 * 3600;

    private String _enrollPath;
    private String _keyStoreDirectory;
    private String _domain;
    private String _passwordFile;
    private String _passwordKeyFile;

    /**
     * Creates a new <code>BackupSynchronizationThread</code>.
     * 
     * @param enrollPath the enrollment service servlet path.
     * @param keyStoreDirectory the location of the keystore directory.
     * @param domain the name of the configuration domain.
     */
    public BackupSynchronizationThread(String enrollPath, String keyStoreDirectory, String domain)
    {
        _enrollPath = enrollPath;
        _keyStoreDirectory = keyStoreDirectory;
        _domain = domain;
        // For keyStoreDirectory "/opt/ks" on a Unix host this gives "/opt/ks/password.xml"; a null
        // directory gives "null/password.xml", because string concatenation turns null into
        // "null".
        _passwordFile = _keyStoreDirectory + PATH_SEP + "password.xml";
        _passwordKeyFile =  _keyStoreDirectory + PATH_SEP + "password.key";

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Created a new BackupSynchronizationThread.");
            LOGGER.debug("  _keyStoreDirectory: " + _keyStoreDirectory);
            LOGGER.debug("  _domain: " + _domain);
            LOGGER.debug("  _passwordFile: " + _passwordFile);
            LOGGER.debug("  _passwordKeyFile: " + _passwordKeyFile);
        }
    }

    public void run()
    {
      throw new RuntimeException("Unused code has been reached!");
    }
}
