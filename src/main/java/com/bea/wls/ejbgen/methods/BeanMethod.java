/*
 * Holds one bean method's signature together with its deployment settings (transaction attribute,
 * isolation level, interface name, roles, result-type mapping, tags, comment, ordering number) and
 * renders it as Java source, XML or a debug string. Every constructor funnels into init, which
 * stores the values and builds a MethodPermission when roles are present; a role string, where
 * given, is first split with Utils.parseMultiValueString. toJava emits only the optional Javadoc
 * block and the signature up to the closing parenthesis, and subclasses append the throws clause
 * and terminator. equals and hashCode rest on name, parameters and exceptions only, and COMPARATOR
 * orders methods by name or by ordering number.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import com.bea.wls.ejbgen.IBean;
import com.bea.wls.ejbgen.Parameter;
import com.bea.wls.ejbgen.Utils;
import com.bea.wls.ejbgen.XTag;
import com.bea.wls.ejbgen.generators.descriptor.MethodPermission;

import java.util.Arrays;
import java.util.Comparator;

public class BeanMethod
{
  /**
   * Leaves the interface name null; the role string is split into an array before init stores it.
   */
  public BeanMethod(IBean ejb,
      String returnType,
      String name,
      Parameter[] parameters,
      String[] exceptions,
      String tx,
      String isolationLevel,
      String rtm,
      XTag[] tags,
      String roles,
      String comment,
      String orderingNumber)
  {
    init(ejb, 
         returnType,
         name,
         parameters,
         exceptions,
         tx,
         isolationLevel,
         null,
         rtm,
         tags,
         Utils.parseMultiValueString(roles),
         comment,
         orderingNumber);
  }

  public BeanMethod(IBean ejb,
                    String returnType,
                    String name,
                    Parameter[] parameters,
                    String[] exceptions,
                    String tx,
                    String isolationLevel,
                    String intf,
                    String rtm,
                    XTag[] tags,
                    String unparsedRoles,
                    String comment,
                    String orderingNumber)
  {
    init(ejb, 
         returnType,
         name,
         parameters,
         exceptions,
         tx,
         isolationLevel,
         intf,
         rtm,
         tags,
         Utils.parseMultiValueString(unparsedRoles),
         comment,
         orderingNumber);
  }

  /**
   * Takes roles already split, so they are stored as given; the copy constructor goes through
   * here, so roles are not parsed a second time.
   */
  public BeanMethod(IBean ejb,
                    String returnType,
                    String name,
                    Parameter[] parameters,
                    String[] exceptions,
                    String transactionAttribute,
                    String isolationLevel,
                    String intf,
                    String rtm,
                    XTag[] tags,
                    String[] roles,
                    String comment,
                    String orderingNumber)
  {
    init(ejb, 
         returnType,
         name,
         parameters,
         exceptions,
         transactionAttribute,
         isolationLevel,
         intf,
         rtm,
         tags,
         roles,
         comment,
         orderingNumber);
  }

  /**
   * Passes null for isolation level, interface and ordering number, so methods built this way
   * always sort by name in COMPARATOR.
   */
  public BeanMethod(IBean ejb,
                    String returnType,
                    String name,
                    Parameter[] parameters,
                    String[] exceptions,
                    String transactionAttribute,
                    String rtm,
                    XTag[] tags,
                    String roles,
                    String comment)
  {
    init(ejb, 
         returnType,
         name,
         parameters,
         exceptions,
         transactionAttribute,
         null,
         null,
         rtm,
         tags,
         Utils.parseMultiValueString(roles),
         comment,
         null);
  }

  /**
   * Shares the source's parameter, exception, tag and role arrays rather than duplicating them,
   * and builds a fresh MethodPermission from the roles; the retry count is not carried over and
   * starts at 0.
   */
  public BeanMethod(BeanMethod bm)
  {
    this(bm.getEJB(), 
         bm.getReturnType(), 
         bm.getName(), 
         bm.getParameters(),
         bm.getExceptions(),
         bm.getTransactionAttribute(),
         bm.getIsolationLevel(),
         bm.getIntf(),
         bm.getResultTypeMapping(), /*rtm*/
         bm.getTags(),
         bm.getRoles(), /*roles*/
         bm.getComment(),
         bm.getOrderingNumber());
  }
  
  
  private void init(IBean ejb,
                    String returnType,
                    String name,
                    Parameter[] parameters,
                    String[] exceptions,
                    String transactionAttribute,
                    String isolationLevel,
                    String intf,
                    String rtm,
                    XTag[] tags,
                    String[] roles,
                    String comment,
                    String orderingNumber)
  {
    m_ejb = ejb;
    m_returnType = returnType;
    m_name = name;
    m_parameters = parameters;
    m_exceptions = exceptions;
    setTransactionAttribute(transactionAttribute);
    m_isolationLevel = isolationLevel;
    setMethodIntf(intf);
    
    m_tags = tags;
    m_resultTypeMapping = rtm;

    m_comment = comment;
    
    // Runs after most fields are set, so MethodPermission receives a this whose name, parameters
    // and interface are already in place; only the ordering number is assigned later.
    setMethodPermissions(roles, false);
    
    m_orderingNumber = orderingNumber;
  }
  
  protected void setTransactionAttribute(String txnAttribute)
  {
    m_transactionAttribute = txnAttribute;
  }
  
  /**
   * With unchecked true the roles are still stored, but the permission gets null roles and the
   * unchecked flag. With unchecked false a permission is built only for non-null roles; otherwise
   * m_methodPermission keeps its previous value, which is null during construction.
   */
  protected void setMethodPermissions(String[] roles, boolean unckecked)
  {
    m_roles = roles;
    if(unckecked)
      m_methodPermission = new MethodPermission(this, null, true);
    else
      if(null != m_roles)
        m_methodPermission = new MethodPermission(this, m_roles, false);
  }
  
  public void setMethodIntf(String mi)
  {
    m_intf = mi;
  }
  
  public String getComment()
  {
    return m_comment;
  }
  
  public void setComment(String s)
  {
    m_comment = s;
  }

  
  public MethodPermission getMethodPermission()
  {
    return m_methodPermission;
  }
  
  public String getIntf()
  {
    return m_intf;
  }

  public String getEJBName()
  {
    return m_ejb.getEJBName();
  }

  public IBean getEJB()
  {
    return m_ejb;
  }

  public String[] getRoles()
  {
    return m_roles;
  }
  
  private XTag[] getTags()
  {
    return m_tags;
  }

  public String getName()
  {
    return m_name;
  }

  public String getTransactionAttribute()
  {
    return m_transactionAttribute;
  }


  public String getIsolationLevel()
  {
    return m_isolationLevel;
  }
  /**
   * Stays 0 unless setRetryOnRollbackCount is called.
   */
  public int getRetryOnRollbackCount()
  {
    return m_retryCount;
  }
    
  public void setRetryOnRollbackCount(int value)
  {
    m_retryCount = value;
  }
  
  /**
   * The raw m_returnType goes through Utils.fixType here, while toJava passes it through
   * Utils.rewriteType instead, so the two outputs can differ.
   */
  public String getReturnType()
  {
    return Utils.fixType(m_returnType);
  }

  @Override
  public boolean equals(Object o) {
    if (null==o) {
      return false;
    }
    if (this == o) {
      return true;
    }

    // Objects with different hashes cannot be equal, so this cheap test rejects most mismatches
    // before the cast and the array comparisons.
    if (o.hashCode() != hashCode()) {
      return false;
    }
    // Anything that is not a BeanMethod fails the cast and is reported unequal; two subclasses of
    // different kinds with the same name, parameters and exceptions compare equal.
    try {
      BeanMethod o2 = (BeanMethod) o;

      return (o2.getName().equals(getName()) 
              && Arrays.equals(o2.getParameters(), getParameters())
              && Arrays.equals(o2.getExceptions(), getExceptions()));
    } catch (ClassCastException ex) {
      return false;
    }
  }

  /**
   * XOR of the name hash with each parameter and exception hash, so order does not matter and a
   * value appearing twice cancels out: parameters (p, p) leave just the name's hash. Null arrays
   * contribute nothing, but m_name must be non-null.
   */
  @Override
  public int hashCode() {
    int result = m_name.hashCode();
    if (null!=m_parameters) {
      for (Parameter m_parameter : m_parameters) result ^= m_parameter.hashCode();
    }
    if (null!=m_exceptions) {
      for (String m_exception : m_exceptions) result ^= m_exception.hashCode();
    }
    return result;
  }

  public void toXML(XMLStringBuffer xsb)
  {
    Utils.methodToXML(xsb, "", getEJBName(), getIntf(), getName(), getParameters());
  }


  /**
   * Builds an optional Javadoc block from the comment and tags, then "  public <type>
   * <name>(<params>) " with a trailing space and no terminator. m_parameters must be non-null
   * here.
   */
  public String toJava()
  {
    StringBuffer result = new StringBuffer();

    // print the methods comment, if any.
    //
    if (null != m_tags || Utils.isNonEmptyString(getComment())) {
      StringBuffer contentComment = null;
      
      if (Utils.isNonEmptyString(getComment())) {
        if (null == contentComment) contentComment = new StringBuffer();  
        contentComment.append("   * " + getComment() + "\n");
      }
    
      if(null != m_tags)
	for (int i=0; i<m_tags.length; i++)
	  {
	      String tagName = m_tags[i].getName();
	      // ejbgen: metadata tags should not be output
	      if (-1 == tagName.indexOf("ejbgen:")) {

		  JAnnotationValue[] values = m_tags[i].getAnnotation().getValues();
		  // Only the first annotation value is printed; a tag with no values prints "@name "
		  // followed by an empty string.
		  String content = (null!=values&&values.length>0) ? values[0].asString(): "";
          if (null == contentComment) contentComment = new StringBuffer();
		  contentComment.append("   * @"+tagName+" "+content+"\n");
	      }
	  }
      
      if (null!=contentComment) {
	  String s = "\n  /**\n" +
              contentComment.toString() +
              "   */\n";
	  result.append(s);
      }
    }
    result.append("  public " + Utils.rewriteType(m_returnType) + " "+ m_name);

    result.append("(");
    for (int i=0; i<m_parameters.length; i++) {
        if (i>0) {
            result.append(", ");
        }
        result.append(m_parameters[i].toJava());
    }
    result.append(") ");
    
    return result.toString();
  }

  public Parameter[] getParameters()
  {
    return m_parameters;
  }

  public String[] getExceptions()
  {
    return m_exceptions;
  }

  public void setExceptions(String[] exceptions) {
    m_exceptions = exceptions;
  }
  public String getResultTypeMapping() {
    return m_resultTypeMapping;
  }

  @Override
  public String toString() {
    String result = "[BeanMethod " + m_name + "(";
    // Each parameter type is followed by a space, so a method foo(int, String) prints as
    // "[BeanMethod foo(int String )]".
    if (m_parameters.length > 0) {
      for (int i = 0; i < m_parameters.length; i++) {
          result += m_parameters[i].getType() + " ";
      }
    }
    result += ")]";

    return result;

  }

  /**
   * Sorts by name unless both ordering numbers are non-null, in which case their numeric
   * difference decides. A number that fails to parse counts as 0, and if either parses to -1 the
   * name order stands. Example: "3" against "10" gives 3 - 10 = -7, so "3" sorts first whatever
   * the names; "x" against "2" gives 0 - 2 = -2.
   */
  public static final Comparator<BeanMethod> COMPARATOR = new Comparator<BeanMethod>() {
    public int compare(BeanMethod c1, BeanMethod c2) {
      int result = c1.getName().compareTo (c2.getName());
      if (null != c1.getOrderingNumber() && null != c2.getOrderingNumber()) {
	int n1, n2;
	try {
	  n1 = Integer.parseInt(c1.getOrderingNumber());
	} catch (NumberFormatException nfe) {
	  n1 = 0;
	}
	try {
	  n2 = Integer.parseInt(c2.getOrderingNumber());
	} catch (NumberFormatException nfe) {
	  n2 = 0;
	}
	if (-1 != n1 && -1 != n2) result = n1 - n2;
      }
      return result;
    }
  };

  private String getOrderingNumber() {
    return m_orderingNumber;
  }


  private IBean m_ejb;
  private String m_returnType;
  private String m_name;
  private Parameter[] m_parameters;
  private String[] m_exceptions;
  private String m_transactionAttribute;
  private String m_isolationLevel;
  private String m_intf;
  private String m_resultTypeMapping;
  private XTag[] m_tags;
  private String[] m_roles;
  /**
   * Null until setMethodPermissions builds one.
   */
  private MethodPermission m_methodPermission;
  private String m_comment;
  /**
   * Kept as text; only COMPARATOR parses it.
   */
  private String m_orderingNumber;
  private int m_retryCount;
}
