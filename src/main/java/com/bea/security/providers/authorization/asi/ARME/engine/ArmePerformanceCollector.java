/*
 * Buffers attribute and function latency records while statistics collection is enabled, and hands
 * them out in drained batches. enablePerfStats sets the enabled flag from the caller's request and
 * the ARME configuration. The add and get methods act only while the flag is on, and each get
 * returns the records gathered since the previous get of that kind.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class ArmePerformanceCollector 
{
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ArmePerformanceCollector.class);
    
    private boolean enabled;
    private final ArmeConfig armeConfigInstance;
    private List<ArmePerformanceStats> attrPerfStats;
    private List<ArmePerformanceStats> funcPerfStats;

    
    public ArmePerformanceCollector(ArmeConfig armeConfigInstance)
    {
        this.enabled = false;
        this.attrPerfStats = new ArrayList<ArmePerformanceStats>();
        this.funcPerfStats = new ArrayList<ArmePerformanceStats>();
        
        this.armeConfigInstance = armeConfigInstance;
    }
    
    public synchronized void enablePerfStats(boolean enable) {
        LOGGER.fine("Initializing ARME performance statistics lock");

        String enablePerfStats = null;
        enablePerfStats = armeConfigInstance.getArmeProperties().getProperty("enable_attribute_evalfunc_stats");
        // A configured value of "false" in any case vetoes enabling: the property "FALSE" with
        // enable=true leaves stats off, while a missing property or any other value follows the
        // argument; disabling is always honored.
        if ((enablePerfStats != null) && (enablePerfStats.equalsIgnoreCase("false")) && (enable == true)) {
            LOGGER.fine("disable performance statistic");
            enabled = false;
        } else {
            enabled = enable;
        }
    }
    
    
    public synchronized void addAttrStat(ArmePerformanceStats attrStat)
    {
        if (isEnabled())
            attrPerfStats.add(attrStat);
    }
    
    public boolean isEnabled(){
        return enabled;
    }
    
    public synchronized void addFuncStat(ArmePerformanceStats funcStat)
    {
        if (isEnabled())
            funcPerfStats.add(funcStat);
    }

    
    public synchronized List<ArmePerformanceStats> getFuncPerfStats()
    {
    	if (isEnabled()) {
    		// Copies and then clears under the lock, so each record is returned once; null rather
    		// than an empty list signals that collection is off.
    		List<ArmePerformanceStats> result = new ArrayList<ArmePerformanceStats>();
		    result.addAll(funcPerfStats);
		    funcPerfStats.clear();
		    
		    return result;
    	}
    	else
    		return null;
    }

    public synchronized List<ArmePerformanceStats> getAttrPerfStats()
    {
    	if (isEnabled()) {
    		List<ArmePerformanceStats> result = new ArrayList<ArmePerformanceStats>();
		    result.addAll(attrPerfStats);
		    attrPerfStats.clear();
		    return result;
    	}
    	else
    		return null;
    }
}
