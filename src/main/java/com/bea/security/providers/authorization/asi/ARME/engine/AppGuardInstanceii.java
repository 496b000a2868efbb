/*
 * Represents an ARME engine's local guard instance: at construction it reads its domain, location
 * and local name from the ARME properties and creates an UpdateManager bound to the same ARME.
 * Policy state is shared with that ARME object, so getPolicyNumber reads its active policy and
 * rollback clears its pending update before delegating to the UpdateManager. A one-permit
 * semaphore gates receipt of the initial policy; callers take the permit by blocking or with a
 * timeout and give it back through releaseReceivedInitialPolicyLock.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ResourceUndefinedException;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class AppGuardInstanceii implements ConfigDefiniens {
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, AppGuardInstanceii.class);
   
    private Semaphore receivedInitialPolicyLock = new Semaphore(1);

    private boolean isPrepareToCommitSuccessful = true;

    private final ARME arme;
    private String myDomain;
    private String myLocation;
    private String myAppGuardLocalName;    
    UpdateManager updateManagerInstance;    
    
    /**
     * Private, so creation goes through newInstance; arme must already carry its config, since the
     * keyword reads and UpdateManager creation both use it.
     */
    private AppGuardInstanceii(ARME arme) throws BaseException,BadParameterException, ArmeRuntimeException {
        this.arme = arme;
        
        myDomain            = getKeyword("domain");        
        myLocation          = getKeyword("location");                
        myAppGuardLocalName = getKeyword("LocalName");
        updateManagerInstance = UpdateManager.newInstance(arme);            
    }
       
    public static AppGuardInstanceii newInstance(ARME arme) throws com.jalrazo.BadParameterException, BaseException, ArmeRuntimeException {  
        AppGuardInstanceii aginstance = new AppGuardInstanceii(arme);
        return aginstance;
    }

    public String getDomainName() {
        return myDomain;
    }

    public String getLocationName() {
        return myLocation;
    }

    public String getAppGuardName() {
        return myAppGuardLocalName;
    }

    public void prepareToCommit() throws Exception {
        // The flag is cleared first and set again inside the try, so if anything there throws, the
        // state is rolled back and the exception rethrown with the flag left false.
        setIsPrepareToCommitSuccessful(false);
        try {
            setIsPrepareToCommitSuccessful(true);
        } catch (Exception e) {
            rollback();
            throw e;
        }
    }

    public void commit() {
    }

    public void rollback()     throws ArmeRuntimeException,
            InterruptedException, BadParameterException, 
            IOException, BaseException, 
            ResourceUndefinedException {
        // The pending update on the shared ARME is dropped before the UpdateManager rolls back its
        // own state.
        arme.updatePolicy =null;
        updateManagerInstance.rollback();
    }
    public Map<?, ?> getApplicationVersions(){
        Map<Object,Object> result = new HashMap<>();
        return result;
    }
    public long getPolicyNumber(){
        // An installed active policy takes precedence; before one exists, the id comes from the
        // UpdateManager.
        if (arme.activePolicy!=null) {
            return arme.activePolicy.getPolicyId();
        }
        else {
            return updateManagerInstance.getPolicyId();
        }
    } 
    public void addConfigKeywords(ArrayList<?> reqKeyword,ArrayList<?> optKeyword){
        
    }
    public boolean checkForInvalidCharacters(String strValue){
        return true;
    }
    public void acquireReceivedInitialPolicyLock() throws InterruptedException {
        receivedInitialPolicyLock.acquire();
    }

    public boolean tryAcquireReceivedInitialPolicyLock(long waitTime)
            throws InterruptedException {
        // waitTime is in seconds; returns false if the permit is not obtained within that time.
        return receivedInitialPolicyLock.tryAcquire(waitTime,
                TimeUnit.SECONDS);
    }

    public void releaseReceivedInitialPolicyLock() {
        // Taking the permit first and then releasing keeps the count at one: if the permit is
        // held, tryAcquire fails and release returns it; if it is free, the pair leaves it free
        // instead of raising the count to two.
        receivedInitialPolicyLock.tryAcquire();
        receivedInitialPolicyLock.release();
    }

    private String getKeyword(String strKeywordName) throws ArmeRuntimeException {
        String stringValue = arme.getArmeConfigInstance().getArmeProperties().getProperty(strKeywordName);
        return stringValue;
     }
  
    protected boolean getIsPrepareToCommitSuccessful() {
        return isPrepareToCommitSuccessful;
    }

    protected void setIsPrepareToCommitSuccessful(boolean flag) {
        isPrepareToCommitSuccessful = flag;
    }

    void shutdown() {
       updateManagerInstance.shutdown();
    }        
}
