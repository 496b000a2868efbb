/*
 * Picks the validator for an option from its cardinality: 1 yields a BooleanCardinalityValidator
 * and 2 a ValueCardinalityValidator. Any other value throws an IllegalArgumentException that names
 * the cardinality and the option's command line. The factory holds no state, so one shared
 * instance, reached through getInstance, serves every caller.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;

import java.lang.reflect.Method;
import java.util.List;

/**
 * <code>CardinalityValidatorFactory</code> is used to construct appropriate
 * <code>CardinalityValidator</code>s. The construction has been integrated into a 
 * Singleton class.
 * 
 * This factory is intended to be used to construct validators of specific option.
 **/
public class CardinalityValidatorFactory {  
  /**
   * These values are compared with Option.getCardinality; EJBGenAntTask likewise treats
   * cardinality 2 as an option that carries a value.
   */
  private static final int BOOLEAN_CARDINALITY_VALIDATOR = 1;
  private static final int VALUE_CARDINALITY_VALIDATOR = 2;
  private static final CardinalityValidatorFactory INSTANCE = new CardinalityValidatorFactory(); 
  
  private CardinalityValidatorFactory() {
  }
  
  
  public static CardinalityValidatorFactory getInstance() {
    return INSTANCE;
  }
  
  
  /**
   * Build a validator for the specified option based on its cardinality. 
   * 
   * @param option The command option to be validated by the constructed validator.
   * @param methods A list of all methods which could set the property whose data type will
   *               be checked against the cardinality of the property.
   * 
   * @return A validator which will validate the property against the specified setter 
   * methods based on the cardinality of the property.
   **/
  public CardinalityValidator build(Option option, List<Method> methods) {
    // Same null rule as AbstractCardinalityValidator, so a bad call fails here, before any
    // cardinality is read.
    if (option == null || methods == null) {
      throw new IllegalArgumentException();
    }
    
    if (option.getCardinality() == BOOLEAN_CARDINALITY_VALIDATOR) {
      return new BooleanCardinalityValidator(option, methods);
    } else if (option.getCardinality() == VALUE_CARDINALITY_VALIDATOR) {
      return new ValueCardinalityValidator(option, methods);
    } else {
      throw new IllegalArgumentException("Unknonw cardinality [" + option.getCardinality() +
                                         "] of Option [" + option.getCommandLine() + "].");
    }
  }  
}
