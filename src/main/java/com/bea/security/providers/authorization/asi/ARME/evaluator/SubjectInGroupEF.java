/*
 * Decides whether every subject named by the first argument belongs to the single group named by
 * the second. Each argument is first tried as a list literal through ListConversion and otherwise
 * read as the session attribute of that name. A group name that does not start with '/' is
 * rewritten into the //sgrp/<name>/ form. For each subject, a delegator session is fetched from
 * the ARME session server and its subject vector is searched. The first subject not in the group
 * makes the result false, and any failure is rethrown as a RuntimeException.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.engine.AuthorizationSession;
import com.bea.security.providers.authorization.asi.ARME.engine.SubjectVector;
import com.jalrazo.arme.MissingAttributeException;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

public class SubjectInGroupEF
{
  private static Logger LOGGER = OESLogger.getLogger(
      OESLogger.ATZ_PROVIDER, SubjectInGroupEF.class);

	public SubjectInGroupEF() {
	}

  public boolean subject_in_group
    (RequestHandle session, Object[] args,
     Subject subject, Map<?, ?> roles,
     Resource resource, ContextHandler contextHandler)
     throws MissingAttributeException
  {
    EvalSession evalSession;

	// Every argument is later cast to String, so anything but a String[] is logged and answered
	// with false rather than thrown.
	if (args == null || !(args instanceof String[]))
    {
      LOGGER.log( Level.SEVERE, "JPS-03230");
      return(false);
    }

    try
    {

      evalSession = (EvalSession) session;

      // At least two arguments are required; any beyond the second are ignored.
      IdioticArgumentConversion.checkMinArity
      ( (String[])args, 2 );


      AttributeValue av_s = IdioticArgumentConversion.ListConversion
       (evalSession, (String)args[0]);

      // singleton as well as list values are allowed.
      if (av_s == null)
        av_s = evalSession.getAttributeInternal((String)args[0], true);

      AttributeValue av_g_temp = IdioticArgumentConversion.ListConversion
       (evalSession, (String)args[1]);

      AttributeValue av_g;

      if (av_g_temp == null)
      {
        av_g_temp = evalSession.getAttributeInternal((String)args[1], true);
        av_g = new AttributeValue(av_g_temp);
      }
      else
        av_g = av_g_temp;

      // Exactly one group value is accepted, so a list of two groups fails here and is rewrapped
      // by the catch below.
      if (av_g_temp.size() != 1)
        throw   new RuntimeException(
                 "Subject_in_group function needs single group");

      // qualify a plain group name as //sgrp/<name>/
      String groupName = av_g.getValue();

      // For example "admins" becomes "//sgrp/admins/"; null, empty or already slash-led names are
      // left as given.
      if((groupName != null) && (groupName.length() > 0) && (groupName.charAt(0) != '/'))
      {
          LOGGER.log( Level.SEVERE, "JPS-03231", groupName);
          String groupNameQ = "//sgrp/";
          groupNameQ = groupNameQ + groupName;
          groupNameQ = groupNameQ + "/";
          LOGGER.log( Level.SEVERE, "JPS-03232", groupNameQ);
          av_g.setValue(groupNameQ);
      }

      int s_sz = av_s.size();

      String p = av_g.elementAtOperator(0);

      // With no subject values the loop never runs and the method returns true.
      for (int i=0; i<s_sz; i++)
      {
        AuthorizationSession as =
          evalSession.getARME().sessionServerInstance.getDelegatorSession
            (av_s.elementAtOperator(i));
        SubjectVector sv = as.getSubjectVector();

        int k=sv.length();
        boolean in = false;

        // Matching is exact and case-sensitive, and the scan continues past a match.
        for (int j=0; j<k; j++)
          if (p.equals(sv.elementAtOperartor(j)))
            in = true;

      if (!in)
        return(false);
      }

      return(true);
    }
    catch (Exception e)
    {
      // Callers see an exception instead of false, so a failed lookup does not count as "not in
      // group".
      e.printStackTrace();
      throw   new RuntimeException(
               "exception in Evaluation function:subjectInGroupEF", e);
    }

  }

}
