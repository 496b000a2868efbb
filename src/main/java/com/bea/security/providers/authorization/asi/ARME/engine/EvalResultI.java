/*
 * Holds the result of evaluating one rule: the rule ID, privilege, object, truth value and an
 * ordered list of tagged data items. Each item is kept both in myData, whose order drives the XML
 * output, and in hashData, keyed by tag for lookup, and every append and copy path updates both.
 * The copy constructor shares the source's item objects, while assignOperator gives each copy its
 * own items. toXMLString turns the whole result into one RESULT element.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.AttributeValue;
import com.bea.security.providers.authorization.asi.ARME.evaluator.TruthValue;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/* Rule evaluation result
 * This is an internal class, used by the engine
 */
public class EvalResultI {

  /**
   * Both collections are already empty from their initializers, so these clears change nothing on
   * a new object.
   */
  public EvalResultI (){
    myData.clear();
    hashData.clear();
  }
  /**
   * myTruth is not copied, so the new result's truth stays null until setTruth is called.
   */
  public EvalResultI (EvalResultI er){
    myID = er.myID;
    myPrivilege = er.myPrivilege;
    myObject = er.myObject;
    TaggedDataI taggedDataI;
    Iterator itOfMyData;

    for(itOfMyData = er.myData.iterator();true==itOfMyData.
      hasNext();){
      taggedDataI =(TaggedDataI)itOfMyData.next();
      //shares the tagged data objects of er
      myData.add(taggedDataI);
      hashData.put(taggedDataI.getTag(),taggedDataI);
   }
  }

  public void setRuleID(String id){
    myID = id;
  }
  public int size() {
    return myData.size();
  }
  public void setPrivilege(String priv){
    myPrivilege = priv;
    }

  public void setObject(String obj){
    myObject = obj;
  }

  public void setTruth(TruthValue truth){
    myTruth = truth;
  }

  public String getRuleID(){
    return myID;
  }

  public String getprivilege(){
    return myPrivilege;
  }

 public String getObject(){
    return myObject;
  }

  //stores a copy of the given data
  public void appendData(TaggedDataI data){
    // A null item is ignored, so size() is unchanged.
    if (data != null) {
      TaggedDataI temp = new TaggedDataI(data);
      myData.add(temp);
      hashData.put(temp.getTag(),temp);
    }
  }

  public void appendData(String objectName, AttributeValue data) {
    if (data == null || objectName == null){
      return;
    }
    TaggedDataI td = new TaggedDataI(objectName,data);
    myData.add(td);
    hashData.put(td.getTag(),td);
  }

  /**
   * Unlike the other append methods, this passes true as a third argument to TaggedDataI, and the
   * same null checks apply.
   */
  public void appendDataReference(String name, AttributeValue data){
    if (data == null || name == null){
      return;
    }
    TaggedDataI td = new TaggedDataI(name,data,true);
    myData.add(td);
    hashData.put(td.getTag(),td);
  }

 /**
  * Returns the live list, so changes a caller makes here bypass hashData and the two collections
  * fall out of step.
  */
 public ArrayList getAllData() {
    return myData;
  }
  public TruthValue getTruth(){
    return myTruth;
  }

  /**
   * myTruth is left as it was, so a cleared result still keeps its previous decision.
   */
  public void clear(){
    myData.clear();
    hashData.clear();
    myID = null;
    myObject = null;
    myPrivilege = null;
    }

  /**
   * Fields are appended as they are, so a null ID, object or privilege appears as the text "null".
   * The attribute values are written without escaping.
   */
  public String toXMLString () throws ArmeRuntimeException{
    TaggedDataI taggedDataI;
	StringBuffer rep = new StringBuffer();
    rep.append( "<RESULT rule=\"" );
	rep.append(myID);
	rep.append("\" decision=\"") ;
    // Only TV_TRUE yields GRANT, and any other value, including null, yields DENY.
    if(myTruth == TruthValue.TV_TRUE)
       rep.append("GRANT");

     else
       rep.append("DENY");

     rep.append("\" object=\"");
     rep.append(myObject);
     rep.append( "\" privilege=\"");
	 rep.append(myPrivilege);
	 rep.append("\">");

	for(Iterator itOfTaggedData = myData.iterator();true ==
          itOfTaggedData.hasNext(); ) {
            taggedDataI =(TaggedDataI)itOfTaggedData.next();
            rep.append(taggedDataI.toXMLString()) ;
     }
    rep.append( "</RESULT>");

    return rep.toString();
  }
//deep copy
public EvalResultI assignOperator(EvalResultI er){
    myID = er.myID;
    myPrivilege = er.myPrivilege;
    myObject = er.myObject;
    TaggedDataI newTaggedDataI;
    TaggedDataI taggedDataI;
    //shallow clear
    myData.clear();
    hashData.clear();
    //copy each tagged data
    for(Iterator itOfEvalResultI = er.myData.iterator();true ==itOfEvalResultI.hasNext();)
    {
      taggedDataI = (TaggedDataI)itOfEvalResultI.next();
      newTaggedDataI = new TaggedDataI(taggedDataI);
      myData.add(newTaggedDataI);
      hashData.put(newTaggedDataI.getTag(),newTaggedDataI);
     }
   return (this);
  }
   /**
    * Calls aquire on every item in list order, which includes items shared with another result by
    * the copy constructor.
    */
   public void aquireDataOwnership() {
    TaggedDataI taggedDataI;
    for(Iterator itOfEvalResultI = myData.iterator();true == itOfEvalResultI.hasNext();){
      taggedDataI =(TaggedDataI)itOfEvalResultI.next();
      taggedDataI.aquire();
     }
  }

/**
 * Returns null for an unknown tag. If two items share a tag, the map holds the later one, while
 * myData keeps both.
 */
public TaggedDataI getTaggedDataI(String tag){
    return((TaggedDataI)hashData.get(tag));
  }

  private String myID;
  private String myPrivilege;
  private String myObject;
  private TruthValue myTruth;
  private ArrayList myData  = new ArrayList();
  private Map hashData = new HashMap();
}
