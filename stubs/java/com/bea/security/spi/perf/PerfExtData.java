// Stand-in for the SSM host's performance figures of one attribute or function: requests and their total latency.
package com.bea.security.spi.perf;

public class PerfExtData {
    private final String name;
    private long totalReq;
    private long totalLatency;

    public PerfExtData(String name, long totalReq, long totalLatency) {
        this.name = name;
        this.totalReq = totalReq;
        this.totalLatency = totalLatency;
    }

    public String getName() {
        return name;
    }

    public long getTotalReq() {
        return totalReq;
    }

    public long getTotalLatency() {
        return totalLatency;
    }

    /**
     * Adds further requests and their latency.
     */
    public void update(long req, long latency) {
        totalReq += req;
        totalLatency += latency;
    }

    public String toString() {
        return name + ": " + totalReq + " requests in " + totalLatency;
    }
}
