package com.bea.sgen;

/**
 * A generator module run by SGen. SGen creates the module's context, hands it the configuration
 * and the classes and sets it on the module, calls initModule, then runs the generators.
 */
public interface ISGenModule {
  public String getName();

  /** @return the module's own command-line options, added to SGen's */
  public Option[] getOptions();

  public ISGenContext createContext();

  public ISGenContext getContext();

  public void setContext(ISGenContext context);

  /** Called once the context holds the configuration and the classes, before any generator. */
  public void initModule();

  public ISingleFileGenerator[] getSingleFileGenerators();

  public IMultipleFileGenerator[] getMultipleFileGenerators();
}
