/*
 * Reads the tags of one bean class into the objects a bean is made of. Bean calls each find method
 * once, while it is being built.
 */
package com.bea.wls.ejbgen;

import com.bea.wls.ejbgen.generators.descriptor.Compatibility;
import com.bea.wls.ejbgen.generators.descriptor.IsolationLevel;
import com.bea.wls.ejbgen.generators.descriptor.MethodPermission;
import com.bea.wls.ejbgen.generators.descriptor.WeblogicCompatibility;
import com.bea.wls.ejbgen.methods.BeanMethod;
import org.apache.xmlbeans.impl.jam.JClass;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTagParser
{
  private final Bean m_bean;

  /**
   * @param bean the bean being built
   * @param cls its class
   */
  public BaseTagParser(Bean bean, JClass cls)
  {
    m_bean = bean;
  }

  public Bean getBean()
  {
    return m_bean;
  }

  /** @return the EnvEntry objects */
  public abstract Collection findEnvEntries(Bean ejb);

  public abstract Collection<MethodPermission> findMethodPermissionPatterns(Bean ejb);

  public abstract Collection<IsolationLevel> findIsolationLevelPatterns(Bean ejb);

  public abstract FileGenerationOptions findFileGenerationOptions(Bean ejb);

  public abstract BeanMethod[] findRemoteMethods(Bean ejb);

  public abstract BeanMethod[] findLocalMethods(Bean ejb);

  public abstract BeanMethod[] findRemoteHomeMethods(Bean ejb);

  public abstract BeanMethod[] findLocalHomeMethods(Bean ejb);

  public abstract BeanMethod[] findIdempotentMethods(Bean ejb);

  public abstract BeanMethod[] findServiceEndpointMethods(Bean ejb);

  /** @return the EJBRef objects by reference name */
  public abstract HashMap findEJBRefs(Bean ejb);

  /** @return the EJBLocalRef objects by reference name */
  public abstract HashMap findEJBLocalRefs(Bean ejb);

  /** @return the ResourceRef objects by name */
  public abstract HashMap findResourceRefs(Bean ejb);

  /** @return the ResourceEnvRef objects by name */
  public abstract HashMap findResourceEnvRefs(Bean ejb);

  public abstract BeanMethod[] findRemoteCreateMethods(Bean ejb);

  public abstract BeanMethod[] findLocalCreateMethods(Bean ejb);

  public abstract JarSettings findJarSettings(Bean ejb);

  public abstract String findEJBClientJar(Bean ejb);

  /** @return the RoleMapping objects by role name */
  public abstract HashMap findRoleMappings(Bean ejb);

  /** @return the SecurityRoleRef objects */
  public abstract List findSecurityRoleRefs(Bean ejb);

  public abstract String findValueObjectReference(Bean ejb);

  public abstract Compatibility findCompatibility(Bean ejb);

  public abstract WeblogicCompatibility findWeblogicCompatibility(Bean ejb);

  /** @return the MessageDestination objects */
  public abstract Collection findMessageDestinations(Bean bean);

  /** @return the MessageDestinationRef objects */
  public abstract Collection findMessageDestinationRefs(Bean bean);

  /** @return the ActivationConfigProperty objects */
  public abstract Collection findActivationConfigProperties(Bean bean);
}
