package com.bea.wls.ejbgen.ant;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;

class EJBGenAntTaskAttributesValidatorTest {

  /** Every option of EJBGen and SGen but -classpath has a setter of its type in the Ant task. */
  @Test
  void everyOptionHasItsAntAttribute() {
    EJBGenAntTaskAttributesValidator validator = new EJBGenAntTaskAttributesValidator();
    validator.setProject(new Project());
    assertDoesNotThrow(validator::execute);
  }
}
