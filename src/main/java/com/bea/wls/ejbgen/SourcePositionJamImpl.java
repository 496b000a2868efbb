/*
 * Adapts a source position from the annotation library into the "path:line:" prefix used in error
 * messages.
 */
package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JSourcePosition;

public class SourcePositionJamImpl implements SourcePosition {

  private final JSourcePosition delegate;

  public SourcePositionJamImpl(JSourcePosition delegate)
  {
    this.delegate = delegate;
  }
  
  public String format() {
    StringBuffer result = new StringBuffer();
    // With no delegate the result is an empty string. Otherwise it looks like "/src/Foo.java:12:".
    if (delegate != null)
      result.append(delegate.getSourceURI().getPath()).append(":").append(delegate.getLine()).append(":");
    return result.toString();
  }

}
