package com.bea.metagen;

/** An annotation to insert into a source file. */
public interface IJSR175 {
  /** @return the index of the line, counted from 0, before which the annotation goes */
  public int getLineNumber();

  public String getTypeName();

  /** @return the annotation as Java source */
  public String toJSR175();
}
