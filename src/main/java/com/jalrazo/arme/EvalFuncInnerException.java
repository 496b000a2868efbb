/*
 * Signals a failure inside an evaluation function, keeping the message as the inner-exception
 * detail along with the function's name; the no-argument form leaves both null.
 */
package com.jalrazo.arme;

public class EvalFuncInnerException extends AttributeException {

 private String _evalfunc = null;
 private String _innerExcetion = null;
 
 public EvalFuncInnerException(String msg, String evalfunc) {
	 super(msg);
         _innerExcetion = msg;
	 _evalfunc = evalfunc;
 }
 
 public String getInnerException(){
     return _innerExcetion;
 }
  public String getEvalFuncName(){
     return _evalfunc;
 }
 
 public EvalFuncInnerException() {
 }

}
