package examples;

import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponse;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;
import com.bea.security.ssal.BaseRoleManagerWrapper;
import com.bea.security.ssal.SvcType;
import com.bea.security.ssal.micro.MicroSecurityServiceManagerWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.principals.JpsApplicationRole;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.EJBResource;
import weblogic.security.spi.Resource;

/**
 * Does the policy platform's part for the micro security service manager: holds the policy of the
 * application "bank" (the bean Account of module accounts, with the methods open and close; the
 * group tellers may open accounts and is the role teller; nobody may close one), hands the
 * manager its configuration, and asks through its authorization and role services.
 */
public class MicroSecurityServiceExample {

  public static void main(String[] args) throws Exception {
    PDPServiceImpl pdp = new PDPServiceImpl(new HashMap<String, Object>());
    pdp.addApplicationPolicy(bankPolicy());

    Map<String, Object> authorizer = new HashMap<String, Object>();
    authorizer.put("ApplicationDeploymentParent", "//app/policy");
    authorizer.put("SessionEvictionCapacity", 100);
    Map<String, Object> roleMapper = new HashMap<String, Object>(authorizer);
    Map<String, Object> distributor = new HashMap<String, Object>();
    distributor.put("decisionCacheTTL", "30000");
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("AuthorizationProviderConfig", authorizer);
    config.put("RoleMapperProviderConfig", roleMapper);
    config.put("PolicyDistributorConfig", distributor);

    AuthenticatedSubject kernel = new AuthenticatedSubject();
    MicroSecurityServiceManagerWrapper manager = new MicroSecurityServiceManagerWrapper(kernel, config, pdp);
    BaseAuthorizationManagerWrapper authorization =
        (BaseAuthorizationManagerWrapper) manager.getSecurityService(kernel, null, SvcType.AUTHORIZATION);
    BaseRoleManagerWrapper roles = (BaseRoleManagerWrapper) manager.getSecurityService(kernel, null, SvcType.ROLE);

    AuthenticatedSubject alice = user("alice", "tellers");
    AuthenticatedSubject bob = user("bob");
    Resource open = new EJBResource("bank", "accounts", "Account", "open");
    Resource close = new EJBResource("bank", "accounts", "Account", "close");
    Resource other = new EJBResource("shop", "orders", "Order", "open");
    System.out.println("alice may open an account:  " + authorization.isAccessAllowed(alice, open, null));
    System.out.println("bob may open an account:    " + authorization.isAccessAllowed(bob, open, null));
    System.out.println("alice may close an account: " + authorization.isAccessAllowed(alice, close, null));
    System.out.println("alice may open an order of an unknown application: "
        + authorization.isAccessAllowed(alice, other, null));
    System.out.println("opening an account is protected: " + authorization.isProtectedResource(new Subject(), open));
    System.out.println("roles of alice: " + roles.getRoles(alice, open, null).values());
    System.out.println("roles of bob:   " + roles.getRoles(bob, open, null).values());

    ContextHandlerImpl query = new ContextHandlerImpl();
    AccessResponseCollector collector = new AccessResponseCollector();
    query.addElement(new ContextElement("com.bea.security.spi.AccessResponseCollector", collector));
    query.addElement(new ContextElement("com.bea.security.authorization.queryActions", ""));
    query.addElement(new ContextElement("com.bea.security.authorization.queryAtzCache", ""));
    authorization.isAccessAllowed(alice, open, query);
    for (AccessResponse response : collector.getAccessResponses()) {
      for (ContextHandler answer : response.getResponseContexts()) {
        for (String name : answer.getNames()) {
          System.out.println("answer " + name + " = " + answer.getValue(name));
        }
      }
    }
    manager.shutdown();
  }

  private static AuthenticatedSubject user(String name, String... groups) {
    Subject subject = new Subject();
    subject.getPrincipals().add(new WLSUserImpl(name));
    for (String group : groups) {
      subject.getPrincipals().add(new WLSGroupImpl(group));
    }
    return new AuthenticatedSubject(subject);
  }

  private static ApplicationPolicyImpl bankPolicy() {
    ApplicationPolicyImpl bank = new ApplicationPolicyImpl("bank");
    bank.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("<ejb>",
        new LinkedHashSet<String>(Arrays.asList("open", "close")), null, true, '/'));
    bank.getRuntimeResourceManager().add(new ResourceEntry("accounts/Account", "<ejb>"));
    JpsApplicationRole teller = new JpsApplicationRole("bank", "teller");
    bank.getRuntimeApplicationRoleManager().addRole(teller, Arrays.asList(new WLSGroupImpl("tellers")));
    bank.getRuntimePolicyManager().add(new RuntimePolicy("tellers-open", Arrays.asList(teller),
        Arrays.asList(new PermissionEntry(null, "accounts/Account", null, Collections.singleton("open"))),
        Arrays.asList(new RuntimeRule("open", RuntimeRule.EffectType.GRANT, null)), null));
    bank.getRuntimePolicyManager().add(new RuntimePolicy("nobody-closes", Collections.<WLSUserImpl>emptyList(),
        Arrays.asList(new PermissionEntry(null, "accounts/Account", null, Collections.singleton("close"))),
        Arrays.asList(new RuntimeRule("close", RuntimeRule.EffectType.DENY, null)), null));
    return bank;
  }
}
