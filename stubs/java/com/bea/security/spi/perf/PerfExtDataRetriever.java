// Stand-in for the SSM host's source of extended performance data, which an auditor pulls from an authorization performance event.
package com.bea.security.spi.perf;

public interface PerfExtDataRetriever {
    /**
     * Gathers the data that the getters then return.
     */
    void retrieveExtData();

    PerfExtData[] getAttrExtData();

    PerfExtData[] getFuncExtData();

    long getCacheHits();
}
