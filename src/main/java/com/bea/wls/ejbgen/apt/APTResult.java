/*
 * Shared collector that hands parsed classes to an sgen callback. registerCallback must come
 * first, since it sets the callback and empties the list. Classes are then added, and
 * invokeCallback passes them all to the callback as an array and clears the list for the next
 * round.
 */
package com.bea.wls.ejbgen.apt;

import com.bea.sgen.SGenAPTCallback;
import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A helper class to store parsed classes, so that they can be used by
 * sgen.
 */
public class APTResult {
    private static final APTResult DEFAULT = new APTResult();
    private List<JClass> classes = new ArrayList<JClass>();
    private SGenAPTCallback callback = null;
    
    public static APTResult getInstance() {
        return DEFAULT;
    }
    
    private APTResult() {
    }
    
    public void registerCallback(SGenAPTCallback cb) {
        callback = cb;
        classes.clear();
    }

    public JClass[] getClasses() {
        // Returns a new array, so later changes to the list do not affect it.
        JClass[] jcs = new JClass[classes.size()];
        classes.toArray(jcs);
        return jcs;
    }
    
    public void addClasses(List newClasses) {
        classes.addAll(newClasses);
    }
    
    public void addClass(JClass cl) {
        classes.add(cl);
    }
    
    public void invokeCallback() throws IOException {
        callback.doCallback(getClasses());
        classes.clear();
    }
}
