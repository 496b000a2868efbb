/*
 * Accepts an option's setter only when it takes exactly one parameter, either a primitive boolean
 * or a Boolean; any other parameter list, including an empty one, fails.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * This class validates that a boolean option has a setter taking a boolean or Boolean.
 **/
public class BooleanCardinalityValidator extends AbstractCardinalityValidator {  
  /**
   * Shared by all instances and filled once by the static block; getAllowedParameterTypes returns
   * this same list.
   */
  private final static List<Class[]> allowedParameterTypes = new ArrayList<Class[]>();
  static {
    allowedParameterTypes.add(new Class[] {boolean.class});
    allowedParameterTypes.add(new Class[] {Boolean.class});
  }
  
  public BooleanCardinalityValidator(Option option, List<Method> methods) {
    super(option, methods);
  }
  
  
  protected List<Class[]> getAllowedParameterTypes() {
    return allowedParameterTypes;
  }
}
