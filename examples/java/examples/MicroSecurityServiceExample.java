/*
 * Builds an in-memory policy decision point that holds one application policy, wraps it in the
 * micro security service manager, and sends decisions and management queries through it. main adds
 * bankPolicy to the PDP, passes three configuration maps to MicroSecurityServiceManagerWrapper,
 * and gets the authorization and role services from it with the kernel subject. Decisions are
 * printed for alice, a member of tellers, and for bob, who has no group; then ask sends queries
 * and cache commands as context elements and collects the answers. After the manager shuts down,
 * the same authorizer map and PDP start an AuthorizationProviderImpl directly, and its
 * SecurityServices supply an auditor that prints each decision's performance data. user builds the
 * subjects, and grant builds the grant policies for bankPolicy.
 */
package examples;

import com.bea.security.micro.Util;
import com.bea.security.providers.authorization.asi.AuthorizationProviderImpl;
import com.bea.security.quark.CredDeclaration;
import com.bea.security.service.AuditAtzPerfEventImpl;
import com.bea.security.service.ContextHandlerImpl;
import com.bea.security.spi.AccessResponse;
import com.bea.security.spi.AccessResponseCollector;
import com.bea.security.spi.perf.PerfExtDataRetriever;
import com.bea.security.ssal.BaseAuthorizationManagerWrapper;
import com.bea.security.ssal.BaseRoleManagerWrapper;
import com.bea.security.ssal.SvcType;
import com.bea.security.ssal.micro.MicroSecurityServiceManagerWrapper;

import java.io.FilePermission;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.jps.az.common.info.AttributeEntry;
import oracle.security.jps.az.common.info.Expression;
import oracle.security.jps.az.common.info.PermissionEntry;
import oracle.security.jps.az.common.info.PermissionsWithEffect;
import oracle.security.jps.az.common.info.ResourceEntry;
import oracle.security.jps.az.common.info.ResourceTypeEntry;
import oracle.security.jps.az.common.info.RuleExpressionEntry;
import oracle.security.jps.az.common.info.RuntimePolicy;
import oracle.security.jps.az.common.info.RuntimeRule;
import oracle.security.jps.az.internal.runtime.policy.ApplicationPolicyImpl;
import oracle.security.jps.az.internal.runtime.service.PDPServiceImpl;
import oracle.security.jps.principals.JpsApplicationRole;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.OpssBoolean;
import oracle.security.jps.service.policystore.info.OpssString;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.principal.WLSUserImpl;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.EJBResource;
import weblogic.security.spi.AuditEvent;
import weblogic.security.spi.AuditorService;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;

/**
 * Does the policy platform's part for the micro security service manager: holds the policy of the
 * application "bank" (the beans Account, with its part savings, and Loan of module accounts, with
 * the methods open and close; the group tellers is the role teller, which may open accounts and
 * read the file /tmp/bank; anybody may open savings, and loans at the main branch; nobody may close
 * an account), hands the manager its configuration, and asks through its authorization and role
 * services: decisions, protection, roles, then the queries and cache controls of the context
 * handler. Last it does a server host's part: it starts the authorization provider with services
 * whose auditor prints the extended performance data of each decision.
 */
public class MicroSecurityServiceExample {

