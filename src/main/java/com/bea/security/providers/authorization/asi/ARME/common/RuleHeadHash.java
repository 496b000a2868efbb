/*
 * Computes a long hash of a RuleHead with the same shift-and-XOR scheme as RuleHead.hashCode.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class RuleHeadHash
{
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RuleHeadHash.class); 
  
  public long bracketOperator(RuleHead rh)
  {
      if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Calling bracketFunction");
      }
    // Done in 64 bits, so results match hashCode while they fit in an int (1:2:3 gives 4227 in
    // both), but bits that hashCode drops past 32 are kept here.
    long lResult = (long)rh.one;
    lResult <<= RuleHead.RHASHLEFTSHIFT;
    lResult ^= (long)rh.two;

    if (0 != rh.three) {
       lResult <<= RuleHead.RHASHLEFTSHIFT;
       lResult ^= (long)rh.three;
    }
    return lResult;
  }
}
