package com.bea.security.ssal.micro;

import com.bea.security.ssal.BaseAuthorizationManagerWrapper;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import oracle.security.jps.internal.policystore.OESLogger;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.AuthorizationProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;

public class MicroAuthorizationManagerWrapper extends BaseAuthorizationManagerWrapper {
   private AuthorizationProvider provider;
  private AccessDecision accessDecision;
   private static final String ARME_RUNTIME_EXCEPTION = "com.bea.security.providers.authorization.asi.InvocationException: ArmeRUNTIME Exception:";

    private static final Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_FRAMEWORK,MicroAuthorizationManagerWrapper.class);

    public MicroAuthorizationManagerWrapper(AuthorizationProvider provider) {
     this.provider = provider; 
     this.accessDecision = provider.getAccessDecision();
    }
    
  
      /**
   *  Check for access using the default authorization manager.
   *  @param subject The AuthenticatedSubject whose access is being checked.
   *  @param roles The roles that "subject" implies for "resource."
   *  @param resource The resource that "subject" would like to access.
   *  @param handler Any context that was available to the caller.
   *  @return true if "subject" is allowed to access "resource."
   */
  @SuppressWarnings("unchecked")
  public boolean isAccessAllowed(AuthenticatedSubject subject,
    Map roles,
    Resource resource,
    ContextHandler handler,
    Direction direction) {
    try {
          Result rs=accessDecision.isAccessAllowed(subject.getSubject(), roles, resource, handler, direction);
                  if (!rs.equals(Result.PERMIT))
                            return false;
                  else
                            return true;
    } catch (Exception ix_jpse) {       
       String eMsg = ix_jpse.toString();
       boolean printStacktrace = ( (eMsg.contains(ARME_RUNTIME_EXCEPTION)) &&
          (eMsg.length() > ARME_RUNTIME_EXCEPTION.length() + 6));
       if (printStacktrace) { 
         LOGGER.log(Level.SEVERE,"JPS-03156"); //Debug logging for catched exception in isAccessAllowed
         if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, "JPS-03156", ix_jpse);               
         } else {
            LOGGER.log(Level.SEVERE,eMsg);            
         }
       } else {
          LOGGER.log(Level.SEVERE, "JPS-03156", ix_jpse);
       }
    }
    return false;
  }

  /**
   *  Check for access using the default decision-maker -- the security service instance.
   *  This signature does not pass role info.
   *
   *  @param subject          The AuthenticatedSubject whose access is being checked.
   *  @param resource         The Resource that "subject" would like to access.
   *  @param handler          Any context that was available to the caller.
   *
   *  @return true if "subject" is allowed to access "resource."
   */
  public boolean isAccessAllowed(
    AuthenticatedSubject subject,
    Resource resource,
    ContextHandler handler) {
    return isAccessAllowed(subject, null, resource, handler, Direction.ONCE);
  }

  /**
   *  Verify that the supplied subject is protected and that there
   *  are security policies set for the resource.
   *  @param subject authenticatedUser.
   *  @param resource the resource
   *  @return true if the resource is protected by security policies
   */
  public boolean isProtectedResource(Subject subject, Resource resource) {
    return accessDecision.isProtectedResource(subject, resource);
  }
  
   public void shutdown() {
        provider.shutdown();
    }
  
}
