/*
 * Exposes a V1 adjudication provider as a V2 one; lifecycle calls go through the inherited base
 * field, and getAdjudicator wraps the V1 adjudicator.
 */
package weblogic.security.service.adapters;

import weblogic.security.spi.AdjudicationProvider;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.AdjudicatorV2;

/**
 * V1 -> V2 adapter class
 */
public class AdjudicationProviderV1Adapter
    extends SecurityProviderV1Adapter
    implements AdjudicationProviderV2 {

    public AdjudicationProviderV1Adapter(AdjudicationProvider base) {
        // Stored in the inherited field; getAdjudicator casts it back, so base must remain an
        // AdjudicationProvider.
        this.base = base;
    }
    
    /**
     * Returns the base provider's adjudicator wrapped in a new V2 adapter.
     *
     * @return an Adjudicator implementation.
     */
    public AdjudicatorV2 getAdjudicator() {
        // A fresh AdjudicatorV1Adapter is built on every call, so repeated calls return distinct
        // wrappers around whatever the base returns.
        return new AdjudicatorV1Adapter(((AdjudicationProvider)base).getAdjudicator());
    }
}
