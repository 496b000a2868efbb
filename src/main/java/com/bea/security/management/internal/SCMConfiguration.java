package com.bea.security.management.internal;

import com.bea.security.management.ConfigurationException;
import com.bea.security.property.PropertyMetaData;
import com.bea.security.property.PropertySet;
import com.bea.security.scm.client.data.DataObject;
import com.bea.security.scm.client.data.Property;
import com.bea.security.scm.client.provisioning.ProvisioningClient;
import com.bea.security.service.ProviderLoader;
import com.bea.security.utils.Messages;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.JMException;

import org.apache.log4j.Logger;

/**
 * A SCM implementation of the {@link BaseConfiguration} class. This class retrieves configuration information
 * for a realm in the current external realm from SSM. See SSM documentation for how to properly configure SSM
 * so that configuration information is available.
 * 
 * @see BaseConfiguration
 */
public class SCMConfiguration extends BaseConfiguration
{
  /*
   * Constants
   */

  /**
   * The property whose value is the host name of the machine SSM is currently running on.
   */
  public static final String SCM_HOSTNAME_PROPERTY = "wles.scm.hostname";

  /**
   * The default host name if none is specified.
   */
  public static final String DEFAULT_SCM_HOSTNAME_PROPERTY = "127.0.0.1";

  /**
   * The property whose value is the port SSM is currently listening for SCM client connections on.
   */
  public static final String SCM_PORT_PROPERTY = "wles.scm.port";

  /**
   * The location of the configuration key file.
   */
  public static final String SCM_CONFIGURATION_KEY_FILE = "wles.scm.configurationKeyFile";

  /**
   * The default port if none is specified.
   */
  public static final String DEFAULT_SCM_PORT = "2004";

  /**
   * The property that determines if SSL mode is used for the SCM connection.
   */
  public static final String SCM_SSL_MODE_PROPERTY = "wles.scm.useSSL";

  /**
   * The default SSL mode if none is specified.
   */
  public static final String DEFAULT_SCM_SSL_MODE = "true";

  /**
   * The default amount of time to wait for communication with SCM, in milliseconds.
   */
  public static final String DEFAULT_SCM_TIMEOUT = "5000";

  /**
   * The prefix all configuration properties must start with.
   */
  public static final String CONFIGURATION_PROPERTY_PREFIX = "config_";

  /**
   * The property that identifies the provider type.
   */
  public static final String PROVIDER_TYPE_PROPERTY = "config_____wles__internal__mgmtinterface";

  /**
   * The property that identifies the provider order.
   */
  public static final String PROVIDER_ORDER_PROPERTY = "config__order";

  /**
   * The number of times to re-try SCM.
   */
  public static final int RETRY_COUNT = 36;

  /**
   * The default sleep between attempts, in milliseconds.
   */
  public static final int WAIT_TIME = 5000;

  /**
   * The property that defines the retry time.
   */
  public static final String RETRY_TIME_PROPERTY = "retry.time";
  
  /*
   * Static Variables
   */

  /**
   * The logger
   */
  private static Logger LOGGER = Logger.getLogger(SCMConfiguration.class);

  /**
   * The shared client instance for communicating with SCM.
   */
  private static ProvisioningClient scmClient = null;

  /**
   * The connection settings the shared client was created with.
   */
  private static String scmClientSettings = null;

  /*
   * Instance Variables
   */

  /**
   * The ProviderLoader invoked to load providers to get their associated configuration.
   */
  private ProviderLoader loader;

  /**
   * The default constructor.
   */
  public SCMConfiguration()
  {
    // Do nothing. The createConfigurations method does all of the work here.
  }

