/*
 * Maps descriptor interface names to the names of their BeanInfo implementation classes, using a
 * fixed table that is filled once when the class loads and is reached through one shared instance.
 * getImplementationClassName looks up a single interface and getInterfaces lists every key in the
 * table. getInterfacesWithRoleInfo copies a list that this class never adds to, so it always
 * returns an empty array. After the static block neither collection changes, so calls share no
 * mutable state.
 */
package com.bea.common.management.configuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import weblogic.utils.codegen.ImplementationFactory;
import weblogic.utils.codegen.RoleInfoImplementationFactory;

public class BeanInfoFactory implements RoleInfoImplementationFactory
{
	/**
	 * Keys are fully qualified interface names and values are fully qualified BeanInfo class
	 * names; the static block below adds ten pairs and nothing else writes to the map.
	 */
	private static final Map interfaceMap = new HashMap (
		10 
	);

  static {
		interfaceMap.put (
			"com.bea.common.management.configuration.NamedSQLConnectionMBean",
			"com.bea.common.management.configuration.NamedSQLConnectionMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBean",
			"com.bea.common.management.configuration.NamedSQLConnectionLookupServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.JAXPFactoryServiceMBean",
			"com.bea.common.management.configuration.JAXPFactoryServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBean",
			"com.bea.common.management.configuration.LDAPSSLSocketFactoryLookupServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.CSSConfigMBean",
			"com.bea.common.management.configuration.CSSConfigMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.StoreServiceMBean",
			"com.bea.common.management.configuration.StoreServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.SingleSignOnServicesMBean",
			"com.bea.common.management.configuration.SingleSignOnServicesMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.SAMLKeyServiceMBean",
			"com.bea.common.management.configuration.SAMLKeyServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.SAMLSingleSignOnServiceMBean",
			"com.bea.common.management.configuration.SAMLSingleSignOnServiceMBeanImplBeanInfo"
		);
		interfaceMap.put (
			"com.bea.common.management.configuration.LegacyDomainInfoMBean",
			"com.bea.common.management.configuration.LegacyDomainInfoMBeanImplBeanInfo"
		);
  	}
	/**
	 * Private and never appended to, so the role-info interface list stays empty.
	 */
	private static final ArrayList roleInfoList = new ArrayList(
		0 
	);
	private static final BeanInfoFactory SINGLETON = new BeanInfoFactory();

	public static final ImplementationFactory getInstance()
	{
		return SINGLETON;
	}

	public String getImplementationClassName( String interfaceName)
	{ 
	  // An interface name that is not a key, including one that differs only in case, yields null
	  // because HashMap.get returns null for absent keys.
	  return( (String)interfaceMap.get(interfaceName) );
	}

	public String[] getInterfaces()
	{
	  Set keySet = interfaceMap.keySet();
	  // A fresh array each call, ordered by HashMap iteration rather than by the order of the put
	  // calls.
	  return((String[])keySet.toArray(new String[keySet.size()]) );
	}

	public String[] getInterfacesWithRoleInfo()
	{
	  return((String[])roleInfoList.toArray(new String[roleInfoList.size()]) );
	}

	public String getRoleInfoImplementationFactoryTimestamp()
	{
		// A fixed literal, the same on every call and not computed from the table.
		return "1182876889687";
	}
}
