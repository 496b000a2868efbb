/*
 * Represents a finder whose query is given as an SQLFinder rather than EJB QL. Its transaction
 * attribute and isolation level come from that SQLFinder, and the local flag picks both the
 * interface name (LocalHome or Home) and the exceptions it throws. Besides toJava, it offers
 * isSignatureEqual for comparing finders by name, return type and parameter types, and its own
 * hashCode that also mixes in parameter names.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.Bean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.generators.descriptor.SQLFinder;

public class SQLFinderMethod extends BeanMethod
{
  public SQLFinderMethod(Bean ejb,
                         String returnType,
                         String name,
                         Parameter[] parameters,
                         SQLFinder sql,
                         boolean isLocal)
  {
    // sql must be non-null since it is read before any field is set; exceptions start null, and
    // roles, tags, comment, result-type mapping and ordering number are all left unset.
    super(ejb,
          returnType, 
          name, 
          parameters, 
          null,
          sql.getTransactionAttribute(),
          sql.getIsolationLevel(),
          null,
          null,
          null,
          null,
          null);
    m_sql = sql;
    m_isLocal = isLocal;
    // Must follow the assignment of m_isLocal, because getFinderExceptions chooses its array from
    // that flag; the stored exceptions are then that shared static array.
    setExceptions(getFinderExceptions());
    if (isLocal) {
      setMethodIntf("LocalHome");
    } else {
      setMethodIntf("Home");
    }
  }

  public SQLFinderMethod(SQLFinderMethod fm)
  {
    super(fm);
    m_sql = fm.m_sql;
    m_isLocal = fm.m_isLocal;
    // Copies all three flags, including m_isLocalAndRemote, which is set after construction by
    // setIsLocalAndRemote.
    m_isRemote = fm.m_isRemote;
    m_isLocalAndRemote = fm.m_isLocalAndRemote;
  }

  public String toJava()
  {
    StringBuffer result = new StringBuffer(super.toJava());

    // As in EJBQLMethod, the throws list comes from getFinderExceptions, so a local finder ends
    // with " throws FinderException;" and a remote one with " throws FinderException,
    // RemoteException;".
    String[] exceptions = getFinderExceptions();
    if (exceptions.length > 0) {
      result.append(" throws ");
      for (int i=0; i<exceptions.length; i++) {
        if (i > 0) {
          result.append(", ");
        }
        result.append(exceptions[i]);
      }
    }

    result.append(";\n");
    return result.toString();
  }

  private static final String[] REMOTE_EXCEPTIONS = new String[] {
      "FinderException", // TODO: should a "FinderExceptions" object encapsulate this?
      "RemoteException"
  };
  private static final String[] LOCAL_EXCEPTIONS = new String[] {
      "FinderException",
  };

  /**
   * Returns the exceptions that are thrown by this finder method.
   */
  public String[] getFinderExceptions()
  {
    // Both branches overwrite this empty array, and the result is one of the shared static arrays,
    // never a copy, so callers must not modify it.
    String[] result = new String[0];
    if (m_isLocal) {
      result = LOCAL_EXCEPTIONS;
    } else {
      result = REMOTE_EXCEPTIONS;
    }
    return result;
  }

  @Override
  public String toString() {
    String result = "[SQLFinder " + getName() + super.toString() + " "
        + "SQL:" + this.getSQL() + "]";

    return result;

  }
  public SQLFinder getSQL()
  {
    return m_sql;
  }
  public boolean isLocal()
  {
    return m_isLocal;
  }

  public int hashCode()
  {
    // Sums the hashes of the return type after fixType, the name, and each parameter's name and
    // type, wrapping silently on int overflow; the parameters array must be non-null.
    int hash = getReturnType().hashCode() + getName().hashCode();
    Parameter[] params = getParameters();
    for (int i=0; i<params.length; i++) {
       hash += params[i].getName().hashCode() + params[i].getType().hashCode();
    }
    return hash;
  }

  /**
   * Matches name and return type, then compares parameter types position by position. Parameter
   * names are not checked, so find(String a) and find(String b) match, while lists of different
   * lengths never do.
   */
  public boolean isSignatureEqual(SQLFinderMethod method)
  {
    boolean result = false;
    if (this.getName().equals(method.getName())
        && getReturnType().equals(method.getReturnType())) {
      Parameter[] ourParams = getParameters();
      Parameter[] theirParams = method.getParameters();
      if (ourParams.length == theirParams.length) {
        result = true;
        for (int i=0; i<ourParams.length && result; i++) {
          if (!theirParams[i].getType().equals(ourParams[i].getType())) {
            result = false;
          }
        }
      }
    }
    return result;
  }

  /**
   * Only stored; within this class it is read by the getter and the copy constructor.
   */
  public void setIsLocalAndRemote(boolean b)
  {
    m_isLocalAndRemote = b;
  }
  public boolean isLocalAndRemote()
  {
    return m_isLocalAndRemote;
  }

  private SQLFinder m_sql;
  private boolean m_isLocal;
  private boolean m_isRemote;
  private boolean m_isLocalAndRemote;
}