  /**
   * Creates the configuration of the named realm from its configuration object in SSM.
   *
   * @throws ConfigurationException If the realm's configuration cannot be retrieved, or a provider
   *                                in it cannot be configured.
   */
  private SCMConfiguration(String realmName, Properties properties, ProviderLoader loader)
    throws ConfigurationException
  {
    super(realmName);
    this.loader = loader;
    configureRealm(realmName, properties);
  }
  /**
   * Indicates if SCM configurations can be created from the given set of properties.
   *
   * @param properties The set of property values used to initialize the security service.
   *
   * @return true if a configuration can be created from the given properties, false if it cannot.
   */
  public boolean isCreatableFrom(Properties properties)
  {
    Enumeration keys = properties.propertyNames();
    while (keys.hasMoreElements())
    {
      String propertyName = keys.nextElement().toString();
      String value = properties.getProperty(propertyName);

      if (isRealmNameProperty(propertyName, value))
      {
        if (LOGGER.isDebugEnabled())
        {
          LOGGER.debug("A SCMConfiguration is creatable from the given properties.");
        }

        return true;
      }
    }

    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("A SCMConfiguration is not creatable from the given properties.");
    }

    return false;
  }

  /**
   * Creates one SCM configuration per realm named in the given properties.
   *
   * @param properties     The set of property values used to initialize the security service.
   * @param providerLoader A ProviderLoader object that will be capable of loading and initializing the providers
   *                       configured through this instance.
   *
   * @return A set of created SCMConfiguration objects. At iteration time, the order of the
   *         configurations returned is unspecified.
   * @throws ConfigurationException If no realm name property is found.
   */
  public Set createConfigurations(Properties properties, ProviderLoader providerLoader)
    throws ConfigurationException
  {
    String[] realmNames = getRealmNames(properties);

    if (realmNames == null)
    {
      throw new ConfigurationException(
        Messages.getString("com.bea.security.management.internal.SCMConfiguration.6") +
        Messages.getString("com.bea.security.fs") +
        Messages.getString("com.bea.security.management.internal.SCMConfiguration.7") +
        Messages.getString("com.bea.security.qt") + "wles.realm" + Messages.getString("com.bea.security.qt") +
        Messages.getString("com.bea.security.management.internal.SCMConfiguration.8") +
        Messages.getString("com.bea.security.management.internal.SCMConfiguration.9") +
        Messages.getString("com.bea.security.fs"));
    }

    if (LOGGER.isDebugEnabled())
    {
      LOGGER.debug("Attempting to retrieve configurations for the following realms:");
      for (int i = 0; i < realmNames.length; i++)
      {
        LOGGER.debug("  -" + realmNames[i]);
      }      
    }

    Set result = new HashSet();

    for (int i = 0; i < realmNames.length; i++)
    {
      result.add(new SCMConfiguration(realmNames[i], properties, providerLoader));
    }

    return result;
  }

  /**
   * Retrieves the realm names found in the given property set. The returned values are ordered by
   * their property names, sorted in ascending order.
   *
   * @param properties The set of properties to search.
   *
   * @return A list of realm names, or null if none were found.
   */
  public static String[] getRealmNames(Properties properties)
  {
    List names = new LinkedList();

    Enumeration keys = properties.propertyNames();
    while (keys.hasMoreElements())
    {
      String propertyName = (String) keys.nextElement();
      String value = properties.getProperty(propertyName);

      if (isRealmNameProperty(propertyName, value))
      {
        names.add(propertyName);
      }
    }

    String results[] = null;
    if (names.size() > 0)
    {
      Collections.sort(names);

      results = new String[names.size()];
      Iterator iter = names.iterator();
      int i = 0;

      while (iter.hasNext())
      {
        results[i] = properties.getProperty((String) iter.next());
        i++;
      }
    }

    return results;
  }

  /**
   * Indicates if the given property name and value compose a realm name property or not.
   *
   * @param propertyName  The property name to check.
   * @param value         the property value to verify
   *
   * @return True if the property is a realm name, false if not.
   */
  protected static boolean isRealmNameProperty(String propertyName, String value)
  {
    boolean isRealm = false;

    // A realm property is wles.realm or wles.realm.NNN where NNN is a number.
    if (propertyName.startsWith("wles.realm"))
    {
      isRealm = true;
      int propLength = propertyName.length();
      int realmLength = "wles.realm".length();

      if (propLength > realmLength)
      {
        if (propLength < realmLength + 2)
        {
          // no digit could possibly be after the period
          isRealm = false;
        }
        else
        {
          if (propertyName.charAt(realmLength) != '.')
          {
            isRealm = false;
          }

          // Verify each character after the period is a digit
          for (int i = realmLength + 1; i < propLength; i++)
          {
            if (!Character.isDigit(propertyName.charAt(i)))
            {
              isRealm = false;
              break;
            }
          }
        }
      }
    }
    
    if (isRealm && (value == null || value.length() == 0))
    {
      LOGGER.warn("The realm name property '" + propertyName 
                  + "' does not have a valid "
                  + "realm name (SSM configuration ID) value. Please supply a valid "
                  + "value for this property.");
      isRealm = false;
    }
    
    if (LOGGER.isDebugEnabled() && isRealm)
    {
      LOGGER.debug("Property '" + propertyName + "' is a realm name property.");      
    }

    return isRealm;
  }

  /**
   * Returns the shared SCMClient instance.
   *
   * @param properties Used to obtain the SCM connection parameters.
   *
   * @return The shared SCMClient object.
   *
   * @throws IOException If an I/O error occurs.
   * @throws Exception   If an error occurs creating the instance.
   */
  public static synchronized ProvisioningClient getSCMClient(Properties properties)
    throws IOException, Exception
  {
    String hostname = properties.getProperty(SCM_HOSTNAME_PROPERTY, DEFAULT_SCM_HOSTNAME_PROPERTY);
    int port = Integer.parseInt(properties.getProperty(SCM_PORT_PROPERTY, DEFAULT_SCM_PORT));
    boolean useSSL = Boolean.valueOf(properties.getProperty(SCM_SSL_MODE_PROPERTY, DEFAULT_SCM_SSL_MODE)).booleanValue();
    String keyFile = properties.getProperty(SCM_CONFIGURATION_KEY_FILE);
    if (keyFile == null)
    {
      throw new IOException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.11") +
        SCM_CONFIGURATION_KEY_FILE + Messages.getString("com.bea.security.qt"));
    }

    String settings = hostname + ":" + port + ":" + useSSL + ":" + keyFile;
    if (scmClient == null || !settings.equals(scmClientSettings))
    {
      scmClient = new ProvisioningClient(hostname, port, useSSL, keyFile);
      scmClientSettings = settings;
    }
    return scmClient;
  }

  /**
   * Returns the key to retrieve a realm configuration from SSM.
   *
   * @param realmName The name of the realm.
   *
   * @return The key.
   */
  public static String getKeyForRealm(String realmName)
  {
    return "//cache/" + realmName;
  }

  /**
   * Creates a property set of the given type.
   *
   * @param type The type of the property set to create.
   *
   * @return A PropertySet instance of the given type.
   *
   * @throws ConfigurationException If the property cannot be created.
   */
  private PropertySet createPropertySet(String type) throws ConfigurationException
  {
    try
    {
      return new ProviderPropertySet(type, loader);
    }
    catch (JMException je)
    {
      throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.10") + Messages.getString("com.bea.security.fs"), je);
    }
  }

  /*
   * Private Class Methods
   */

  /**
   * @return the elements of a list value, each unquoted
   */
  public static String[] stripQuotes(String[] elements)
  {
    String[] unquoted = new String[elements.length];
    for (int k = 0; k < elements.length; k++)
    {
      unquoted[k] = AttributeRetrieverConfiguration.stripQuotes(elements[k]);
    }
    return unquoted;
  }

  /**
   * Decodes the given external property name into its actual name.
   *
   * @param propertyName The external name of the property.
   *
   * @return The actual name of the property.
   */
  public static String decodePropertyName(String propertyName)
  {
    String name = null;

    if (propertyName.startsWith(CONFIGURATION_PROPERTY_PREFIX))
    {
      name = propertyName.substring(CONFIGURATION_PROPERTY_PREFIX.length());

      if (name.indexOf("_") != -1)
      {
        StringBuffer buf = new StringBuffer();
        boolean upcase = false;

        for (int i = 0; i < name.length(); i++)
        {
          char c = name.charAt(i);

          if (c == '_')
          {
            upcase = true;
          }
          else if (upcase)
          {
            upcase = false;
            buf.append(Character.toUpperCase(c));
          }
          else
          {
            buf.append(c);
          }
        }

        name = buf.toString();
      }
    }

    return name;
  }

  /**
   * Generates a map from provider name to priority.
   *
   * @param ssmObject The retrieved configuration object.
   *
   * @return A map from provider name to priority.
   */
  public static Map getProviderPriorityMap(DataObject ssmObject)
  {
    Map priorities = new HashMap();
    DataObject[] providers = ssmObject.getObject();

    for (int i = 0; i < providers.length; i++)
    {
      Property[] properties = providers[i].getProperty();
      for (int j = 0; j < properties.length; j++)
      {
        if (PROVIDER_ORDER_PROPERTY.equals(properties[j].getName()))
        {
          priorities.put(providers[i].getName(),
            Integer.valueOf(AttributeRetrieverConfiguration.stripQuotes(properties[j].getValue()).trim()));
        }
      }
    }

    return priorities;
  }

  /**
   * Configures all providers in the external realm with the given name.
   *
   * @param realmName The name of the realm.
   * @param properties The external property set to use.
   *
   * @throws ConfigurationException If the configuration cannot be created
   *                                from the given properties.
   */
  private void configureRealm(String realmName, Properties properties)
    throws ConfigurationException
  {
    DataObject realm = null;
    long waitTime = Long.parseLong(properties.getProperty(RETRY_TIME_PROPERTY, String.valueOf(WAIT_TIME)));

    for (int attempt = 1; realm == null; attempt++)
    {
      try
      {
        realm = getSCMClient(properties).getObject(getKeyForRealm(realmName));
      }
      catch (Exception e)
      {
        if (attempt >= RETRY_COUNT)
        {
          throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.12") +
            realmName + Messages.getString("com.bea.security.qt"), e);
        }
        LOGGER.warn("Could not retrieve the configuration of realm '" + realmName + "' (attempt " + attempt + "): " + e.getMessage());
        try
        {
          Thread.sleep(waitTime);
        }
        catch (InterruptedException ie)
        {
          throw new ConfigurationException(ie.toString(), e);
        }
        continue;
      }
      if (realm == null)
      {
        throw new ConfigurationException(Messages.getString("com.bea.security.management.internal.SCMConfiguration.13") +
          realmName + Messages.getString("com.bea.security.qt"));
      }
    }

    Map priorities = getProviderPriorityMap(realm);
    retrieverConfiguration = new AttributeRetrieverConfiguration();
    DataObject[] providerObjects = realm.getObject();

    for (int i = 0; i < providerObjects.length; i++)
    {
      Property[] providerProperties = providerObjects[i].getProperty();
      String type = null;
      for (int j = 0; j < providerProperties.length; j++)
      {
        if (PROVIDER_TYPE_PROPERTY.equals(providerProperties[j].getName()))
        {
          type = AttributeRetrieverConfiguration.stripQuotes(providerProperties[j].getValue());
        }
      }
      if (type == null)
      {
        continue;
      }

      PropertySet provider = createPropertySet(type);
      for (int j = 0; j < providerProperties.length; j++)
      {
        String name = decodePropertyName(providerProperties[j].getName());
        PropertyMetaData meta = name == null ? null : provider.getSchema().getPropertyMetaData(name);
        if (meta == null)
        {
          continue;
        }
        String[] elements = providerProperties[j].getElement();
        Object value = AttributeRetrieverConfiguration.stripQuotes(providerProperties[j].getValue());
        if (elements.length > 1 || meta.getType().isArray())
        {
          value = stripQuotes(elements);
        }
        provider.put(meta.getName(), meta.convert(value));
      }

      if (LOGGER.isDebugEnabled())
      {
        LOGGER.debug("Configured provider '" + providerObjects[i].getName() + "' of type " + type + " in realm '" + realmName + "'.");
      }
      addProviderConfiguration(provider, providerObjects[i].getName(), (Integer) priorities.get(providerObjects[i].getName()));
    }

    retrieverConfiguration.setAttributeRetrieverXMLConfiguration(providers);
  }
}
