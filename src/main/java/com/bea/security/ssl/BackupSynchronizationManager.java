package com.bea.security.ssl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Manages the synchronization thread.
 */
public class BackupSynchronizationManager implements BackupSynchronizationConstants
{
    private static final Logger LOGGER = Logger.getLogger(BackupSynchronizationManager.class);

    private static final String DEFAULT_CONFIG_FILE = "enrollment.properties";

    private static BackupSynchronizationManager _singleton;

    private Thread _syncThread = null;
    private String _configurationFile = null;
    private Properties _cachedProperties = null;

    /**
     * Creates a new <code>BackupSynchronizationManager</code>.
     */
    private BackupSynchronizationManager()
    {
        // Initialize with the default configuration file
        _configurationFile = DEFAULT_CONFIG_FILE;
    }

    /**
     * Returns the singleton.
     * 
     * @return the <code>BackupSynchronizationManager</code> singelton.
     */
    public synchronized static BackupSynchronizationManager getInstance()
    {
        if (_singleton == null) {
            _singleton = new BackupSynchronizationManager();
        }
        return _singleton;
    }

    /**
     * Returns the singleton.
     * 
     * @param configFile The name of the configuration file to use.
     * @return the <code>BackupSynchronizationManager</code> singelton.
     */
    public synchronized static BackupSynchronizationManager getInstance(String configFile)
    {
        if (_singleton == null) {
            _singleton = new BackupSynchronizationManager();
            _singleton.setConfigurationFile(configFile);
        }
        return _singleton;
    }

    /**
     * Starts the synchronization thread.
     * 
     * @param enrollPath The path to the enrollment servlet.
     * @param keyStoreDirectory The path to the password.xml and password.key files.
     * @param domain The name of the configuration domain.
     */
    public synchronized void startSynchronizationThread(String enrollPath,
        String keyStoreDirectory, String domain)
    {
        if (_syncThread == null) {
            BackupSynchronizationThread bst =
                    new BackupSynchronizationThread(enrollPath, keyStoreDirectory, domain);
            _syncThread = new Thread(bst);
            _syncThread.setDaemon(true);
            _syncThread.setPriority(Thread.MIN_PRIORITY);
            _syncThread.start();
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Started BackupSynchronizationThread.");
            }
        }
    }

    /**
     * Fetches the sychronization configuration. This wrapper is only
     * needed so that the cache mechanism is independent of the actual
     * storage backend.
     * 
     * @return the synchronization configuration (as a <code>Properties</code> object,
     *         empty if the configuration can't be loaded).
     */
    public synchronized Properties getConfiguration()
    {
        FileInputStream inputStream = null;
        if (_cachedProperties == null) {
            _cachedProperties = new Properties();
            try {
                inputStream = new FileInputStream(_configurationFile);
                _cachedProperties.load(inputStream);
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Loaded the trust synchronization properties.");
                }
            }
            catch (IOException ioe) {
                // OK, wasn't actually loaded
            }
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ioe) {
                    }
                }
            }
        }
        return _cachedProperties;
    }

    /**
     * Updates the synchronization configuration, and resets the synchronization thread.
     * 
     * @param properties The new configuration information.
     */
    public synchronized void updateConfiguration(Properties properties) throws IOException
    {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(_configurationFile);
            properties.store(outputStream, "Backup Synchronization Properties");
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Saved the trust synchronization properties.");
            }
        } 
        catch (IOException ioe) {
            throw ioe;
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ioe) {
                }
            }
        }
        _cachedProperties = properties;

        if (_syncThread != null) {
            // This awakens the thread from sleep, which is what we want
            _syncThread.interrupt();
        }
    }

    /**
     * Sets the configuration file to use.
     * 
     * @param filename The name of the configuration file.
     */
    public synchronized void setConfigurationFile(String filename)
    {
        // Clear the cache, then set the new filename
        _cachedProperties = null;
        _configurationFile = filename;

        if (_syncThread != null) {
            // This awakens the thread from sleep, which is what we want
            _syncThread.interrupt();
        }
    }
}
