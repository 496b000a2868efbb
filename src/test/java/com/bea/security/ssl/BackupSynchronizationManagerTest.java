/*
 * Checks that the backup synchronization manager writes enrollment properties to its configuration
 * file and hands them back as an equal but separate Properties object.
 */
package com.bea.security.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupSynchronizationManagerTest {

  @TempDir
  Path dir;

  @Test
  void configurationIsSavedAndLoadedAgain() throws Exception {
    String file = new File(dir.toFile(), "enrollment.properties").getPath();
    // The file doesn't exist yet in the fresh temporary directory, so the configuration starts out
    // empty.
    BackupSynchronizationManager manager = BackupSynchronizationManager.getInstance(file);
    manager.setConfigurationFile(file);
    assertTrue(manager.getConfiguration().isEmpty());

    Properties properties = new Properties();
    properties.setProperty(BackupSynchronizationConstants.PRIMARY_URL, "https://primary:7002/enroll");
    properties.setProperty(BackupSynchronizationConstants.SYNC_INTERVAL, "60000");
    manager.updateConfiguration(properties);
    // The file is set again after the update, and the result is compared with a distinct object,
    // which confirms the saved values come back rather than the object passed in.
    manager.setConfigurationFile(file);
    Properties loaded = manager.getConfiguration();
    assertEquals(properties, loaded);
    assertTrue(loaded != properties);
  }
}
