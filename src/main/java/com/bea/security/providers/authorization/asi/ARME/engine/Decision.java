package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.service.ObligationsHolder;

import java.util.ArrayList;

public class Decision
{
  public static final String PERMIT         = "permit";
  public static final String DENY           = "deny";
  public static final String INDETERMINATE  = "indeterminate";
  public static final String NOTAPPLICABLE  = "notapplicable";

  // the gathered rule evaluation results:
  ArrayList   evaluationList;
  // the effect of the decision:
  public String      effect;
  // the data retrieval timeout
  public long        timeOut;
  // the obligations: 
  private ObligationsHolder     obligationsHolder;

  // the constructor - initialize the list
  public Decision()
  {
    effect         = INDETERMINATE;
    evaluationList = new ArrayList();

    timeOut = -1;

    obligationsHolder = new ObligationsHolder ();
  }
  
  public ArrayList getEvaluationList()
  {
    return this.evaluationList;
  }
  
  public ObligationsHolder getObligationsHolder ()
  {
    return this.obligationsHolder;
  }  
}
