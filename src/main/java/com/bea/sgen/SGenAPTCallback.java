package com.bea.sgen;

import org.apache.xmlbeans.impl.jam.JClass;

import java.io.IOException;

/** Receives the classes that an annotation processor has built, and runs the modules on them. */
public interface SGenAPTCallback {
  public void doCallback(JClass[] classes) throws IOException;
}
