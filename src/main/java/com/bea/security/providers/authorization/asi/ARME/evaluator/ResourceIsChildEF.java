/*
 * Implements resource_is_child, which tests whether resource values are descendants of parent
 * resource values by walking each child up the policy naming model's parent chain. Each of the
 * first two arguments is tried as a literal list and otherwise read as a session attribute. An
 * optional third argument, yes or no, limits the test to direct children.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.jalrazo.BadParameterException;
import com.jalrazo.arme.MissingAttributeException;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * 
 * Wrapper for resource_is_child function.
 * 
 */
public class ResourceIsChildEF
{
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ResourceIsChildEF.class);

  public String[] getHandledFunctionNames()
  {
    String[] nameArray = { "resource_is_child" };

    return nameArray;
  }

  /**
   * Returns true only when each child value reaches each parent value, and false when either side
   * has no values. Every Exception raised inside the try is rethrown wrapped in RuntimeException,
   * including a failed lookup and an invalid third argument.
   */
  public boolean resource_is_child(RequestHandle session, Object[] argv, Subject subject, Map<?,?> roles, Resource resource, ContextHandler contextHandler)
    throws MissingAttributeException
  {
    if (argv == null)
    {
      LOGGER.log(Level.SEVERE, "JPS-03228");

      return false;
    }
    // The runtime array type must be String[]; an Object[] holding strings fails this test and
    // ends in the RuntimeException below.
    if (argv instanceof String[])
    {
      EvalSession evalSession = (EvalSession)session;
      try
      {
        IdioticArgumentConversion.checkMinArity((String[])argv, 2);

        boolean immediate = false;
        if (argv.length > 2)
        {
          String p = IdioticArgumentConversion.ArgumentConversion(evalSession, (String)argv[2]);
          if (p.equals("no"))
            immediate = false;
          else if ("yes".equals(p))
            immediate = true;
          else {
            throw new RuntimeException("value in resource_is_child is not valid");
          }
        }
        AttributeValue av_c = IdioticArgumentConversion.ListConversion(evalSession, (String)argv[0]);

        if (av_c == null)
        {
          av_c = evalSession.getAttributeInternal((String)argv[0], true);
        }
        AttributeValue av_p = IdioticArgumentConversion.ListConversion(evalSession, (String)argv[1]);

        if (av_p == null)
        {
          av_p = evalSession.getAttributeInternal((String)argv[1], true);
        }
        int numbc = 0;
        numbc = av_c.size();

        int numbp = 0;
        numbp = av_p.size();

        if ((numbc == 0) || (numbp == 0)) {
          return false;
        }
        for (int j = 0; j < numbp; j++)
        {
          String strP = av_p.elementAtOperator(j);

          for (int i = 0; i < numbc; i++)
          {
            String strC = av_c.elementAtOperator(i);
            // walk up the parent chain of the child until the parent is reached
            while ((strC != null) && (strC.trim().length() != 0) && (!strC.equals(strP)))
            {
              try {
                strC = evalSession.getPolicy().objects().namingModel().getParentName(strC);
                if ((immediate) && (strC != null) && (!strC.equals(strP)))
                  return false;
              }
              catch (BadParameterException bpe)
              {
                return false;
              }
              if (strC.equals(strP)) {
                break;
              }
              if (strC.equals("")) {
                return false;
              }
            }
          }
        }
        return true;
      } catch (Exception are) {
        are.printStackTrace();
        throw new RuntimeException("exception in ResourceIsChildEF", are);
      }
    }

    String message = "argv should be String[]";
    LOGGER.log(Level.SEVERE, "JPS-03180", message);
    throw new RuntimeException(message);
  }
}