  public static void main(String[] args) throws Exception {
    // The PDP starts from an empty property map; the bank policy is added before the manager is
    // built on it, so later decisions can see it.
    PDPServiceImpl pdp = new PDPServiceImpl(new HashMap<String, Object>());
    pdp.addApplicationPolicy(bankPolicy());

    Map<String, Object> authorizer = new HashMap<String, Object>();
    authorizer.put("ApplicationDeploymentParent", "//app/policy");
    authorizer.put("SessionEvictionCapacity", 100);
    // The role mapper gets its own copy of the same two settings, so later changes to authorizer
    // would not reach it.
    Map<String, Object> roleMapper = new HashMap<String, Object>(authorizer);
    Map<String, Object> distributor = new HashMap<String, Object>();
    // The distributor setting is passed as text; the same map goes to the provider's initialize
    // further down.
    distributor.put("decisionCacheTTL", "30000");
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("AuthorizationProviderConfig", authorizer);
    config.put("RoleMapperProviderConfig", roleMapper);
    config.put("PolicyDistributorConfig", distributor);

    AuthenticatedSubject kernel = new AuthenticatedSubject();
    // The kernel subject is used both to build the manager and to ask it for each service.
    MicroSecurityServiceManagerWrapper manager = new MicroSecurityServiceManagerWrapper(kernel, config, pdp);
    BaseAuthorizationManagerWrapper authorization =
        (BaseAuthorizationManagerWrapper) manager.getSecurityService(kernel, null, SvcType.AUTHORIZATION);
    BaseRoleManagerWrapper roles = (BaseRoleManagerWrapper) manager.getSecurityService(kernel, null, SvcType.ROLE);

    AuthenticatedSubject alice = user("alice", "tellers");
    AuthenticatedSubject bob = user("bob");
    // An EJBResource takes application, module, bean and method; other names an application for
    // which the PDP holds no policy.
    Resource open = new EJBResource("bank", "accounts", "Account", "open");
    Resource close = new EJBResource("bank", "accounts", "Account", "close");
    Resource other = new EJBResource("shop", "orders", "Order", "open");
    System.out.println("alice may open an account:  " + authorization.isAccessAllowed(alice, open, null));
    System.out.println("bob may open an account:    " + authorization.isAccessAllowed(bob, open, null));
    // The nobody-closes DENY rule in bankPolicy covers this request, although alice is a teller.
    System.out.println("alice may close an account: " + authorization.isAccessAllowed(alice, close, null));
    System.out.println("alice may open an order of an unknown application: "
        + authorization.isAccessAllowed(alice, other, null));
    // Protection is asked with an empty Subject that holds no user or group.
    System.out.println("opening an account is protected: " + authorization.isProtectedResource(new Subject(), open));
    // getRoles returns a map whose values are printed; bankPolicy maps alice's group tellers to
    // teller, and bob has no group.
    System.out.println("roles of alice: " + roles.getRoles(alice, open, null).values());
    System.out.println("roles of bob:   " + roles.getRoles(bob, open, null).values());

    // Each query name below is this prefix plus the operation; ask sends it as a context element
    // with the given value.
    String queries = "com.bea.security.authorization.";
    ask(authorization, alice, open, queries + "queryActions", "");
    // A request may carry several name-value pairs; this one adds queryAllResources=true next to
    // queryResources.
    ask(authorization, alice, open, queries + "queryResources", "", queries + "queryAllResources", "true");
    ask(authorization, bob, open, queries + "queryResourceActions", "");
    // The permissions answer is taken from the returned map under the attrQueryPermissionsResult
    // name, which ask does not print, and is tested against a FilePermission that matches the
    // files grant in bankPolicy.
    Object permissions = ask(authorization, alice, open, queries + "queryPermissions", "")
        .get(queries + "attrQueryPermissionsResult");
    System.out.println("  alice may read /tmp/bank: "
        + ((PermissionsWithEffect) permissions).implies(new FilePermission("/tmp/bank", "read")));
    ask(authorization, alice, open, queries + "queryAtzCache", "");
    // Cache queries come before and after each flush, so the printed answers show the cache before
    // flushing, after flushing with the value bob, and after flushing with an empty value.
    ask(authorization, alice, open, queries + "flushAtzCache", "bob");
    ask(authorization, alice, open, queries + "queryAtzCache", "");
    ask(authorization, alice, open, queries + "flushAtzCache", "");
    ask(authorization, alice, open, queries + "queryAtzCache", "", queries + "queryCacheFlushTimeStamp", "");
    // Caching is disabled and then enabled again for the application bank, with a check after each
    // change.
    ask(authorization, alice, open, queries + "disableDecisionCacheForApp", "bank");
    ask(authorization, alice, open, queries + "isDecisionCacheDisabledForApp", "bank");
    ask(authorization, alice, open, queries + "enableDecisionCacheForApp", "bank");
    ask(authorization, alice, open, queries + "isDecisionCacheDisabledForApp", "bank");
    // The manager is shut down before the provider below is started on the same PDP.
    manager.shutdown();

    // A host that hands the authorization provider its services gets a performance event per decision.
    SecurityServices services = new SecurityServices() {
      public AuditorService getAuditorService() {
        return new AuditorService() {
          public void providerAuditWriteEvent(AuditEvent event) {
            // Each audit event is cast to AuditAtzPerfEventImpl; retrieveExtData runs before the
            // getters read the function data and the cache hits.
            PerfExtDataRetriever data = ((AuditAtzPerfEventImpl) event).getExtDataRetriever();
            data.retrieveExtData();
            System.out.println(event + ", functions " + Arrays.asList(data.getFuncExtData())
                + ", cache hits " + data.getCacheHits());
          }
        };
      }
    };
    AuthorizationProviderImpl provider = new AuthorizationProviderImpl();
    // The authorizer map becomes a provider MBean of the ASI authorization provider type; the
    // distributor map and an engine instance made from the same PDP complete the arguments.
    provider.initialize(Util.convertMapIntoProviderMBean(
        "com.bea.security.providers.authorization.asi.ASIAuthorizationProviderMBean", authorizer),
        services, distributor, Util.newARMEInstance(pdp));
    ContextHandlerImpl mainBranch = new ContextHandlerImpl();
    // The branch element supplies the branch attribute declared in bankPolicy, which the loans
    // rule compares with main.
    mainBranch.addElement(new ContextElement("branch", "main"));
    Resource loan = new EJBResource("bank", "accounts", "Loan", "open");
    System.out.println("alice may open a loan at the main branch: "
        + provider.isAccessAllowed(alice.getSubject(), null, loan, mainBranch, Direction.ONCE));
    // A second identical request, whose result is dropped, gives the auditor a second event to
    // print for the same request.
    provider.isAccessAllowed(alice.getSubject(), null, loan, mainBranch, Direction.ONCE);
    provider.shutdown();
  }

