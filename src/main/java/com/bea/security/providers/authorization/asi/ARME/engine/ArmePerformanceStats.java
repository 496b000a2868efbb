/*
 * Holds a named latency figure; the nested PSTimer measures wall-clock time around an operation
 * and writes the result into a given stats object.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

public class ArmePerformanceStats
{
    private String name;
    private int latency;

    public ArmePerformanceStats(String name, int latency) 
    {
	this.name = name;
	this.latency = latency;
    }

    public ArmePerformanceStats(String name) 
    {
	this.name = name;
	latency = 0;
    }

    public ArmePerformanceStats() 
    {
	latency = 0;
	name = null;
    }

   
    public String getName()
    {
	return this.name;
    }

    
    public int getLatency()
    {
	return this.latency;
    }

    
    public void setLatency(int latency)
    {
	this.latency = latency;
    }

    public static class PSTimer {

	private ArmePerformanceStats m_ps;
	private long startTime;
	private long endTime;

	public PSTimer(ArmePerformanceStats ps) {
	    m_ps = ps;
	    // Timing starts at construction, so the timer should be created right before the measured
	    // work and ended right after it.
	    startTime = System.currentTimeMillis();
	}

	public void endPSTimer() {
	    endTime = System.currentTimeMillis();
	    // Elapsed milliseconds times 1000, so latency is stored in microseconds at millisecond
	    // resolution: 5 ms is stored as 5000.
	    int latency = ((int)(endTime - startTime)) * 1000;
	    m_ps.setLatency(latency);
	}
    }
}
