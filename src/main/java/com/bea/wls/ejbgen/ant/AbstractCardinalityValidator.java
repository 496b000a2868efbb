/*
 * Checks that at least one candidate setter for an option has a parameter list equal to one of the
 * signatures a subclass allows for the option's cardinality. Subclasses supply those signatures
 * through getAllowedParameterTypes. validate compares each method's parameter types with every
 * allowed signature and succeeds on the first exact match. When nothing matches, it builds a
 * multi-line report listing the expected and the actual signatures, which errorMessage then
 * returns.
 */
package com.bea.wls.ejbgen.ant;

import com.bea.sgen.Option;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class is intended to be a base class for validators of option cardinality.
 **/
public abstract class AbstractCardinalityValidator implements CardinalityValidator {   
  /**
   * The option to be validated.
   **/
  private final Option option; 
  
  /**
   * A list of <code>java.lang.reflect.Method</code>s from the class 
   * <code>EJBGenAntTask</code> representing the methods that can set the option.
   **/
  private final List<Method> methods; 
                     
  /**
   * If a validation fails, then this field will be filled in with an error message.
   **/
  private List<String> errorMessage;                                                    
    
  /**
   * Null for either argument throws before any field is set, so validate never works on null
   * state; an empty method list is accepted and simply makes validate fail.
   */
  protected AbstractCardinalityValidator(Option option, List<Method> methods) {
    if (option == null || methods == null) {
      throw new IllegalArgumentException();
    }
    
    this.option = option;
    this.methods = methods;
  }
  
  
  /**
   * {@inheritDoc}
   **/
  public final boolean validate() {
    boolean match = false;
    // Stops at the first matching method; e.g. for a boolean option with setters (String) and
    // (boolean), the second one passes.
    for (Method method : this.methods) {
      Class[] actualParameterTypes = method.getParameterTypes();
      if (parameterTypesMatch(getAllowedParameterTypes(), actualParameterTypes)) {
        match = true;
        break;
      }
    }
    
    // errorMessage stays null until a validation fails, and each failure replaces it with a fresh
    // list.
    if (!match) { 
      generateErrorMessage();    
    }
  
    return match;
  }
  
  
  /**
   * {@inheritDoc}
   **/
  public final List<String> errorMessage() {
    return this.errorMessage;
  }
  
  
  /**
   * Each array is one complete parameter list; count and order must match exactly.
   */
  protected abstract List<Class[]> getAllowedParameterTypes();
  
  
  /**
   * Generate an error message. This method will be called when 
   * the validation fails.
   **/
  private void generateErrorMessage() {
    this.errorMessage = new ArrayList<String>();
    String methodName = EJBGenAntTaskAttributesValidator.generateAttributeSetterMethodName(this.option);
    this.errorMessage.add("    [" + this.option.getCommandLine() +  "/" + this.option.getAntName() + "] TYPE MISMATCH");
    this.errorMessage.add("      expect: ");
    for (Class[] classes : getAllowedParameterTypes()) {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append("        ").append(methodName).append("(");
      for (int i = 0; i < classes.length; ++i) {
        sbuf.append(classes[i].getName());
        if (i != classes.length - 1){
          sbuf.append(",");
        }
      }
      sbuf.append(")");
      this.errorMessage.add(sbuf.toString());
    }
    
    this.errorMessage.add("      actual: ");
    // Every candidate method is listed under the same setter name, so all actual overloads show
    // side by side with the expected ones.
    for (Method method : this.methods) {
      StringBuffer sbuf = new StringBuffer();
      sbuf.append("        ").append(methodName).append("(");
      Class[] classes = method.getParameterTypes();
      for (int i = 0; i < classes.length; ++i) {
        sbuf.append(classes[i].getName());
        if (i != classes.length - 1){
          sbuf.append(",");
        }
      }
      sbuf.append(")");
      this.errorMessage.add(sbuf.toString());
    }
  }
  
  
  /**
   * Do the actual parameter types match one of the expected signatures for a setter of 
   * an option of a given cardinality?
   * @param expect the expected parameter types.
   * @param actual the actual parameter types.
   * @return true if one of the expected parameter type lists equals the actual one.
   **/
  private boolean parameterTypesMatch(List<Class[]> expect, Class[] actual) {
    for (Class[] classes : expect) {
      // Arrays.equals compares element by element, so a reordered or longer list does not match.
      if (Arrays.equals(classes, actual)) {
        return true;
      }
    }

    return false;
  }  
}
