/*
 * Callback that AutoRelocater invokes on each registered, still reachable object.
 */
package com.jalrazo;

public interface Relocatable {
    public void relocate();
}
