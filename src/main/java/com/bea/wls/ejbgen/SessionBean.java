/*
 * Describes a session bean and writes its entries into both the standard deployment descriptor and
 * the WebLogic one. Construction reads the bean's tags, rejects tags that do not fit stateful or
 * stateless beans, and then verifies the bean. generateDD and generateWLDD then emit XML elements
 * into a caller-supplied buffer. Whether the bean is stateful decides most of the output: an
 * explicit "type" attribute is used first, otherwise whether the bean has a create method with
 * parameters.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.generators.descriptor.StdXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WLSXMLElementGenerator;

public class SessionBean extends Bean 
  implements StdXMLElementGenerator, WLSXMLElementGenerator
{
  private final static I18N m_res = I18N.getInstance();

  public SessionBean(JClass classDoc, EJBGenContext context)
  {   
    super(classDoc, Tags.SESSION, context);
    // Runs after the superclass constructor so that bean attributes and the EJB name are already
    // available.
    readNewTags();
  }

  private void readNewTags()
  {
    addTemplateProperty("ejb-name", getEJBName());

    String illegalTag=null;

    // reject tags that do not fit the session type, then verify the bean
    if (isStateful())
    {
      // Only the first offending tag in this order is reported.
      String[] tags = { "max-beans-in-free-pool", "initial-beans-in-free-pool", "is-clusterable", "bean-load-algorithm", "call-router-class-name", "methods-are-idempotent"};
      for (int i=0;i<tags.length; i++)
        if (null != getBeanAttribute(tags[i]))
        {
          illegalTag = tags[i];
          break;
        }
    }
    else if (null != getBeanAttribute("replication-type"))
    {
      illegalTag = "replication-type";
    }
    else if (null != getBeanAttribute("idle-timeout-seconds"))
    {
      illegalTag="idle-timeout-seconds";
    }

    if (null != illegalTag)
      Utils.error(getEJBName(), getSourcePosition(), 
            m_res.format("illegal-tag", isStateful() ? "Stateful" : "Stateless", illegalTag));

    verifyBean();
  }

  public void generateDD(XMLStringBuffer xsb)
  {
    String sessionType="Stateless";

    if (isStateful())
      sessionType="Stateful";

    // The children follow the order the ejb-jar descriptor schema requires for a session element:
    // name, interfaces, service endpoint, class, session type, then transaction type.
    xsb.push("session");
    xsb.addRequired("ejb-name", getEJBName());
    generateRemote(xsb);
    generateLocal(xsb);
    xsb.addOptional("service-endpoint", getServiceEndpoint());
    xsb.addRequired("ejb-class", getFullName());
    xsb.addRequired("session-type", sessionType);
    xsb.addOptional("transaction-type", getTransactionType());
    generateCommonElements(xsb);
    xsb.pop();
  }

  public void generateWLDD(XMLStringBuffer xsb)
  {
    String sbDescriptor="stateless";

    if (isStateful())
      sbDescriptor="stateful";

    // ejb-name is written into whatever element the caller has open, before the type-specific
    // descriptor is pushed.
    xsb.addRequired("ejb-name", getEJBName());
    xsb.push(sbDescriptor + "-session-descriptor");
      
    if (!isStateful())
    {
      generatePool(xsb);
      generateTimer(xsb);
      generateStatelessSessionClustering(xsb);
    }
    else
    {
      // cache-type, idle-timeout-seconds, max-beans-in-cache, session-timeout-seconds, 
      generateStatefulCache(xsb);
      xsb.addOptional("persistent-store-dir", getBeanAttribute("persistent-store-dir"));
      generateStatefulSessionClustering(xsb);
      xsb.addOptional("allow-concurrent-calls", getBeanAttribute("allow-concurrent-calls"));
      xsb.addOptional("allow-remove-during-transaction", getBeanAttribute("allow-remove-during-transaction"));

    }

    xsb.pop(sbDescriptor + "-session-descriptor");
    generatePostWebLogicEnterpriseBean(xsb);
  }

  /**
   * Used only when no explicit "type" attribute is present.
   */
  private boolean isSessionStateful()
  {
    return hasParameterCreateMethod();
  }

  /**
   * The whole stateless-clustering element is skipped unless one of the three attributes or a home
   * tag is present.
   */
  public void generateStatelessSessionClustering(XMLStringBuffer xsb)
  {
    if (null != getBeanAttribute("is-clusterable") ||
        null != getBeanAttribute("bean-load-algorithm") ||
        getBeanAttribute("call-router-class-name") != null || hasHomeTag())
    {
      xsb.push("stateless-clustering");
      Boolean flag=null;
      generateHomeTags(xsb); 
      
      if (null != getBeanAttribute("is-clusterable"))
      {
        // Any value other than "true", ignoring case, becomes "false". For example "TRUE" gives
        // "true" and "yes" gives "false".
        flag = new Boolean("true".equalsIgnoreCase(getBeanAttribute("is-clusterable")));
        xsb.addRequired("stateless-bean-is-clusterable", flag.toString());
      }
      xsb.addOptional("stateless-bean-load-algorithm", getBeanAttribute("bean-load-algorithm"));
      xsb.addOptional("stateless-bean-call-router-class-name", getBeanAttribute("call-router-class-name"));

      xsb.pop("stateless-clustering");
    }
  }

  public void generateStatefulCache(XMLStringBuffer xsb)
  {
    String mbi = getBeanAttribute("max-beans-in-cache");
    String its = getBeanAttribute("idle-timeout-seconds");
    String ct = getBeanAttribute("cache-type");
    String sts = getBeanAttribute("session-timeout-seconds");

    // When none of the four cache attributes is set, no empty stateful-session-cache element is
    // written.
    if (null == mbi && null == its && null == ct && null == sts)
      return;

    xsb.push("stateful-session-cache");
    // The write order differs from the read order above; cache-type is written last.
    xsb.addOptional("max-beans-in-cache", mbi);
    xsb.addOptional("idle-timeout-seconds", its);
    xsb.addOptional("session-timeout-seconds", sts);
    xsb.addOptional("cache-type", ct);
    xsb.pop("stateful-session-cache");
  }

  public void generateStatefulSessionClustering(XMLStringBuffer xsb)
  {
    if (null != getBeanAttribute("replication-type") || hasHomeTag())
    {
      xsb.push("stateful-session-clustering");
      generateHomeTags(xsb); 
      xsb.addOptional("replication-type", getBeanAttribute("replication-type"));
      xsb.pop("stateful-session-clustering");
    }
  }

  public String getTransactionType()
  {
    // Defaults to "Container" when the attribute is absent.
    return getBeanAttribute("transaction-type", "Container");
  }

  private boolean isStateful()
  {
    boolean result = false;

    // An explicit value takes precedence. Any value other than "stateful", ignoring case, means
    // stateless.
    String type = getBeanAttribute("type", null);  
    if (null != type)
    {
      result = type.equalsIgnoreCase("stateful");
    }
    else
    {
      result = isSessionStateful();
    }

    return result;
  }

  public String getServiceEndpoint()
  {
    return getBeanAttribute("service-endpoint");
  }

  public boolean isServiceEndpoint()
  {
    // Only stateless beans can count as service endpoints, even if the attribute is set on a
    // stateful bean.
    return !isStateful() && getServiceEndpoint() != null;
  }
}
