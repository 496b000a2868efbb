/*
 * Holds a cached class slot and a helper that loads a class by name, rethrowing
 * ClassNotFoundException as NoClassDefFoundError with the original as its cause.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10;

class RuleTypeClosure
{
    // Cached class literal for RuleType
    static Class ruleTypeClass;
    
    static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
