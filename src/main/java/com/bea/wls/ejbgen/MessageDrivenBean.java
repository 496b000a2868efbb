/*
 * Builds the standard and WebLogic deployment descriptor XML for a message-driven bean from the
 * tags on its class. The constructor reads the optional foreign JMS provider tag into fields and
 * collects activation config properties. generateDD writes the standard message-driven element;
 * when the WLS9 option is on it adds the destination settings to the shared activation property
 * collection, and otherwise it writes them in a message-driven-destination element. generateWLDD
 * writes the WebLogic descriptor, choosing JMS or JCA settings and reporting an error when both or
 * neither are tagged.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.XMLStringBuffer;
import org.apache.xmlbeans.impl.jam.JClass;
import com.bea.wls.ejbgen.generators.descriptor.ActivationConfigProperty;
import com.bea.wls.ejbgen.generators.descriptor.StdXMLElementGenerator;
import com.bea.wls.ejbgen.generators.descriptor.WLSXMLElementGenerator;

import java.util.Collection;
import java.util.Properties;

public class MessageDrivenBean 
  extends Bean
  implements StdXMLElementGenerator, WLSXMLElementGenerator
{
  private static final I18N m_res = I18N.getInstance();

  private String m_initialContextFactory   = null;
  private String m_providerURL             = null;
  private String m_connectionFactoryJNDIName = null;
  /**
   * Filled by the constructor from the class tags; under WLS9, generateDD appends more entries
   * before writing them all out.
   */
  private Collection m_activationConfigProps;

  private static final String SUBSCRIPTION_DURABILITY    = "subscription-durability";
  private static final String MESSAGE_SELECTOR  = "message-selector";
  private static final String ACK_MODE   = "acknowledge-mode";

  private static final String MESSAGE_DEST_TYPE = "message-destination-type";
  private static final String DEST_TYPE         = "destination-type";
  private static final String MESSAGE_DRIVEN_DEST = "message-driven-destination";

  /**
   * Set only from the foreign provider tag; a non-null value makes generateWLDD use the
   * resource-link form instead of JNDI names.
   */
  private String m_connectionFactoryLink;
  private String m_jmsAcknowledgeMode;
  
  public MessageDrivenBean(JClass classDoc, EJBGenContext context)
  {
    super(classDoc, Tags.MESSAGE_DRIVEN, context);
    
    // Null when the tag is absent; readNewTags then leaves all four foreign provider fields null.
    Properties foreign = JAMTagParser.findOptionalTag(
      getJAMClassDoc(), Tags.FOREIGN_JMS_PROVIDER,this);
    readNewTags(foreign);

    JAMTagParser tp = new JAMTagParser(this, getJAMClassDoc());
    m_activationConfigProps = tp.findActivationConfigProperties(this);
  }

  /**
   * This method parses the attributes inside the foreign-jms-provider
   * element and sets up the relative values.
   * This is useful if the message driven bean must subscribe to a
   * different provider's destination.
   * @param foreign The properties parsed from the foreign-jms-provider
   * tag, or null if it is absent
  **/
  private void readNewTags(Properties foreign)
  {
    if (null != foreign) 
    {
      m_initialContextFactory  = foreign.getProperty("initial-context-factory");
      m_providerURL            = foreign.getProperty("provider-url");
      m_connectionFactoryJNDIName = foreign.getProperty("connection-factory-jndi-name");
      m_connectionFactoryLink = 
        foreign.getProperty("connection-factory-resource-link");
    }
    // Added whether or not the foreign provider tag was present.
    addTemplateProperty("ejb-name",getEJBName());
  }

  public void setJMSAcknowledgeMode(String ack)
  {
    m_jmsAcknowledgeMode = ack;
  }
  
  /**
   * Wraps one name and value as an activation config entry, so generateDD can add it to the shared
   * collection.
   */
  private ActivationConfigProperty createActivationConfigProp(final String name, final String value) {
		ActivationConfigProperty prop = new ActivationConfigProperty();
		prop.setName(name);
		prop.setValue(value);
		return prop;
	}
  
  @Override
  public void generateDD(XMLStringBuffer xsb) 
  {
    xsb.push("message-driven");
    xsb.addRequired("ejb-name", getEJBName());
    xsb.addRequired("ejb-class",  getFullName());
    xsb.addOptional("messaging-type", getBeanAttribute("messaging-type"));
    xsb.addRequired("transaction-type", getTransactionType());

    // Under WLS9 the destination settings become activation config properties rather than
    // elements; each name is first passed through Utils.convertCase with false.
    if (Options.getInstance().isWLS9()) 
    {
      // put the message-driven-destination settings in the activation config
    	if(getSubscriptionDurability() != null) {
        	// Added only when the bean has a "durable" attribute, since getSubscriptionDurability
        	// returns null otherwise.
        	m_activationConfigProps.add(
    			createActivationConfigProp(Utils.convertCase(SUBSCRIPTION_DURABILITY,false), getSubscriptionDurability()));
        }
      if (null != getBeanAttribute(MESSAGE_SELECTOR))
      {
      	m_activationConfigProps.add(
    			createActivationConfigProp(Utils.convertCase(MESSAGE_SELECTOR,false), getBeanAttribute(MESSAGE_SELECTOR)));
      }
      if (null != getBeanAttribute(ACK_MODE))
      {
      	m_activationConfigProps.add(
    			createActivationConfigProp(Utils.convertCase(ACK_MODE,false), getBeanAttribute(ACK_MODE)));
      }

      // Unlike the entries above, destination type is always added, even when the attribute is
      // absent.
      m_activationConfigProps.add(
    			createActivationConfigProp(Utils.convertCase(DEST_TYPE,false), getBeanAttribute(DEST_TYPE)));
    }
    else 
    { 
    	// generate message-driven-destination attributes
      if (null != getBeanAttribute(MESSAGE_SELECTOR))
      {
        // Selector and acknowledge mode are written directly under message-driven, ahead of the
        // nested message-driven-destination element.
        xsb.addRequired(MESSAGE_SELECTOR, getBeanAttribute(MESSAGE_SELECTOR));
      }
      if (null != getBeanAttribute(ACK_MODE))
      {
        xsb.addRequired(ACK_MODE, getBeanAttribute(ACK_MODE));
      }

      String dtElement = DEST_TYPE;
      // Must be matched by the pop below with the same name, or the element nesting of the rest of
      // the descriptor shifts.
      xsb.push(MESSAGE_DRIVEN_DEST);
      xsb.addRequired(dtElement, getBeanAttribute(DEST_TYPE));

      xsb.addOptional(SUBSCRIPTION_DURABILITY, getSubscriptionDurability());
      xsb.pop(MESSAGE_DRIVEN_DEST);
    }

    // Runs after the WLS9 branch, so the entries it just added are included in the written
    // activation-config.
    generateActivationConfigProperties(xsb);

    generateCommonElements(xsb);

    xsb.pop("message-driven");
  }

  @Override
  public void generateSecurityRoleRef(XMLStringBuffer xsb)
  {
    // message-driven beans generate no security-role-ref
  }
  
  private void generateActivationConfigProperties(XMLStringBuffer xsb) {
  	
  	// An empty collection writes no activation-config element at all.
  	if(m_activationConfigProps.size() > 0) {
		xsb.push("activation-config");
		// The toArray call needs every element to be a StdXMLElementGenerator; any other element
		// type would make it throw ArrayStoreException.
		generateStdDDElements(xsb,
		  (StdXMLElementGenerator[]) m_activationConfigProps.toArray(new StdXMLElementGenerator[m_activationConfigProps.size()]));
		xsb.pop("activation-config");
  	}
  }

  @Override
  public void generateWLDD(XMLStringBuffer xsb) 
  {
    // Written before message-driven-descriptor is opened, so ejb-name sits beside that element
    // rather than inside it.
    xsb.addRequired("ejb-name", getEJBName());
    xsb.push("message-driven-descriptor");

      // DEFAULT EXTENSION ELEMENTS
      generatePool(xsb);      // pool
      generateTimer(xsb);     // timer-descriptor

    // Either destination attribute marks the bean as JMS-based; a resource adapter name marks it
    // as JCA-based.
    boolean isJMSBased = 
      getBeanAttribute("destination-jndi-name") != null ||
      getBeanAttribute("destination-resource-link") != null;

    boolean isJCABased = getBeanAttribute("resource-adapter-jndi-name") != null;

    // In both error branches, no destination or resource adapter elements are written, but the
    // suspend settings and closing steps below still run.
    if (isJMSBased && isJCABased) {
        Utils.error(getEJBName(), getSourcePosition(), m_res.format("errorJCAAndJMSBased", getEJBName()));
    }
    else if (!isJMSBased && !isJCABased) {
        Utils.error(getEJBName(), getSourcePosition(), m_res.format("errorNeitherJCAOrJMSBased", getEJBName()));
    }
    else 
    {
      if (isJMSBased) 
      {
        // The JNDI form is used only when neither a connection factory link nor a destination
        // resource link is given; for example, a bean with only destination-jndi-name gets that
        // name plus the foreign provider values.
        if (null == m_connectionFactoryLink && getBeanAttribute("destination-resource-link") == null)
        {
          xsb.addOptional("destination-jndi-name", getBeanAttribute("destination-jndi-name"));
          xsb.addOptional("initial-context-factory", m_initialContextFactory);
          xsb.addOptional("provider-url", m_providerURL);
          xsb.addOptional("connection-factory-jndi-name",
              m_connectionFactoryJNDIName);
        }
        else
        {
          xsb.addOptional("destination-resource-link",
              getBeanAttribute("destination-resource-link"));
          xsb.addOptional("connection-factory-resource-link",
              m_connectionFactoryLink);
        }
        xsb.addOptional( "jms-polling-interval-seconds",
            getBeanAttribute("jms-polling-interval-seconds"));
        xsb.addOptional( "jms-client-id",
            getBeanAttribute("jms-client-id"));
        xsb.addOptional( "generate-unique-jms-client-id",
            getBeanAttribute("generate-unique-jms-client-id"));
        xsb.addOptional( "durable-subscription-deletion",
            getBeanAttribute("durable-subscription-deletion"));
        String value = getBeanAttribute("max-messages-in-transaction");
        // This is a string comparison, so "0" is left out while "00" or "5" is written.
        if (value != null && !value.equals("0")) {
            xsb.addOptional( "max-messages-in-transaction", value);
        }
      }
      else if (isJCABased) {
        xsb.addOptional("resource-adapter-jndi-name",
                getBeanAttribute("resource-adapter-jndi-name"));
      }
    }

    String value = getBeanAttribute("init-suspend-seconds");
    if (value != null) {
        // A non-numeric value makes parseInt throw NumberFormatException; a value such as "-1" is
        // dropped, while "0" is written.
        int initSuspend = Integer.parseInt(value);
        if (initSuspend >= 0) { // negative value is invalid;
          xsb.addOptional("init-suspend-seconds", getBeanAttribute("init-suspend-seconds"));
        }
    }
    value = getBeanAttribute("max-suspend-seconds");
    if (value != null) {
        int maxSuspend = Integer.parseInt(value);
        if (maxSuspend >= 0) { // negative value is invalid;
          xsb.addOptional("max-suspend-seconds", getBeanAttribute("max-suspend-seconds"));
        }
    }

    xsb.pop("message-driven-descriptor");
      
    generatePostWebLogicEnterpriseBean(xsb);
  }

  private String getTransactionType()
  {
    // Defaults to "Container" when the bean gives no transaction-type.
    String result = getBeanAttribute("transaction-type", "Container");
    return result;
  }

  private String getSubscriptionDurability()
  {
    String result = null;
    String isDurable = getBeanAttribute("durable", null);
    if (null != isDurable)
    {
      // "true" in any letter case gives Durable; any other value, such as "false" or "yes", gives
      // NonDurable; no attribute gives null.
      result = "true".equalsIgnoreCase(isDurable) ? "Durable" : "NonDurable";
    }
    return result;
  }

  //
  // These methods return an empty string rather than null.
  //

  @Override
  public String getLocalName()
  {
    return "";
  }

  @Override
  public String getLocalHomeName()
  {
    return "";
  }

  @Override
  public String getRemoteHomeName()
  {
    return "";
  }

  @Override
  public String getRemoteName()
  {
    return "";
  }
}
