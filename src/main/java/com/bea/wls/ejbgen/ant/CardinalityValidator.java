package com.bea.wls.ejbgen.ant;

import java.util.List;

/**
 * Checks that EJBGenAntTask has a setter for an option that takes what the option's cardinality
 * says: a boolean for a flag, a value otherwise.
 **/
public interface CardinalityValidator {
  /**
   * @return true when one of the setters matches
   **/
  public boolean validate();

  /**
   * @return the lines that explain the last failed validation, or null
   **/
  public List<String> errorMessage();
}
