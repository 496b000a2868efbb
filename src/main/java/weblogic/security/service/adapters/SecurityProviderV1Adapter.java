/*
 * Shared base for the provider adapters: it holds the wrapped V1 provider in a protected field
 * that each subclass constructor assigns, and forwards initialization, description lookup and
 * shutdown to it. Subclasses cast the field back to their own V1 type to reach the type-specific
 * calls.
 */
package weblogic.security.service.adapters;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityProvider;
import weblogic.security.spi.SecurityServices;

/**
 * V1 -> V2 adapter class, a base class for the provider adapters.
 * 
 * All calls are delegated to the wrapped v1 base provider.
 */
public abstract class SecurityProviderV1Adapter
    implements SecurityProvider {

    /**
     * Starts null and every method here dereferences it, so a subclass must assign it in its
     * constructor before any call is made.
     */
    protected SecurityProvider base = null;

    /**
     * Initializes the provider by delegating to the base provider.
     *
     * @param mbean a reference to the MBean that represents this provider
     * @param providerContext the provider context that loads the provider
     */
    public void initialize(final ProviderMBean mbean, SecurityServices providerContext) {
        // The mbean and provider context go to the wrapped provider unchanged, so it initializes
        // exactly as it would unwrapped.
        base.initialize(mbean, providerContext);
    }
    
    /**
     * Return the base provider.
     * @return a v1 base provider
     */
    public SecurityProvider getBaseProvider() {
        // Returns the same wrapped instance, not a copy, so changes made through it affect this
        // adapter.
        return base;
    }

    /**
     * Get the provider description.
     *
     * @return the base provider's description
     */
    public String getDescription() {
        return base.getDescription();
    }

    /**
     * Shutdown the provider.
     * Cleanup any resources used by the provider.
     */
    public void shutdown() {
        base.shutdown();
    }
}