  /**
   * Asks with the context names and values, and prints and returns the answers that the provider
   * puts into the collector.
   */
  private static Map<String, Object> ask(BaseAuthorizationManagerWrapper authorization, AuthenticatedSubject subject,
      Resource resource, String... namesAndValues) {
    // The collector goes in under the name com.bea.security.spi.AccessResponseCollector, where the
    // provider puts its answers.
    ContextHandlerImpl request = new ContextHandlerImpl();
    AccessResponseCollector collector = new AccessResponseCollector();
    request.addElement(new ContextElement("com.bea.security.spi.AccessResponseCollector", collector));
    // namesAndValues is read in pairs: with an odd count the last name has no value and the loop
    // throws ArrayIndexOutOfBoundsException, and with no arguments the print below throws.
    for (int i = 0; i < namesAndValues.length; i += 2) {
      request.addElement(new ContextElement(namesAndValues[i], namesAndValues[i + 1]));
    }
    System.out.println("asked " + namesAndValues[0] + " " + namesAndValues[1]);
    // The decision itself is ignored; only the answers in the collector are used.
    authorization.isAccessAllowed(subject, resource, request);
    Map<String, Object> answers = new HashMap<String, Object>();
    for (AccessResponse response : collector.getAccessResponses()) {
      for (ContextHandler answer : response.getResponseContexts()) {
        for (String name : answer.getNames()) {
          // Answers from all responses go into one map, so a later value for a name replaces an
          // earlier one.
          answers.put(name, answer.getValue(name));
          // Names that start with oracle. and the permissions result stay in the map but are not
          // printed.
          if (!name.startsWith("oracle.") && !name.endsWith("attrQueryPermissionsResult")) {
            System.out.println("  " + name + " = " + answer.getValue(name));
          }
        }
      }
    }
    return answers;
  }

  /**
   * Builds a subject with one user principal and one group principal for each group name, or none
   * when no groups are given.
   */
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
    // One resource type <ejb> with the actions open and close; the character '/' matches the
    // separator used in the resource names below.
    bank.getRuntimeResourceTypeManager().add(new ResourceTypeEntry("<ejb>",
        new LinkedHashSet<String>(Arrays.asList("open", "close")), null, true, '/'));
    for (String name : new String[] {"accounts/Account", "accounts/Account/savings", "accounts/Loan"}) {
      bank.getRuntimeResourceManager().add(new ResourceEntry(name, "<ejb>"));
    }
    // Declares branch as a string attribute, which the condition of the loans grant reads.
    bank.getRuntimeExtensionsManager().getSymbolTable().add(new CredDeclaration("branch", CredDeclaration.STRING));
    JpsApplicationRole teller = new JpsApplicationRole("bank", "teller");
    // Maps the group tellers to the application role teller.
    bank.getRuntimeApplicationRoleManager().addRole(teller, Arrays.asList(new WLSGroupImpl("tellers")));
    grant(bank, "tellers-open", teller, null, "accounts/Account", "open", null);
    // A null role grants to everybody, because grant then passes an empty principal list.
    grant(bank, "savings", null, null, "accounts/Account/savings", "open", null);
    grant(bank, "loans", null, null, "accounts/Loan", "open", new RuleExpressionEntry<OpssBoolean>(
        new Expression("STRING_EQUAL", new AttributeEntry<DataType>("branch"), new OpssString("main"))));
    // With a permission class, the resource and action are a file path and read instead of an ejb
    // resource and method.
    grant(bank, "files", teller, "java.io.FilePermission", "/tmp/bank", "read", null);
    // nobody-closes has no principals and one DENY rule named close, with no condition, for close
    // on accounts/Account.
    bank.getRuntimePolicyManager().add(new RuntimePolicy("nobody-closes", Collections.<WLSUserImpl>emptyList(),
        Arrays.asList(new PermissionEntry(null, "accounts/Account", null, Collections.singleton("close"))),
        Arrays.asList(new RuntimeRule("close", RuntimeRule.EffectType.DENY, null)), null));
    return bank;
  }

  /** Grants the action on the resource to the role, or to everybody, if the condition holds. */
  private static void grant(ApplicationPolicyImpl application, String name, JpsApplicationRole role,
      String permissionClass, String resource, String action, RuleExpressionEntry<OpssBoolean> condition) {
    // Each grant becomes one policy with a single permission entry for one action and one GRANT
    // rule that has the same name as the policy.
    application.getRuntimePolicyManager().add(new RuntimePolicy(name,
        role == null ? Collections.<WLSUserImpl>emptyList() : Arrays.asList(role),
        Arrays.asList(new PermissionEntry(permissionClass, resource, null, Collections.singleton(action))),
        Arrays.asList(new RuntimeRule(name, RuntimeRule.EffectType.GRANT, condition)), null));
  }
}
