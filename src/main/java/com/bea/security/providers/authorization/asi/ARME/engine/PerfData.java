/*
 * Keeps running totals of request count and summed latency for one stat name; the constructor
 * counts its sample as the first request, and update adds each later sample.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

public class PerfData {

  private String name;
  private int totalRequests;
  private int totalLatency;

  public PerfData(ArmePerformanceStats perfStat) {
    this.name = perfStat.getName();
    this.totalRequests = 1;
    this.totalLatency = perfStat.getLatency();
  }

  public void update(ArmePerformanceStats perfStat) {
    totalRequests++;
    totalLatency += perfStat.getLatency();
  }

  public String getName() {
    return name;
  }

  public int getTotalRequests() {
    return totalRequests;
  }

  public int getTotalLatency() {
    return totalLatency;
  }
}
