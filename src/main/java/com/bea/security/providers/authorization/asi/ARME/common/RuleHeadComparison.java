/*
 * Tests two RuleHead objects for field-by-field equality, the same test RuleHead.equals applies,
 * but on typed arguments with no cast.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class RuleHeadComparison  
{
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RuleHeadComparison.class);  
    
  public boolean bracketOperator(RuleHead rhFirst, RuleHead rhSecond)
   {
       if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Calling bracketOperator");
       }

     // All three comparisons are computed before combining, and the result is true only when one,
     // two and three all match.
     boolean   bResult1 = (rhFirst.one   == rhSecond.one),
               bResult2 = (rhFirst.two   == rhSecond.two),
               bResult3 = (rhFirst.three == rhSecond.three);

     return bResult1 && bResult2 && bResult3;
   }
}
