/*
 * Exposes a V1 credential provider as a V2 one; each getCredentialProvider call wraps the base's
 * mapper in a new CredentialMapperV1Adapter, relying on base holding the CredentialProvider given
 * to the constructor.
 */
package weblogic.security.service.adapters;

import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProvider;
import weblogic.security.spi.CredentialProviderV2;

/**
 * V1 -> V2 adapter class
 */
public class CredentialProviderV1Adapter
    extends SecurityProviderV1Adapter
    implements CredentialProviderV2 {
    
    public CredentialProviderV1Adapter(CredentialProvider base) {
        this.base = base;
    }

    public CredentialMapperV2 getCredentialProvider() {
        return new CredentialMapperV1Adapter(((CredentialProvider)base).getCredentialProvider());
    }   
}
