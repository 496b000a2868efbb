/*
 * Implements the report_obligation policy function and helpers that turn obligation attribute
 * assignments into values or text. report_obligation finds the named obligation in the policy the
 * session is evaluating. It records one entry per assignment through addEvalObligation. Each value
 * comes from the assignment's literal, converted to a plain Java object, or from a request
 * attribute looked up by name. getEncodedObject and getStringWithAttributeReplacement instead
 * build one text form of an obligation, quoting string literals and printing dates in GMT, from
 * the public static string fields below.
 */
package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.ConfigDefiniens;
import com.jalrazo.arme.MissingAttributeException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.AttributeAssignment;
import oracle.security.jps.az.common.info.ObligationEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssInteger;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.oes.holders.TimeHolder;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.Resource;

/**
 * 
 * This is the implementation of "report_obligation" function.
 * 
 */
public class ReportObligationEvaluationFunctionImpl
  implements ConfigDefiniens
{
  private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, ReportObligationEvaluationFunctionImpl.class);

  /**
   * Returns true once the first obligation whose name equals args[0] has had all its assignments
   * recorded; later obligations with the same name are not used. A null or empty args array, or a
   * null first argument, logs at SEVERE and yields false, as does a non-String first argument.
   */
  public boolean report_obligation(RequestHandle session, Object[] args, Subject subject, Map roles, Resource resource, ContextHandler contextHandler)
    throws MissingAttributeException
  {
    if ((args != null) && (args.length >= 1) && (args[0] != null))
    {
      if (!(args[0] instanceof String))
      {
        LOGGER.log(Level.SEVERE, "JPS-03227");

        return false;
      }

      // The cast requires every session passed here to be an EvalSession.
      EvalSession evalSess = (EvalSession)session;
      RuntimePolicy currentPolicy = evalSess.getCurrentPolicy();

      // Without a current policy there is no obligation list to search, so this is raised as a
      // RuntimeException rather than as a missing obligation.
      if (currentPolicy == null)
      {
        String message = "Caught exception in report_obligation";
        LOGGER.log(Level.SEVERE, "JPS-03180", message);
        throw new RuntimeException(message);
      }
      List<ObligationEntry> obligations = currentPolicy.getObligations();

      String currentObligation = (String)args[0];
      for (ObligationEntry obligationEntry : obligations)
      {
        String obligationName = obligationEntry.getName();

        if (obligationName.equals(currentObligation))
        {
          if (obligationEntry != null)
          {
            List<AttributeAssignment<? extends DataType>> attrAssignments = obligationEntry.getAttributeAssignments();
            if (attrAssignments != null)
            {
              for (AttributeAssignment<? extends DataType> attrAssignment : attrAssignments)
              {
                String assigmentName = attrAssignment.getName();

                // Assignments are recorded one at a time, so a failed lookup throws after the
                // earlier assignments of the same obligation are already in the session.
                Object value = getAssignmentValue(attrAssignment, session);
                evalSess.addEvalObligation(obligationName, assigmentName, value);
              }
            }

            return true;
          }
        }
      }

      // Reached only when no obligation name matched, including when the policy has no
      // obligations.
      String message = new StringBuilder().append("Obligation ").append((String)args[0]).append(" is not available.").toString();
      LOGGER.fine(message);
      throw new MissingAttributeException(message, (String)args[0]);
    }

    LOGGER.log(Level.SEVERE, "JPS-03226");

    return false;
  }

  /**
   * Builds text of the form ObligationName=n1, a=v1, b=v2 from the name and each assignment's
   * text, in list order. Assignments whose text is null are logged at FINE and left out, so a null
   * or empty list gives just ObligationName=n1.
   */
  public String getEncodedObject(String name, List attributeAssignments, RequestHandle session)
    throws MissingAttributeException
  {
    StringBuffer strBuffer = new StringBuffer();
    strBuffer.append(OBLIGATION_STRING_PREFIX).append(OBLIGATION_ATTRIBUTE_EQUALS);
    strBuffer.append(name);
    if ((attributeAssignments != null) && (attributeAssignments.size() > 0))
    {
      Iterator ite = attributeAssignments.iterator();
      while (ite.hasNext())
      {
        AttributeAssignment attrAssignment = (AttributeAssignment)ite.next();

        String strAssignment = getStringWithAttributeReplacement(attrAssignment, session);
        if (strAssignment == null)
        {
          if (LOGGER.isLoggable(Level.FINE))
          {
            LOGGER.fine(new StringBuilder().append("Empty value of obligation attribute ").append(attrAssignment).append(" of obligation ").append(name).toString());
          }
          continue;
        }
        strBuffer.append(OBLIGATION_STRING_SEPARATOR);
        strBuffer.append(attrAssignment.getName());
        strBuffer.append("=");
        strBuffer.append(strAssignment);
      }

    }

    return strBuffer.toString();
  }

  /**
   * The attribute name comes from the linked attribute definition when there is one, otherwise
   * from the assignment's own name. A literal value is formatted by getArmeFormatStringValue;
   * without one the request attribute is read. A null assignment or an absent attribute gives
   * null.
   */
  public String getStringWithAttributeReplacement(AttributeAssignment attribute, RequestHandle session)
    throws MissingAttributeException
  {
    if (attribute == null)
    {
      return null;
    }

    String name = null;
    if (attribute.getAttribute() != null)
    {
      name = attribute.getAttribute().getName();
    }
    else
    {
      name = attribute.getName();
    }

    DataType dataValue = attribute.getValue();
    StringBuffer format = new StringBuffer();
    if (dataValue == null)
      try
      {
        // Any exception from the lookup or the text conversion becomes MissingAttributeException
        // for that name.
        AttributeElement attrValue = session.getAttribute(name, true);
        if (attrValue == null)
        {
          return null;
        }

        format.append(AttributeElementFactory.getASITextValue(attrValue));
      }
      catch (Exception e)
      {
        String message = new StringBuilder().append("attribute ").append(name).append(" is unavailable").toString();
        LOGGER.fine(message);

        throw new MissingAttributeException(message, name);
      }
    else {
      format.append(getArmeFormatStringValue(dataValue));
    }
    return format.toString();
  }

  /**
   * Uses the same name and literal-or-lookup rules as getStringWithAttributeReplacement but keeps
   * typed values. Literals go through convertOpssDataType, and a looked-up attribute becomes a
   * List of its string values, or null.
   */
  private Object getAssignmentValue(AttributeAssignment<?> attrAssignment, RequestHandle session)
    throws MissingAttributeException
  {
    String name = null;
    if (attrAssignment.getAttribute() != null)
    {
      name = attrAssignment.getAttribute().getName();
    }
    else
    {
      name = attrAssignment.getName();
    }

    DataType dataValue = attrAssignment.getValue();
    if (dataValue != null)
    {
      return convertOpssDataType(dataValue);
    }
    try
    {
      AttributeElement attrValue = session.getAttribute(name, true);
      if (attrValue == null)
      {
        return null;
      }

      String[] values = AttributeElementFactory.getASIValue(attrValue);
      Object value;
      if (values != null) {
        value = Arrays.asList(values);
      } else {
        value = null;
      }
      return value;
    } catch (Exception e) {
      String message = new StringBuilder().append("attribute ").append(name).append(" is unavailable").toString();
      LOGGER.fine(message);

      throw new MissingAttributeException(message, name);
    }
  }

  /**
   * A null argument fails every instanceof test and so reaches the null check below; types not
   * listed fall back to their toString text.
   */
  private Object convertOpssDataType(DataType dataType)
  {
    if ((dataType instanceof OpssBoolean))
      return Boolean.valueOf(((OpssBoolean)dataType).booleanValue());
    if ((dataType instanceof OpssInteger))
      return Integer.valueOf(((OpssInteger)dataType).intValue());
    if ((dataType instanceof OpssString))
      return ((OpssString)dataType).getValue();
    if (dataType instanceof OpssDate)
      return ((OpssDate)dataType).getDate();
    if (((dataType instanceof OpssTime)))
    {
      OpssTime opssTime = (OpssTime)dataType;
      TimeHolder timeHolder = TimeHolder.valueOf(opssTime);
      return timeHolder;
    }
    if (dataType == null) {
      return null;
    }
    return dataType.toString();
  }

  /**
   * Dates are parsed back from their toString text and printed as MM/dd/yyyy in GMT, so the output
   * does not depend on the JVM default time zone; strings are wrapped in double quotes.
   */
  static String getArmeFormatStringValue(DataType value)
  {
    if ((value instanceof OpssDate))
    {
      SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
      df.setTimeZone(TimeZone.getTimeZone("GMT"));
      // new Date(String) throws IllegalArgumentException for text it cannot parse.
      String formattedDate = df.format(new Date(value.toString()));
      return formattedDate;
    }

    if ((value instanceof OpssString))
    {
      return new StringBuilder().append("\"").append(value.toString()).append("\"").toString();
    }

    return value.toString();
  }

  private String getAttributeIdWithScope(String name, String applicationScope)
  {
    return new StringBuilder().append(applicationScope).append(OBLIGATION_STRING_TILDA).append(name).toString();
  }

  /**
   * getEncodedObject starts its text with this prefix, then OBLIGATION_ATTRIBUTE_EQUALS and the
   * name, and puts OBLIGATION_STRING_SEPARATOR before each assignment.
   */
  public static String OBLIGATION_STRING_PREFIX = "ObligationName";

  public static String OBLIGATION_ATTRIBUTE_EQUALS = "=";
  public static String OBLIGATION_STRING_SEPARATOR = ", ";
  public static String OBLIGATION_STRING_QUOTE = "\"";
  public static String OBLIGATION_STRING_TILDA = "!";

  public static String OBLIGATION_RESPONSE_ATTRIBUTE_NAME = "com.oracle.security.authorization.obligations";
}
