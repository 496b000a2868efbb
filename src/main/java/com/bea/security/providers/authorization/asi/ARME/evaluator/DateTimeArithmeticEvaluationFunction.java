package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssDate;
import oracle.security.jps.service.policystore.info.OpssDateTime;
import oracle.security.jps.service.policystore.info.OpssDayTimeDuration;
import oracle.security.jps.service.policystore.info.OpssYearMonthDuration;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;
import oracle.security.jps.util.JpsBundle;
import oracle.security.jps.util.JpsBundleType;

/**
 * Class <code>DateTimeArithmeticEvaluationFunction</code> implements
 * evaluation functions for the OPSS extended type dateTime.
 * 
 */
public class DateTimeArithmeticEvaluationFunction
  extends BaseEvaluationFunction
  implements BuiltInEvaluationFunction {
  
  // Constant used for log messages
  //
  private static Logger LOGGER = OESLogger.getLogger(
    OESLogger.ATZ_PROVIDER, DateTimeArithmeticEvaluationFunction.class);
  
  private static final JpsBundle BUNDLE =
    JpsBundle.getResourceBundle(JpsBundleType.POLICYSTORE);
  
  private static final int MAX_POSITIVE_NANOS = 1000000000;
  
  /**
   * Method    : evaluate.
   *
   * Purpose   : This function is the sole API for the date time arithmetic
   *             expression evaluation functions.
   *
   *             The following date time arithmetic functions are supported:
   *
   *             dateTimeAddDayTimeDuration
   *             dateTimeAddYearMonthDuration
   *             dateTimeSubtractDayTimeDuration
   *             dateTimeSubtractYearMonthDuration
   *             dateAddYearMonthDuration
   *             dateSubtractYearMonthDuration
   *
   * Recieves  : The expression function and an array of arguments are passed
   *             in.
   * Throws    : ArmeRuntimeException if an error occurs and
   *             ArmeBoolEvalInternalException if the function name is
   *             not recognized (which should mean that we have a bug
   *             in our code somewhere).  BadParameterException will be
   *             thrown if the function arguments are not valid.
   * Returns   : This function returns an input equivalent result.
   */
  public ValueHolder evaluate(
    ValueHolder[] args,
    String funcName)
    throws ArmeRuntimeException,
           BadParameterException,
           ArmeBoolEvalInternalException {
    
    // Check the alleged func name.
    //
    if (funcName == null) {
    
        throw new BadParameterException(BUNDLE.getString("JPS-03271"));
    }
    
    if (args == null) {
    
        throw new BadParameterException(
          BUNDLE.getString("JPS-03272", new String[] {funcName}));
    }
    
    DataType value = null;
    
    
    try {
    
        // Pick up the function definition
        //
        BuiltInFunctionsHandler.FunctionDefinition fd =
          BuiltInFunctionsHandler.getFunctionDefinition(funcName);
      
        // Get the required input arguments for this function
        //
        BuiltInFunctionsHandler.SupportedArgTypes[] params =
          fd.getInputParameters();
      
        // Get the var args info
        //
        VarArgsInfo varArgs = fd.getVarArgsInfo();
      
        // Get the param value type array
        //
        FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();
      
        // Convert the type array to a list
        //
        List<FunctionEntry.ARG_TYPE> paramValueTypes =
          (types == null) ? null : Arrays.asList(types);
      
        // Validate the passed in arguments. This method throws
        // a BadParameterException if arguments are not valid.
        //
        BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);
      
        // Did we get a valid function?
        //
        BuiltInFunctionsHandler.DateTimeArithmeticFunctions func = null;
        try {
      
            func = 
              BuiltInFunctionsHandler.DateTimeArithmeticFunctions.valueOf(
                funcName);
      
        }
        catch(Exception ex) {
      
            // Log out an error message
            // Excepton is dropped, we should NEVER get here
            //
            String message = "Unknown function " + funcName;
            LOGGER.log(Level.SEVERE, "JPS-03180", message);
            throw new ArmeBoolEvalInternalException(message, 
              "comp enum error");
        }
        
        // Perform the operation
        //
        if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_TIME_ADD_DAYTIME_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDateTime base = (OpssDateTime) args[0].getValue();
            OpssDayTimeDuration duration =
              (OpssDayTimeDuration ) args[1].getValue();
            
            int sign = (duration.isNegative()) ? -1 : 1;
            
            value = addDtDtd(base, duration, sign);
            
        } else if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_TIME_ADD_YEARMONTH_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDateTime base = (OpssDateTime) args[0].getValue();
            
            OpssYearMonthDuration duration =
              (OpssYearMonthDuration) args[1].getValue();
            
            int sign = (duration.isNegative()) ? -1 : 1;
            
            value = addDtYmd(base, duration, sign);
            
        } else if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_TIME_SUBTRACT_DAYTIME_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDateTime base = (OpssDateTime) args[0].getValue();
            OpssDayTimeDuration duration =
              (OpssDayTimeDuration ) args[1].getValue();
            
            int sign = (duration.isNegative()) ? 1 : -1;
            
            value = addDtDtd(base, duration, sign);
            
        } else if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_TIME_SUBTRACT_YEARMONTH_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDateTime base = (OpssDateTime) args[0].getValue();
            OpssYearMonthDuration duration =
              (OpssYearMonthDuration) args[1].getValue();
            
            int sign = (duration.isNegative()) ? 1 : -1;
            
            value = addDtYmd(base, duration, sign);
            
        } else if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_ADD_YEARMONTH_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDate base = (OpssDate) args[0].getValue();
            OpssYearMonthDuration duration =
              (OpssYearMonthDuration) args[1].getValue();
            
              String tzname = base.getTimeZoneName();
              int sign = (duration.isNegative()) ? -1 : 1;
              
              Calendar cal = addDateYmd(
                tzname, base.getDate(), duration, sign);
              
              if (tzname == null) {
                  value = new OpssDate(cal.getTime(), base.getUTCOffset());
              } else {
                  value = new OpssDate(cal.getTime(), tzname);
              }
              
        } else if (func == BuiltInFunctionsHandler.DateTimeArithmeticFunctions.
          DATE_SUBTRACT_YEARMONTH_DURATION) {
          
            // This is a little clumsy, but it works.
            //
            OpssDate base = (OpssDate) args[0].getValue();
            OpssYearMonthDuration duration =
              (OpssYearMonthDuration) args[1].getValue();
            
              String tzname = base.getTimeZoneName();
              int sign = (duration.isNegative()) ? 1 : -1;
              
              Calendar cal = addDateYmd(
                tzname, base.getDate(), duration, sign);
              
              if (tzname == null) {
                  value = new OpssDate(cal.getTime(), base.getUTCOffset());
              } else {
                  value = new OpssDate(cal.getTime(), tzname);
              }
              
        }
    
    }
    catch(InvalidArgumentException ex) {
    
        throw new BadParameterException(ex.getMessage());
    }
    
    // Set up an appropriate value holder
    //
    ValueHolder ret = new ValueHolder();
    ret.setValue(value);
    
    // Success...
    //
    return ret;
  }
  
    private OpssDateTime addDtDtd(
            OpssDateTime base, OpssDayTimeDuration duration, int sign) {
        
        OpssDateTime result = null;
        
        long dtdFracs = duration.getFractionalSecs();
        dtdFracs = sign * dtdFracs;
        
        long fracs = dtdFracs + base.getFractionalSecs();
        
        // Fool around with fractional seconds
        //
        int extraSec = 0;
        if (fracs >= MAX_POSITIVE_NANOS) {
            
            fracs -= MAX_POSITIVE_NANOS;
            extraSec = 1;
            
        } else if (fracs < 0L) {
            
            fracs += MAX_POSITIVE_NANOS;
            extraSec = -1;
        }
        
        // Now, pick up the rest of the days/hours/min/secs in millisecs
        //
        long dtdMillisecs =
            (
              (
                ((duration.getDays() * 24L) +
                  duration.getHours()) * 60L +
                  duration.getMinutes()) * 60L +
                  (duration.getSeconds() + sign * extraSec)
            ) * 1000L;
        
        dtdMillisecs = sign * dtdMillisecs;
        
        // Process the base date
        //
        Date date = base.getDate();
        long dateMillis = (date == null) ? 0 : date.getTime();
        
        // Now, bump the time up
        //
        dateMillis += dtdMillisecs;
        
        // New date...
        //
        Date newDate = new Date(dateMillis);
        
        // Now, packup the result
        //
        String tzname = base.getTimeZoneName();
        if (tzname == null) {
        
            result =
              new OpssDateTime(
                newDate, (int) fracs, base.getUTCOffset());
            
        } else {
        
            result = new OpssDateTime(
              newDate, (int) fracs, base.getTimeZoneName());
        }
        
        // All done
        //
        return result;
    }
    
    private 
      OpssDateTime addDtYmd(
        OpssDateTime base, OpssYearMonthDuration duration, int sign)
        
        throws BadParameterException {
        
        String tzname = base.getTimeZoneName();
        Calendar cal = 
          addDateYmd(tzname, base.getDate(), duration, sign);
        
        OpssDateTime result = null;
        if (tzname == null) {
        
            result =
              new OpssDateTime(
                cal.getTime(), base.getFractionalSecs(), base.getUTCOffset());
            
        } else {
        
            result = new OpssDateTime(
              cal.getTime(), base.getFractionalSecs(), tzname);
        }
        
        return result;
    }
    
    private 
      OpssDate addDtYmd(
        OpssDate base, OpssYearMonthDuration duration, int sign)
        
        throws BadParameterException {
        
        String tzname = base.getTimeZoneName();
        Calendar cal = 
          addDateYmd(tzname, base.getDate(), duration, sign);
        
        OpssDate result = null;
        if (tzname == null) {
        
            result = new OpssDate(cal.getTime(), base.getUTCOffset());
            
        } else {
        
            result = new OpssDate(
              cal.getTime(), tzname);
        }
        
        return result;
    }
    
    private Calendar addDateYmd(
      String tzname, Date date, OpssYearMonthDuration ymd, int sign)
      
      throws BadParameterException {
        
        
        // Process the base date
        //
        TimeZone tz = (tzname != null) ? 
          TimeZone.getTimeZone(tzname) : TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(tz);
        cal.setTime(date);
        
        long years = sign * ymd.getYears();
        long months = sign * ymd.getMonths();
        
        if ( (years > Integer.MAX_VALUE || years < Integer.MIN_VALUE) ||
             (months > Integer.MAX_VALUE || months < Integer.MIN_VALUE) ) {
        
            throw new BadParameterException(
              BUNDLE.getString(
                "JPS-03270", new Long[] {Long.valueOf(years), Long.valueOf(months)}));
        }
        
        cal.add(Calendar.YEAR, (int) years);
        cal.add(Calendar.MONTH, (int) months);
        
        return cal;
    }
}
