package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.jalrazo.BadParameterException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class TimeOfDayAttributeRetrieverImpl implements BuiltInAttributeRetriever {
  private static Logger LOGGER = OESLogger.getLogger(
     OESLogger.ATZ_PROVIDER, TimeOfDayAttributeRetrieverImpl.class);

  /**
   * Returns handled attribute names.
   *
   * @return possible dynamic attributes names
   */
  @Override
  public String[] getHandledAttributeNames()
  {
      String[] attrName = new String[2];
      attrName[0] = "CURRENT_TIME";
      attrName[1] = "CURRENT_GMT_TIME";
      return attrName;
  }

  /**
   * Gives opportunity to retrieve any dynamic attribute value such as
   * current time.
   *
   * @param session session passed to ARME engine from the application server
   *                during authorize() call
   * @param attributeName
   * @return boolean result
   *           return false to signal that attribute not available
   *           from the method.
   *           otherwise the result of storing the obtained attribute
   *           in the session
   */
  @Override
  public boolean getAttributeValue(EvalSession session,
                                   String attributeName)
                  throws BadParameterException
  {
    if (attributeName == null)
    {
      return false;
    }
    String value = null;

    SimpleDateFormat df = new SimpleDateFormat(BoolEvaluator.ARME_TIME_OF_DAY_FORMAT, Locale.ENGLISH);

    if (attributeName.equals("CURRENT_TIME"))
    {
      // format time in local time zone
      df.setTimeZone(TimeZone.getDefault());
      value = df.format(new Date());
    }
    else if (attributeName.equalsIgnoreCase("CURRENT_GMT_TIME"))
    {
      // format time in GMT time zone
      df.setTimeZone(TimeZone.getTimeZone("GMT"));
      value = df.format(new Date());
    }
    else
    {
        if (LOGGER.isLoggable(Level.FINE))
        {
          LOGGER.fine("attribute name is not supported: "+attributeName);
        }
        return false;
    }
    boolean bRet = false;
    AttributeValue attrVal = new AttributeValue(value);
    bRet = session.setAttribute(attributeName, attrVal, true);

    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.fine("got attribute value: "+attributeName+" "+attrVal);
    }
    return bRet;
  }

}
