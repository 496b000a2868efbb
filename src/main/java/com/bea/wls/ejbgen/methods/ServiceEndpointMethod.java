/*
 * A service endpoint method is built from a JAM method: its signature and tags go to the
 * BeanMethod constructor under the fixed interface ServiceEndpoint, and then the
 * service-endpoint-method tag found for it supplies the transaction attribute and the permissions.
 */
package com.bea.wls.ejbgen.methods;

import com.bea.wls.ejbgen.JAMTagParser;
import com.bea.wls.ejbgen.SessionBean;
import com.bea.wls.ejbgen.Tags;
import com.bea.wls.ejbgen.Utils;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JMethod;

import java.util.Properties;

/**
 * A method of a stateless session bean that its web service endpoint offers, with the
 * transaction attribute and the roles (or unchecked) of its service-endpoint-method tag.
 */
public class ServiceEndpointMethod extends BeanMethod
{
  public ServiceEndpointMethod(SessionBean ejb, JClass cls, JMethod method)
  {
    // Roles are passed in as null here because they are set from the tag after this call.
    super(ejb,
          method.getReturnType().getQualifiedName(),
          method.getSimpleName(),
          JAMTagParser.convertParameters(method.getParameters()),
          JAMTagParser.convertExceptions(method.getExceptionTypes()),
          null,
          null,
          "ServiceEndpoint",
          null,
          Utils.convertTags(method.getAnnotations(), ejb.getFullName()),
          (String[]) null,
          method.getComment() == null ? null : method.getComment().getText(),
          null);
    Properties p = JAMTagParser.findMethodProperties(cls, method, Tags.SERVICE_ENDPOINT_METHOD,
                                                     ejb.getBeanProperties(), ejb.getEJBName());
    setTransactionAttribute(JAMTagParser.getProperty(p, "transaction-attribute"));
    // The roles are split from one string, and unchecked holds only when the value is "true" in
    // any letter case, so a missing or other value leaves the listed roles in force.
    setMethodPermissions(Utils.parseMultiValueString(JAMTagParser.getProperty(p, "roles")),
                         "true".equalsIgnoreCase(JAMTagParser.getProperty(p, "unchecked")));
  }
}
