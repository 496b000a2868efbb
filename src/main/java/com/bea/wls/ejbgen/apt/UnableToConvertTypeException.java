/*
 * Unchecked exception that wraps failures while turning annotation-processing elements and values
 * into JAM models, so it can pass through methods that declare no checked exceptions.
 */
package com.bea.wls.ejbgen.apt;

public class UnableToConvertTypeException extends RuntimeException
{

  public UnableToConvertTypeException()
  {
  }

  public UnableToConvertTypeException(String string)
  {
    super(string);
  }

  public UnableToConvertTypeException(String string, Throwable throwable)
  {
    super(string, throwable);
  }

  public UnableToConvertTypeException(Throwable throwable)
  {
    super(throwable);
  }

    
}
