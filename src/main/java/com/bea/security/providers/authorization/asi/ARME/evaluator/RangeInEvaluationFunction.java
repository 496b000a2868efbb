package com.bea.security.providers.authorization.asi.ARME.evaluator;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeBoolEvalInternalException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.jps.service.policystore.info.BuiltInFunctionsHandler;
import oracle.security.jps.service.policystore.info.FunctionEntry;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssTime;
import oracle.security.jps.service.policystore.info.VarArgsInfo;
import oracle.security.jps.service.policystore.info.common.InvalidArgumentException;

/**
 * Checks whether a time lies within an inclusive range of two other times.
 */
public class RangeInEvaluationFunction extends BaseEvaluationFunction implements BuiltInEvaluationFunction {
  private final static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER, RangeInEvaluationFunction.class);

  @Override
  public ValueHolder evaluate(ValueHolder[] args, String funcName) throws ArmeRuntimeException,
          BadParameterException, ArmeBoolEvalInternalException {

    // basic sanity checking
    if (funcName == null) { throw new BadParameterException("Function name is null"); }
    if (args == null) { throw new BadParameterException("Function arguments are null");
    }

    boolean result = false;

    try {
      BuiltInFunctionsHandler.FunctionDefinition fd = BuiltInFunctionsHandler.getFunctionDefinition(funcName);
      BuiltInFunctionsHandler.SupportedArgTypes[] params = fd.getInputParameters();
      VarArgsInfo varArgs = fd.getVarArgsInfo();
      FunctionEntry.ARG_TYPE[] types = fd.getParameterValueTypes();

      List<FunctionEntry.ARG_TYPE> paramValueTypes =
        types == null ? null : Arrays.asList(types);

      BoolEvaluator.validateParams(params, paramValueTypes, varArgs, args);

        OpssTime param0 = (OpssTime)args[0].getValue();
        OpssTime param1 = (OpssTime)args[1].getValue();
        OpssTime param2 = (OpssTime)args[2].getValue();

        // the time zone of the first time decides the zone of the others:
        // 1. default time zone - use the default time zone of the host
        // 2. time zone name given - use it for the other times
        // 3. only a time zone offset given - use the offset for the other times
        String tzID = null;
        String tzOffset = null;

        if(param0.isTimeZoneDefault()) {
          // use host default
          tzID = TimeZone.getDefault().getID();
          String timeString = prepareTimeString(param0);

          param0 = OpssTime.valueOf(timeString + " " + tzID);
        } else { // keep the time zone name and offset for the other times
          tzID = param0.getTimeZoneName();
          tzOffset = param0.getTimeZoneString();
        }

        // for second time
        if(param1.isTimeZoneDefault()) {
          // use the time zone of the first time
          if(tzID != null) {
            param1 = OpssTime.valueOf(prepareTimeString(param1) + " " + tzID);
          } else {
            param1 = OpssTime.valueOf(prepareTimeString(param1) + tzOffset);
          }
        }

        // now for third time
        if(param2.isTimeZoneDefault()) {
          // use the time zone of the first time
          if(tzID != null) {
            param2 = OpssTime.valueOf(prepareTimeString(param2) + " " + tzID);
          } else {
            param2 = OpssTime.valueOf(prepareTimeString(param2) + tzOffset);
          }
        }

      int cmp = OpssTime.compare(param0, param1);
      result = cmp >= 0;

      if(result) {
        cmp = OpssTime.compare(param0, param2);
        result = cmp <= 0;
      }
    } catch (InvalidArgumentException ex) {
      BadParameterException excp = new BadParameterException(ex.getMessage());
      excp.initCause(ex);
      throw excp;
    }

    ValueHolder ret = new ValueHolder();

    ret.setValue(OpssBoolean.getOpssBoolean(result));

    return ret;
  }

  private String prepareTimeString(OpssTime opssTime) {
    String ret = String.format("%02d:%02d:%02d",
                                opssTime.getHour(), opssTime.getMinutes(), opssTime.getSeconds());
    if(opssTime.getFractionalSeconds() > 0) {
      ret = ret + "." + opssTime.getFractionalSeconds();
    }

    return ret;
  }
}
