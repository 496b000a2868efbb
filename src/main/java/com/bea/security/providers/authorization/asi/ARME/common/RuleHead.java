/*
 * Holds a three-int rule key with value equality and a hash that packs the fields with 6-bit
 * shifts and XOR; RuleHeadComparison and RuleHeadHash apply the same equality and hashing as
 * separate helper objects.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class RuleHead
{
    /**
     * Number of bits each field is shifted left before the next one is XORed in; RuleHeadHash uses
     * the same width.
     */
    public static final int RHASHLEFTSHIFT = 6;

    public int one;
    public int two;
    public int three;
    
    private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RuleHead.class);    
    
    public RuleHead()
    {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Calling RuleHead() constructor");
        }

        one   = 0;
        two   = 0;
        three = 0;
    }
    
    public RuleHead(int argOne, int argTwo, int argThree) 
    {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Calling RuleHead(int,int,int) constructor");
        }

        one   = argOne;
        two   = argTwo;
        three = argThree;
    }
    
    public RuleHead(RuleHead rh) 
    {
        if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.fine("Calling RuleHead copy constructor");
        }

        one   = rh.one;
        two   = rh.two;
        three = rh.three;
    }


    @Override
    public boolean equals(Object o)
    {
        RuleHead rh = (RuleHead)o;

        // Equal only when all three fields match, which keeps equal objects on equal hash codes.
        if ((this.one != rh.one) || (this.two != rh.two) || (this.three != rh.three)) 
            return false;

        return true;
    }
    
    @Override
    public int hashCode()
    {
        int h;

        h = this.one;

        h <<= RHASHLEFTSHIFT;

        h ^= this.two;

        // A zero third field adds no shift, so 1:2:0 hashes to (1<<6)^2 = 66, while 1:2:3 gives
        // (66<<6)^3 = 4227; bits shifted past 32 are lost.
        if (0 != this.three) {
            h <<= RHASHLEFTSHIFT;
            h ^= this.three; 
        }
        return h;
    }
    
    @Override
    public String toString() 
    {
        return one+":"+two+":"+three;
    }
}
