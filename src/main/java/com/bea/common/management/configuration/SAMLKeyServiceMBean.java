/*
 * Declares a bean-style configuration with get/set pairs for type, filename, passphrase, default
 * alias and default passphrase; both encrypted passphrase forms have getters only.
 */
package com.bea.common.management.configuration;

public interface SAMLKeyServiceMBean extends CSSMBean {
    String getType();

    void setType(String type);

    String getFilename();

    void setFilename(String filename);

    String getPassphrase();

    void setPassphrase(String passphrase);

    byte[] getPassphraseEncrypted();

    String getDefaultAlias();

    void setDefaultAlias(String alias);

    String getDefaultPassphrase();

    void setDefaultPassphrase(String passphrase);

    byte[] getDefaultPassphraseEncrypted();
}
