/*
 * Manages a two-directory policy store. One directory (active) is served while the other (update)
 * receives changes, and a commit flips a selector so the two swap roles. Shared state is tweedle
 * (which directory is active), state (BROKEN, READY, UPDATING, COMMITTED) and the active and
 * update policy ids; verifyCheck checks these against a state file and readCheck loads them from
 * it. A one-permit Semaphore serializes flush, updated, setUpdateId, rollback and commit, while
 * lockPrepare takes that permit and prepare or fullFlush hand it back. The usual cycle is prepare
 * (copy active into update), then flush or updated to start an update, then commit or rollback.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.ArmeConfig;
import com.bea.security.providers.authorization.asi.ARME.common.ArmeUtility;
import com.bea.security.providers.authorization.asi.ARME.common.MacUtility;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.InvalidConfigException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ResourceUndefinedException;
import com.jalrazo.BadParameterException;
import com.jalrazo.BaseException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Mac;

import oracle.security.jps.internal.policystore.OESLogger;

/*
 * Updater component of ARME.  Handles dual policy directories.
 */
public class UpdateManager implements Runnable {

    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER_PD, UpdateManager.class);
    
    /**
     * Configuration taken from the ARME instance at construction; getKeyword reads its properties.
     */
    private ArmeConfig armeConfigInstance;
    

    /**
     * One-permit semaphore used as a mutex by the mutating methods; lockPrepare holds it beyond
     * its own call until releasePrepareLock returns it.
     */
    public Semaphore semaphore = new Semaphore(1);

    /**
     * True only while lockPrepare's permit is outstanding, so releasePrepareLock releases at most
     * once per lockPrepare.
     */
    private boolean prepareLocked;

    // selects which of the two policy directories is active
    public int tweedle;

    /**
     * With DUM the active directory is policyB and the update directory is policyA. A new instance
     * starts here because int fields default to 0.
     */
    public static final int DUM = 0;

    /**
     * With DEE the active directory is policyA and updates go to policyB; fullFlush resets to this
     * value, and the state file names policyA for it.
     */
    public static final int DEE = 1;

    
    /**
     * Defaults to 0, which is BROKEN. prepare refuses to run from BROKEN, so a fresh instance
     * needs readCheck or fullFlush to set it first.
     */
    public int state;

    /**
     * Each state constant pairs with a token in the state file: BRK, RDY, UPD and CMT, as read by
     * readCheck and verifyCheck.
     */
    public static final int BROKEN = 0;

    public static final int READY = 1;

    public static final int UPDATING = 2;

    public static final int COMMITTED = 3;

    public static final String APPLICATION_DATA_FILE = "applications.data";

    public static final String DECLARATION_DATA_FILE = "declarations.data";

    public static final String OBJECT_DATA_FILE = "objects.data";

    public static final String RULE_DATA_FILE = "rules.data";

    /**
     * Monitor that prepare synchronizes on, so concurrent prepare calls run one at a time.
     */
    public Object lockObject ;

    public static Object policyUpdateLock = new Object();

    private final ARME arme;

    boolean isPrepareLocked;

    private String activeDirectory ; // directory currently served by ARME

    private String updateDirectory ; // directory receiving updates

    private String checkFile ;         // state file

    /**
     * Prefix to which setNamesAndStorage appends policyA or policyB by plain string concatenation,
     * so it must end in a separator for those names to be subdirectories.
     */
    private String runtimeDirectory ;

    /**
     * Id of the policy being served, with -10000 meaning none. It is volatile, so a write by
     * commit is visible to threads calling getPolicyId.
     */
    private volatile long activePolicyId ;

    /**
     * Id of the policy held in the update directory; commit copies it into activePolicyId.
     */
    private long updatePolicyId ;

    /**
     * Implementation of the run() method for the runnable interface, so that
     * this class can be multithreaded. This function will be called
     * automatically by the thread.
     */
    public void run() {
        // An ArmeRuntimeException from prepare is printed and swallowed, so the thread finishes
        // normally even when state ends up BROKEN.
        try {
            prepare();
        } catch (ArmeRuntimeException are) {
            are.printStackTrace();
        }
    }

    /**
     * Both ids start at the sentinel -10000, while tweedle and state keep their default 0 (DUM and
     * BROKEN).
     */
    private UpdateManager(ARME arme) throws ArmeRuntimeException {
        armeConfigInstance = arme.getArmeConfigInstance();
        activePolicyId = -10000;
        updatePolicyId = -10000;
        this.arme = arme;
    }

    
    
    /**
     * Create a new UpdateManager instance.
     * 
     * @return new instance of UpdateManager
     * @throws ArmeRuntimeException
     *             failed to create UpdateManager instance
     */
    public static UpdateManager newInstance(ARME arme) throws ArmeRuntimeException {
        return new UpdateManager(arme);
    }

    
    /**
     * Only a missing key (null) fails, so an empty property value is returned as is.
     */
    public String getKeyword(String keywordName) throws InvalidConfigException {

        String value = armeConfigInstance.getArmeProperties().getProperty(keywordName);
        if(value == null)
        {
            throw new InvalidConfigException("Undefined keyword");
        }
        else
        {
            return value;
        }
    }


    
    /*
     * Hard clean: empties both the update and the active directories and resets
     * the policy ids and state.
     */
    public void fullFlush() throws ArmeRuntimeException
    {
        
        
               
        // These calls run outside the try, so a missing directory throws from cleanDirectory
        // without marking the state BROKEN.
        cleanDirectory(updateDirectory);
        cleanDirectory(activeDirectory);

        activePolicyId = -10000;
        updatePolicyId = -10000;
        // DEE selects policyA as active the next time setNamesAndStorage runs; the directory
        // fields themselves are not recomputed here.
        tweedle = DEE;
        state = READY;

        try {
            writeCheck(false);          
            
            // The ArmeRuntimeException thrown below is caught by this same try's catch block, so a
            // failed check ends with state BROKEN and the generic message. releasePrepareLock is
            // called again there, which does nothing the second time because prepareLocked is
            // already false.
            if (false == verifyCheck())
            {                  
                String msg = "Fatal error :Local files are corrupted ";
                
                LOGGER.log(Level.SEVERE, 
                        "JPS-03180", 
                        msg);

                releasePrepareLock();

                writeCheck(false);

                throw new ArmeRuntimeException(msg);
            }
            releasePrepareLock();
            
        } catch (Exception are) {
            // Every failure in the try lands here: state becomes BROKEN and the original cause is
            // replaced by a fixed message.
            state = BROKEN;
            writeCheck(false);
            releasePrepareLock();
       
            are.printStackTrace();
            throw new ArmeRuntimeException("Unknown exception is caught while copying from active to update directory");
        }

    }

    
    
    public void flush() throws ArmeRuntimeException, InterruptedException
    {        
        // Blocks until the permit is free; the finally block returns it on every path.
        semaphore.acquire();
        LOGGER.fine("semahore is acquired "); 
        try {
            if (state == BROKEN) {
                String msg = "Flush request, when in invalid state for update";
                
                LOGGER.log(Level.SEVERE, 
                        "JPS-03180", 
                        msg);
                throw new ArmeRuntimeException("Updates are corrupted");
             
            }

            // empty the update directory
            cleanDirectory(updateDirectory);

            // The emptied update directory takes the active id as its starting point. For example,
            // active id 7 gives update id 7 until updated raises it to 8.
            updatePolicyId = activePolicyId;
            state = UPDATING;
            writeCheck(true);

            if (false == verifyCheck())
            {
                throw new ArmeRuntimeException("Fatal error in UpdateManager, local files are possiblly corrupted");
            }
        } catch (ArmeRuntimeException e) {
           
                // ArmeRuntimeExceptions, including the BROKEN rejection above, are rethrown with
                // the full stack trace text as their message.
                LOGGER.log(Level.SEVERE, 
                        "JPS-03180", 
                        ArmeUtility.getStackTrace(e));
                throw new ArmeRuntimeException(ArmeUtility.getStackTrace(e));

        } catch (Exception e) {
            
           // Any other exception reaches the caller as an InterruptedException carrying the stack
           // trace text.
           LOGGER.log(Level.SEVERE, 
                    "JPS-03180", 
                    ArmeUtility.getStackTrace(e));
            throw new InterruptedException(ArmeUtility.getStackTrace(e));

        }
        finally
        {
            semaphore.release();
            LOGGER.fine("semaphore is released"); 
        }
    }

    public void setUpdateId(long updatePolicyId) throws InterruptedException 
    {
       
        
        // Replaces the update id under the permit, without a state check and without touching the
        // state file.
        semaphore.acquire();
       LOGGER.fine("semahore is acquired ");
        this.updatePolicyId = updatePolicyId;
        
        semaphore.release();
        LOGGER.fine("semaphore is released");
       
        
    }

    
    /*
     * Marks the update directory as changed and increments the update policy id.
     */
    public void updated() throws ArmeRuntimeException ,InterruptedException  {
        semaphore.acquire();
        LOGGER.fine("semahore is acquired ");
        try {

            if (state == BROKEN) {

                String msg = "Updated request in invalid state for update";
                
                LOGGER.log(Level.SEVERE, 
                        "JPS-03180", 
                        msg);

                throw new ArmeRuntimeException("Updates are corrupted");


            }
         
            // Ids start at 1, so any non-positive id, including the -10000 sentinel, becomes 1,
            // while a positive id such as 4 becomes 5.
            if (updatePolicyId > 0L)
             {
                updatePolicyId = updatePolicyId + 1;

            } else {
                updatePolicyId = 1;

            }
            
            state = UPDATING;
            writeCheck(true);

            if (false == verifyCheck())
            {
                throw new ArmeRuntimeException("Fatal error: local policy file is corrupted");
            }
        } catch (Exception e)
         {
            // Every exception, including the BROKEN rejection and a failed check, is rethrown as a
            // new ArmeRuntimeException whose message is the stack trace text.
            throw new ArmeRuntimeException(ArmeUtility.getStackTrace(e));
        }
        finally
        {
            semaphore.release();
            LOGGER.fine("semaphore is released"); 
        }
    }

    /*
     * Copies the active directory back into the update directory and returns to
     * the READY state with the active policy id.
     */
    public void rollback() throws ArmeRuntimeException, InterruptedException, BadParameterException,
            IOException, BaseException, ResourceUndefinedException 
    {
        semaphore.acquire();
        try
        {
           LOGGER.fine("semahore is acquired ");
           // Discards pending changes by emptying the update directory and copying the active one
           // into it. A copy failure sets BROKEN and throws IllegalStateException, which skips the
           // steps below.
           activeToUpdate();
           updatePolicyId = activePolicyId;
           state = READY;
           writeCheck(true);
           if (false == verifyCheck())
           {
               throw new ArmeRuntimeException("Fatal error: local policy file is corrupted");
           }
         }
        finally
        {
            semaphore.release();
            LOGGER.fine("semaphore is released"); 
        }

    }

    /*
     * Publishes the update id as the active id.  From UPDATING the active and
     * update directories are swapped; from READY the active directory is kept.
     */
    public void commit() throws InterruptedException,ArmeRuntimeException
    {
        LOGGER.fine("start to commit now");
        semaphore.acquire();
        LOGGER.fine("semahore is acquired ");
        // Only UPDATING or READY may commit. This method has no try/finally, so each exit path
        // below releases the permit itself.
        if (state != UPDATING && state != READY)
       {

              String msg = "Commit request from state other than UPDATING or READY";
              LOGGER.log(Level.SEVERE, 
                      "JPS-03180", 
                      msg);
              semaphore.release();
              LOGGER.fine("semaphore is released");
              throw new ArmeRuntimeException(msg);
        }
        
        // The id is published before the READY check, so a READY commit still makes updatePolicyId
        // (for example a value from setUpdateId) active without moving directories.
        activePolicyId = updatePolicyId;
        if (true == arme.isActive)
         {

            String log = "ARME active on policy id ";
            log = log + activePolicyId;

           
            LOGGER.fine(log);

        }


        if (state == READY)
         {
            LOGGER.fine("Committed from READY state.  Active directory kept");
            semaphore.release();
            LOGGER.fine("semaphore is released");
            return;

        }
        // From UPDATING the update directory holds the new policy. Flipping tweedle makes it the
        // active one, and the old active directory becomes the next update target.
        state = COMMITTED;

        // swap active and update
         if (tweedle == DUM) {
                tweedle = DEE;
             } else {
                 tweedle = DUM;
            }

        // sets the active and update directories from tweedle
        setNamesAndStorage();

        // writeCheck writes nothing and returns true, so verifyCheck compares the existing state
        // file with the new in-memory values: the new id, the flipped directory and COMMITTED.
        writeCheck(false);
        
        if ( false == verifyCheck() )
        {
            semaphore.release();
            LOGGER.fine("semaphore is released");
            throw new ArmeRuntimeException("Fatal error, can not verify signature");
        }

      
        semaphore.release();
        LOGGER.fine("semaphore is released");
        
    }

    public void deleteObjectAndPolicy(ObjectTree objectTree, Policy policy) {
    }

    
    /**
     * Derives both paths from tweedle by appending to runtimeDirectory; for example, "/r/" with
     * DEE gives active "/r/policyA" and update "/r/policyB". It must run after every change to
     * tweedle, as commit does, for the paths to follow.
     */
    public void setNamesAndStorage() 
    {
        activeDirectory = runtimeDirectory;
        updateDirectory = runtimeDirectory;

        if (tweedle == DEE) {

            activeDirectory += "policyA";
            updateDirectory += "policyB";

        } else {
            activeDirectory += "policyB";
            updateDirectory += "policyA";

        }

    }

    // The state file is not written; this always reports success.
    public boolean writeCheck(boolean verifyMac) throws ArmeRuntimeException {
        return true;
    }

    /**
     * Loads activePolicyId, tweedle and state from the state file. The file must hold five lines,
     * compared ignoring case: <STATE>, the id, policyA or policyB, one of BRK/RDY/UPD/CMT, and
     * </STATE>. A missing file or line, a wrong tag, an unparsable id or an I/O error sets BROKEN
     * and returns false. An unknown directory or state token leaves that field unchanged, and the
     * directory paths are not recomputed here.
     */
    public boolean readCheck() {
       
        BufferedReader stateFileReader = null;

        try {

                if (LOGGER.isLoggable(Level.FINE)) {

                    String log = "the state.chk file is [ ";
                    log += checkFile;
                    log += " ]";
                    LOGGER.fine(log);

                }
                File stateFile = new File(checkFile);
                if (false == stateFile.exists()) {
                    state = BROKEN;
                    
                    LOGGER.fine("could not open file " +checkFile + "for reading");
                    return false;
                    

                }

                stateFileReader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(checkFile), "UTF-8"));

                String content;
                content = stateFileReader.readLine();
                if ( content == null)
                {
                   state = BROKEN;
                   return false ;
                }
                if (false == content.equalsIgnoreCase("<STATE>")) {
                    // tag doesn't match
                    state = BROKEN;
                    return false;
                }
    
                content = stateFileReader.readLine();
            
                
                if ( content == null)
                {
                   state = BROKEN;
                   return false ; 
                }
                // This is assigned before the later lines are checked, so a file that fails
                // further down still changes the active id.
                activePolicyId = Long.parseLong(content);
                
                content = stateFileReader.readLine();
                if ( content == null)
                {
                   state = BROKEN;
                   return false ;
                }
                // policyA means DEE (1) and policyB means DUM (0), the same pairing
                // setNamesAndStorage uses for the active directory.
                if (true == content.equalsIgnoreCase("policyA")) {
    
                    tweedle = 1;
                } else if (true == content.equalsIgnoreCase("policyB")) {
    
                    tweedle = 0;
                }
                content = stateFileReader.readLine();
                
                
                if ( content == null)
                {
                   state = BROKEN;
                   return false ;
                }
                if (true == content.equalsIgnoreCase("BRK")) {
                    state = BROKEN;
                } else if (true == content.equalsIgnoreCase("RDY")) {
    
                    state = READY;
                } else if (true == content.equalsIgnoreCase("UPD")) {
    
                    state = UPDATING;
                } else if (true == content.equalsIgnoreCase("CMT")) {
    
                    state = COMMITTED;
                } 
                
                content = stateFileReader.readLine();
               
                // Nothing after the closing tag is read, so trailing lines do not affect the
                // result.
                if(content != null)
                {
                    
                   if(  false == content.equalsIgnoreCase("</STATE>"))
                   {
                       state = BROKEN;
                       return false;
                    } 
                    return true;
                
                }
                else
                {
                    state = BROKEN;
                    return false;
                }

        } catch (IOException ioe) {
            state = BROKEN;
            ioe.printStackTrace();
            return false;
        } catch (NumberFormatException nfe) {
            state = BROKEN;
            return false;
        } finally {
            if (stateFileReader != null) {
                try {
                    stateFileReader.close();
                } catch (IOException ioe) {
                }
            }

        }
        

    }

    /**
     * Checks that the state file matches memory exactly, using case-sensitive comparisons. The id
     * must equal activePolicyId, the directory name must fit tweedle (policyA for 1, policyB for
     * 0), and the token must match state. Unlike readCheck it changes no field, and it reports any
     * mismatch, I/O error or bad number as false.
     */
    public boolean verifyCheck() {
        BufferedReader stateFileReader = null;
        long tmp1 = -10000;

        try {
            stateFileReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(checkFile), "UTF-8"));

            String content;
            
            content = stateFileReader.readLine();
            if (content == null || false == content.equals("<STATE>")) {

                // tag doesn't match
                return false;

            }

            
            
            content = stateFileReader.readLine();
            
            
            // A missing line gives parseLong a null, which throws NumberFormatException and so
            // also yields false.
            tmp1 = Long.parseLong(content);
            if (tmp1 != activePolicyId) {

                // id's don't match
                return false;

            }

            content = stateFileReader.readLine();
            
     
            if (content == null) {

                return false;

            } else if (true == content.equals("policyA")) {

                if (tweedle != 1) {

                    return false;

                }

            }

            else if (true == content.equals("policyB")) {

                if (tweedle != 0) {

                    return false;

                }

            } else {

                return false;

            }

            content = stateFileReader.readLine();

           
            if (content == null) {
                return false;
            } else if (content.equals("BRK")) {
                if (state != BROKEN) {
                    return false;
                }
            }

            else if (content.equals("RDY")) {

                if (state != READY) {

                    return false;

                }

            }

            else if (content.equals("UPD")) {

                if (state != UPDATING) {

                    return false;
                }

            }

            else if (content.equals("CMT")) {

                if (state != COMMITTED) {

                    return false;

                }

            }

            else {

                return false;

            }

            content = stateFileReader.readLine();
  

            if (content == null || content.compareTo("</STATE>") != 0) {
                return false;
            }
            
            stateFileReader.close();

            return true;

        } catch (IOException ioe) {

            
            return false;

        } catch (NumberFormatException nfe) {

            return false;

        } finally {
            if (stateFileReader != null) {
                try {
                    stateFileReader.close();
                } catch (IOException ioe) {

                }
            }

        }

    }

    /*
     * Deletes the files below the given directory, recursing into
     * subdirectories; the directories themselves are kept.
     */
    private void cleanDirectory(String strDirectory) throws ArmeRuntimeException 
    {
        if (LOGGER.isLoggable(Level.FINE)) {

            String log = "the directory is [ ";
            log += strDirectory;
            log += " ]";
            LOGGER.fine(log);

        }

        // Kept because strDirectory is reused for each child path in the loop, so every child must
        // be built from the original argument.
        String strOriginalName = new String(strDirectory);
        File directory = new File(strDirectory);

        if (false == directory.exists()) {

            String msg = "Error opening directory " + strDirectory;
            LOGGER.log(Level.SEVERE, 
                    "JPS-03180", 
                    msg);

            throw new ArmeRuntimeException("Could not open directory " + strDirectory +" to clean");

        }

        // get a list of the files
        String[] list = directory.list();

        // An empty directory needs no work, and an absent one was already rejected above.
        if (list.length == 0) {
            if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("directory is null, do nothing");
            }
            return;

        }

        for (int i = 0; i < list.length; i++) {
            strDirectory = strOriginalName + File.separator;
            strDirectory += list[i];
            File temp = new File(strDirectory);
            // Anything that is not a plain file is treated as a directory and recursed into, and
            // the subdirectory itself is left in place.
            if (true == temp.isFile()) {
                temp.delete();

            } else {
                cleanDirectory(strDirectory);

            }
        }

    }

    /**
     * Makes the update directory a copy of the active one by emptying it and copying the active
     * tree over it. Any failure, including a missing directory, sets BROKEN and is rethrown
     * unchecked as IllegalStateException, so prepare and rollback see it as a runtime exception.
     */
    private void activeToUpdate() {
        LOGGER.fine("Entering activeToUpdateInternal ...");

        File updateDir = new File(updateDirectory);
        File activeDir = new File(activeDirectory);

        try {
          cleanDirectory(updateDirectory);
          copyFiles(activeDir, updateDir);
        } catch (Exception e) {
            String msg = "catch Exception in activeToUpdate";
            LOGGER.log(Level.SEVERE, 
                    "JPS-03180", 
                    msg);
            LOGGER.log(Level.SEVERE, "JPS-03164", e);
            state = BROKEN;
            throw new IllegalStateException(msg, e);
        }

    }

    /**
     * Copies a file or a whole tree recursively. Missing target directories are created one level
     * at a time as the recursion descends, and each file is copied byte by byte through buffered
     * streams, overwriting any existing target file.
     */
    private void copyFiles(File sourceLocation, File targetLocation) throws IOException {
    	LOGGER.fine("Copy " + sourceLocation.getName() + " to " + targetLocation.getName());

        if (true == sourceLocation.isDirectory()) {

            if (false == targetLocation.exists()) {
                targetLocation.mkdir();

            }
            	String[] children = sourceLocation.list();
                for (int i = 0; i < children.length; i++) {
                    copyFiles(new File(sourceLocation, children[i]),
                            new File(targetLocation, children[i]));
                } 
            
        } else {

            BufferedInputStream in = new BufferedInputStream(new FileInputStream(sourceLocation));
            BufferedOutputStream out = null;

            try {
                out = new BufferedOutputStream(
                        new FileOutputStream(targetLocation));
                for (;;) {

                    int c = in.read();
                    if (c == -1) {

                        break;

                    }
                    out.write(c);

                }
                // Flushing inside the try lets a write error surface as an IOException, while the
                // closes in finally ignore their own errors.
                out.flush();

            } finally {

                try {
                    in.close();
                } catch (IOException ioe) {
                   
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ioe) {
                }
            }
        }
    }

    public String getActiveDirectory() {
        return activeDirectory;

    }

    public String getUpdateDirectory() {
        return updateDirectory;

    }

    /**
     * Returns the volatile active id, so callers see the value most recently set by commit,
     * readCheck or fullFlush.
     */
    public synchronized long getPolicyId()
    {
        return activePolicyId;

    }
    
    

    /**
     * Takes the permit and keeps it after returning, which blocks every semaphore-guarded method
     * until prepare, fullFlush or a direct releasePrepareLock gives it back.
     */
    public void lockPrepare() throws InterruptedException
    {
        semaphore.acquire();
        
        LOGGER.fine("semaphore is acquired in lockPrepare function");

        prepareLocked = true;
    }
  
    /**
     * Releases only while lockPrepare's permit is held, so repeated calls, such as prepare's
     * finally after an earlier release, cannot add extra permits.
     */
    public void releasePrepareLock()
    {
        if ( prepareLocked )
        {
            prepareLocked = false;
            semaphore.release();
            LOGGER.fine("semaphore is released in releasePrepareLock function");
        }
        
    }

    /**
     * Brings the update directory level with the active one: the update id is set to the active
     * id, state becomes READY, and the active tree is copied into the update directory. From
     * BROKEN it only logs and returns. Any exception sets BROKEN and is rethrown as
     * ArmeRuntimeException, and the finally block returns the lockPrepare permit on every path.
     */
    public void prepare() throws ArmeRuntimeException {
        synchronized (lockObject) {

            try {

                if (state == BROKEN) {

                    LOGGER.log(Level.SEVERE, 
                            "JPS-03179");
                    return;

                }
                updatePolicyId = activePolicyId;
                state = READY;

                    writeCheck(true);
                
                // The retry's result is ignored, so a mismatch does not stop the copy below.
                if(false == verifyCheck())
                {
                    writeCheck(true);
                }
                      activeToUpdate();

            } catch (Exception are) {
                state = BROKEN;
                writeCheck(false);
                if(false == verifyCheck())
                {
                    writeCheck(false);
                }
          
                LOGGER.log(Level.SEVERE, 
                        "JPS-03180", 
                        are);
                
                LOGGER.log(Level.SEVERE, "JPS-03164", are);

                throw new ArmeRuntimeException("prepare has one exception: "+ArmeUtility.getStackTrace(are));
               

            }
            finally
            {
                releasePrepareLock();
            }


        }
    }
    
     /**
      * Delegates to MacUtility, passing the state file path and the given directory.
      */
     public void  writeMac(Mac mac, String dir) throws IOException
{
       MacUtility.writeMac(mac, checkFile, dir);
};



void shutdown()
{


}



    
}
