package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeSet;
import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationSession;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class SubjectAttributeEqualsEF
{
  private static Logger LOGGER = OESLogger.getLogger(
     OESLogger.ATZ_PROVIDER, SubjectAttributeEqualsEF.class);

  public SubjectAttributeEqualsEF()
  {
  }

  // username,attribute,<list of new values>+
  // get as many values of the attribute as there are
  // and compare to ones given.

  public boolean subject_attribute_equals(RequestHandle session,
                                          Object[] args, Subject subject, Map<?, ?> roles,
                                          Resource resource, ContextHandler contextHandler)
  {
    EvalSession evalSession;
    int i;

    if (args == null || !(args instanceof String[]))
    {
      LOGGER.log( Level.SEVERE, "JPS-03230");
      return(false);
    }

    try
    {
      evalSession = (EvalSession) session;

      IdioticArgumentConversion.checkMinArity
       ( (String[])args, 3 );

      LOGGER.fine( "subjectAttributeEquals(" + args[0]
                + "," + args[1] + "," + args[2] + ")");

      AttributeValue av_s = IdioticArgumentConversion.ListConversion(
       evalSession, (String) args[0]);

      // If the 1st arg is not a list, fall back to the value of the
      // attribute it names.

      if (av_s == null)
        av_s  = evalSession.getAttributeInternal((String)args[0], true);

      final String attrName = (String)args[1];

      AttributeValue attrValue = IdioticArgumentConversion.ListConversion(
       evalSession, (String)args[2]);

      if (attrValue == null)
         attrValue = evalSession.getAttributeInternal((String)args[2], true);

      // if there are more than 3 arguments, then for all of args from 3 onward
      // we look up values of attributes associated with those argument names
      // and amalgamate this lot with what we got from the 3rd argument.

      if (args.length > 3)
      {
        if (attrValue.isList())
        {
          final AttributeValue tmp = attrValue;
          attrValue = new AttributeValue(tmp);
        }
        else
        {
          final AttributeValue tmp = attrValue;
          attrValue = new AttributeValue(true);
          attrValue.addValue(tmp.getValue(), false);
        }

        for (int argIndex = 3; argIndex < args.length; ++argIndex)
        {
          if (args[argIndex] != null)
          {
              AttributeValue tmpValue = IdioticArgumentConversion.ListConversion(
               evalSession, (String)args[argIndex]);

              // ListConversion can either return a list or null.  If it
              // returns null, then it wasn't a list, so we extract the value
              // by name that follows to get a (possibly singular) value.

              if (tmpValue == null)
                tmpValue = evalSession.getAttributeInternal((String)args[argIndex], true);

              // if this was a list, then iterate over it to get values stored
              // in tmpValue, and add them to what we already accrued in attrValue
              // which (by now) should be a list.

              for (int listIndex = 0; listIndex < tmpValue.size(); ++listIndex)
                attrValue.addValue(tmpValue.elementAtOperator(listIndex), true) ;
          }
        }
      }

      int s_sz = av_s.size();

      for (i=0; i<s_sz; i++)
      {
        LOGGER.fine( "load session");

        AuthorizationSession as =
          evalSession.getARME().sessionServerInstance.getDelegatorSession
                                           (av_s.elementAtOperator(i));

        LOGGER.fine( "get users attributes for " + av_s.elementAtOperator(i));
        AttributeSet attrSet = as.getAttributeSet();

        boolean missing = false;

        LOGGER.fine( "get target attribute value");

        AttributeValue targetValue;

        if (  (null == (targetValue = attrSet.getAttributeValue(attrName)
                        )) ||  // we could get null

              (false
               != targetValue.isUndefined())) // or the bit could be set
        {
          LOGGER.fine( "could not load attribute named "
                    + attrName + " for user");
          missing = true;
        }
        else
        {
          LOGGER.fine( "compare target to supplied");

          for( int j=0; j<targetValue.size(); j++ )
          {
            LOGGER.fine( "target[" + j + "]="
                                   + targetValue.elementAtOperator(j));
          }

          // if the object given to us as the target value doesn't have
          // all of those mentioned in attrValue, then bag the subject
          // for not having the proper attribute.

          for( int j=0; j<attrValue.size(); j++ )
          {
            LOGGER.fine( "checking for " + attrValue.elementAtOperator(j));

            if (false
                == targetValue.isExisted(attrValue.elementAtOperator(j)))
            {
              LOGGER.fine( "target value does not contain "
                                   + attrValue.elementAtOperator(j));
              missing = true;
              break;
            }
          }
        }

        LOGGER.fine( "attribute equality is " + !missing);

        if (missing)
          return(false);
      }
      return(true);
    }
    catch (Exception e)
    {
      String message =
        "exception in Evaluation function:subjectAttributeEqualsEF";
      LOGGER.log( Level.SEVERE, "JPS-03180", message);
      LOGGER.log( Level.SEVERE, "JPS-03164", e);
      throw new RuntimeException(message, e);
    }
  }

}
