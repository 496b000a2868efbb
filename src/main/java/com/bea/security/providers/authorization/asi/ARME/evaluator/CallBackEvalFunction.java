/*
 * Decides a policy function's boolean result by looking it up in the evaluation session instead of
 * computing it. It collects attribute values from the configured automatic arguments and the call
 * arguments, encodes the function name and those values into one attribute name, and reads that
 * attribute from the EvalSession. If the attribute is absent, it raises MissingAttributeException
 * naming the encoded attribute, so the caller can supply it and evaluate again. A stored "1" or
 * "0" becomes true or false. The three encode overloads build the key from the name, each single
 * value and each list.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.NotReadyException;
import com.bea.security.providers.authorization.asi.ScopedProperties;
import com.bea.security.quark.exceptions.ParserException;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.MissingAttributeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * callback eval func
 */
public class CallBackEvalFunction implements ConfigDefiniens
{
  /**
   * Encoded characters below 128 become letter pairs from 'a' to 'p', so the digit markers below
   * stay distinct from encoded text.
   */
  private static String ENCODE_CALLBACK = "__evalcallback__";
  private static char ENCODE_BASE = 'a';
  private static String ENCODE_ARG_DELIM = "_";
  private static String ENCODE_UNDEFINED = "0";
  private static String ENCODE_LIST_DELIM = "1";
  private static String ENCODE_EMPTY_ARG = "2";
  private static String ENCODE_LIST_PREFIX = "3";
  private static String ENCODE_RESULT_TRUE = "1";
  private static String ENCODE_RESULT_FALSE = "0";

  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, CallBackEvalFunction.class);

  /**
   * Each entry of args is treated as an attribute name or list text and resolved through
   * addAttributes.
   */
  public boolean evaluate(String funcname, RequestHandle session, Object[] args, Subject subject, Map<?, ?> roles, Resource resource, ContextHandler contextHandler) throws MissingAttributeException, ArmeRuntimeException
  {
    if (args instanceof String[])
    {
      EvalSession evalSession = (EvalSession) session;
      if (LOGGER.isLoggable(Level.FINE))
        LOGGER.fine("callback_evalfunc called for " + funcname);
      ArrayList<AttributeValue> attrList = new ArrayList<AttributeValue>();

// Properties are read under the scope "eval_callback.<funcname>". For example, funcname "f" with
// automatic_args "a b" and args {"c"} gathers the values of a, b and c in that order.
String scope = "eval_callback.";
scope = scope + funcname;
if (LOGGER.isLoggable(Level.FINE))
  LOGGER.fine("checking for automatic_args for eval callback " + funcname + " using scope " + scope);
Properties armeProp = evalSession.getARME().getArmeConfigInstance().getArmeProperties();
ScopedProperties sp = new ScopedProperties(scope, armeProp);
String automaticArgs = sp.getProperty("automatic_args");

      try
      {
        if (automaticArgs != null && !automaticArgs.equals(""))
        {
          // The split is on single spaces, so two adjacent spaces produce an empty token that is
          // also passed to addAttributes.
          String[] token = automaticArgs.split(" ");
          for (int i=0; i<token.length; ++i)
          {
            addAttributes(funcname, evalSession, attrList, token[i]);
          }
        }
        if (args != null)
        {
          for (int j=0; j<args.length; ++ j)
          {
            addAttributes(funcname, evalSession, attrList, (String)args[j]);
          }
        }
        String encoded = encode(funcname, attrList);
        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.fine("looking for encoded attribute " + encoded);
        AttributeValue stored = evalSession.getAttributeInternal(encoded, false);
        if (stored == null)
        {
          if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("no value found for encoded attribute, calling back to client");
          // This reason text must match the check in the catch below, or the caller gets a
          // RuntimeException instead of a missing-attribute signal.
          throw new CredvarException("evaluation function callback for '" + encoded + "'", "cred var not available", encoded);
        }
        else
        {
          if (LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("value found for encoded attribute, computing result");
          String result = stored.getValue();
          // Only an exact "0" or "1" is accepted; any other stored text is an error.
          if (result.equals(ENCODE_RESULT_FALSE))
            return false;
          else if (result.equals(ENCODE_RESULT_TRUE))
            return true;
          else
          {
            String message = "improperly formatted result \"" + result + "\" for encoded attribute " + encoded;
            LOGGER.log(Level.SEVERE, "JPS-03180", message);
            throw new RuntimeException(message);
          }
        }
      }
      catch (Exception e)
      {
        String message = "caught exception: " + e.getClass().getName() + " " + e.getMessage();
        if (LOGGER.isLoggable(Level.FINE))
          LOGGER.fine(message);
        // Only a CredvarException with this reason becomes MissingAttributeException carrying the
        // encoded name. Every other exception, including the RuntimeException thrown above, is
        // wrapped in a new RuntimeException.
        if (e instanceof CredvarException)
        {
          CredvarException ce = (CredvarException) e;
          if (ce.getReason().equals("cred var not available"))
            throw new MissingAttributeException(message, ce.getName());
        }
        throw new RuntimeException(message, e);
      }
    }
    else
    {
      String message = "args should be String[]";
      LOGGER.log(Level.SEVERE, "JPS-03180", message);
      throw new RuntimeException(message);
    }
  }

  /**
   * Tries list conversion first and then a session lookup. If both give null, the argument is
   * skipped and does not appear in the encoded key.
   */
  private void addAttributes(String funcname, EvalSession session, List<AttributeValue> attrList, String arg) throws ArmeRuntimeException, BadParameterException, CredvarException, ParserException, NotReadyException
  {
    if (LOGGER.isLoggable(Level.FINE))
      LOGGER.fine("adding automatic arg '" + arg + "' for eval callback func " + funcname);
    AttributeValue tmp = IdioticArgumentConversion.ListConversion(session, arg);
    if (tmp == null)
      tmp = session.getAttributeInternal(arg, true);
    if (tmp != null)
    {
      attrList.add(tmp);
      tmp = null;
    }
  }

  /**
   * Builds the prefix, then the encoded name, then each value, with each part followed by "_". For
   * example, funcname "f" (0x66) gives "gg", and one single value "A" (0x41) gives "eb", so the
   * key is "__evalcallback__gg_eb_".
   */
  private String encode(String funcname, List<AttributeValue> attrList) throws ArmeRuntimeException
  {
    String encoded = "";
    encoded += ENCODE_CALLBACK;
    encoded += encode(funcname);
    encoded += ENCODE_ARG_DELIM;
    for (AttributeValue av : attrList)
    {
      encoded += encode(av);
      encoded += ENCODE_ARG_DELIM;
    }
    return encoded;
  }

  /**
   * Encodes each non-null character as two letters, one for its high
   * and one for its low four bits, offset from ENCODE_BASE.
   */
  private String encode(String text)
  {
    String encoded = "";
    // A null or empty string encodes as the marker "2", so the two cannot be told apart in the
    // key.
    if (text == null || text.equals(""))
    {
      encoded += ENCODE_EMPTY_ARG;
    }
    else
    {
      char[] cText = text.toCharArray();
      for (int i=0; i<text.length(); ++i)
      {
        // NUL characters are dropped, so "a\0" encodes the same as "a".
        if (cText[i] != '\0')
        {
          // For characters above 0xFF the high part exceeds 15 and yields characters past 'p'.
          int encHigh = cText[i] >> 4;
          int encLow = cText[i] & 0xf;
          encHigh += ENCODE_BASE;
          encLow += ENCODE_BASE;
          encoded += (char) encHigh;
          encoded += (char) encLow;
        }
      }
    }
    return encoded;
  }

  /**
   * A list is written as "3" followed by each element and a "1". For example, the list "A","B"
   * gives "3eb1ec1", and an empty list gives just "3". A value that is neither single nor a list
   * gives "0".
   */
  private String encode(AttributeValue av) throws ArmeRuntimeException
  {
    String encoded = "";
    if (av.isSingle())
    {
      encoded = encode(av.getValue());
    }
    else if (av.isList())
    {
      int size = av.size();
      encoded += ENCODE_LIST_PREFIX;
      for (int i=0; i<size; ++i)
      {
        encoded += encode(av.elementAtOperator(i));
        encoded += ENCODE_LIST_DELIM;
      }
    }
    else
    {
      encoded += ENCODE_UNDEFINED;
    }
    return encoded;
  }
}
