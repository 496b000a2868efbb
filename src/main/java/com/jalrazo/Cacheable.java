package com.jalrazo;

/**
 * Cacheable implies that the instance is interested in invalidating its
 * caches periodically. The updateCache method will be called at regular 
 * intervals by the infrastructure if, and only if, the implementing 
 * instance has registered with the WLES infrastructure.
 */


public interface Cacheable {
    public void updateCache();
}
