/*
 * Keeps weak references to registered Relocatable objects and, on a daemon thread, calls relocate
 * on each live one every _sleepInterval milliseconds. The constructor creates the thread, but only
 * setInterval with a value other than Long.MAX_VALUE starts it. Long.MAX_VALUE is the stop signal:
 * run exits after its current pass, or at once if interrupted while sleeping. Registration and the
 * pass share _listOfCreds, guarded by synchronizing on the list itself.
 */
package com.jalrazo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutoRelocater implements Runnable {

    private static final String CLASSNAME = AutoRelocater.class.getName();
    private static final Logger LOGGER = Logger.getLogger(CLASSNAME);
    long _sleepInterval;
    List _listOfCreds;
    Thread autoRelocateThread;
    
    AutoRelocater(long interval) {
        _sleepInterval = interval;
        _listOfCreds = new ArrayList();
        autoRelocateThread = new Thread(this);
        autoRelocateThread.setDaemon(true);
    }
    
    void setInterval(long interval) {
	if (interval == Long.MAX_VALUE) {
	    _sleepInterval = interval;
	    if (autoRelocateThread.isAlive()) try {
		autoRelocateThread.interrupt();
            } catch (SecurityException e) {
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "caught unexpected exception in autorelocater: ", e);
		}
            }
	} else {
	    _sleepInterval = interval;
	    if (!autoRelocateThread.isAlive()) {
	        // A Thread can be started once, so any thread past NEW (one that has finished) is
	        // replaced by a fresh daemon thread before start.
	        if (autoRelocateThread.getState() != Thread.State.NEW) {
	            autoRelocateThread = new Thread(this);
	            autoRelocateThread.setDaemon(true);
	        }
	        autoRelocateThread.start();
            }
        }
    }

    public boolean registerAsAutoRelocatable(Relocatable cred) {
        boolean retVal = false;
        synchronized(_listOfCreds) {
            // Weak references let a credential be collected while registered; relocate later drops
            // the cleared references.
            retVal = _listOfCreds.add(new WeakReference(cred));
	    if (LOGGER.isLoggable(Level.FINE)) {
                LOGGER.fine("relocatable size is increased to " + _listOfCreds.size());
	    }
	}
	return retVal;
    }
    
    private void relocate() {
        // Works on a snapshot so relocate calls run without holding the list lock, and
        // registrations made meanwhile wait only for the copy.
        List listOfCreds = new ArrayList();
        List toRemove = new LinkedList();
        
        synchronized (_listOfCreds) {
            listOfCreds.addAll(_listOfCreds);
	}
	if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine("auto relocation starting");
	}
	
        ListIterator itr = listOfCreds.listIterator();
        while (itr.hasNext()) {
            Reference cur = (Reference)itr.next();
            Relocatable rel = (Relocatable)cur.get();
	    if (rel != null) {
                rel.relocate();
            } else {
                toRemove.add(cur);
            }
        }
        
        synchronized (_listOfCreds) {
            // Removes only references found cleared in this pass; entries added during the pass
            // are kept.
            _listOfCreds.removeAll(toRemove);
        }
	if (LOGGER.isLoggable(Level.FINE)) {
	    LOGGER.fine("auto relocation complete");
	}
    }
    
    public void run() {
        Thread currentThread = Thread.currentThread();

        while (true) {
	    try {
    	        relocate();
            } catch (Exception e) {
		if (LOGGER.isLoggable(Level.FINE)) {
                    LOGGER.log(Level.FINE, "caught unexpected exception in AutoRelocator: ", e);
		}
            } finally {
	        // Checked after every pass, including one that threw, so a stop request set during a
	        // pass ends the loop before sleeping.
	        if (_sleepInterval == Long.MAX_VALUE) {
		    if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("AutoRelocator thread is stopping");
		    }
	            break;
                } else try {
    		    Thread.sleep(_sleepInterval);
                } catch (InterruptedException e) {
		    if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("AutoRelocator thread is stopping");
		    }
		    break;
		}
            }
        }        
    }
}
