// Stand-in for the management host's security realm bean implementation (weblogic.management.security.RealmMBeanImpl): a descriptor bean with its name (set, compared, updated and copied) and the providers it is given.
package weblogic.management.security;

import java.util.List;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

public class RealmMBeanImpl extends AbstractDescriptorBean implements RealmMBean {

  private String name;
  private AuditorMBean[] auditors = new AuditorMBean[0];
  private AuthenticationProviderMBean[] authenticationProviders = new AuthenticationProviderMBean[0];
  private AuthorizerMBean[] authorizers = new AuthorizerMBean[0];
  private AdjudicatorMBean adjudicator;
  private RoleMapperMBean[] roleMappers = new RoleMapperMBean[0];
  private CredentialMapperMBean[] credentialMappers = new CredentialMapperMBean[0];

  public RealmMBeanImpl() {
  }

  public RealmMBeanImpl(DescriptorBean parent, int propIndex) {
    super(parent, propIndex);
  }

  public String getName() {
    return name;
  }

  public void setName(String value) {
    String old = name;
    name = value;
    _postSet(0, old, value);
  }

  public String wls_getDisplayName() {
    return name;
  }

  public AuditorMBean[] getAuditors() {
    return auditors;
  }

  /**
   * The provider setters here only store the array and announce no change, unlike the server's
   * generated bean setters, which report each change through _postSet; here only Name, at property
   * index 0, takes part in diff, update and copy.
   */
  public void setAuditors(AuditorMBean[] auditors) {
    this.auditors = auditors;
  }

  public AuthenticationProviderMBean[] getAuthenticationProviders() {
    return authenticationProviders;
  }

  public void setAuthenticationProviders(AuthenticationProviderMBean[] providers) {
    this.authenticationProviders = providers;
  }

  public AuthorizerMBean[] getAuthorizers() {
    return authorizers;
  }

  public void setAuthorizers(AuthorizerMBean[] authorizers) {
    this.authorizers = authorizers;
  }

  public AdjudicatorMBean getAdjudicator() {
    return adjudicator;
  }

  public void setAdjudicator(AdjudicatorMBean adjudicator) {
    this.adjudicator = adjudicator;
  }

  public RoleMapperMBean[] getRoleMappers() {
    return roleMappers;
  }

  public void setRoleMappers(RoleMapperMBean[] roleMappers) {
    this.roleMappers = roleMappers;
  }

  public CredentialMapperMBean[] getCredentialMappers() {
    return credentialMappers;
  }

  public void setCredentialMappers(CredentialMapperMBean[] mappers) {
    this.credentialMappers = mappers;
  }

  protected void _unSet(int propIndex) {
    if (propIndex == 0) {
      name = null;
    }
    super._unSet(propIndex);
  }

  protected AbstractDescriptorBeanHelper _createHelper() {
    return new AbstractDescriptorBeanHelper(this) {

      public String getPropertyName(int propIndex) {
        return propIndex == 0 ? "Name" : null;
      }

      public int getPropertyIndex(String propName) {
        return "Name".equals(propName) ? 0 : -1;
      }

      protected void computeDiff(AbstractDescriptorBean other) {
        computeDiff("Name", name, ((RealmMBeanImpl) other).name, false);
      }

      protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
        if (!"Name".equals(update.getPropertyName())) {
          super.applyPropertyUpdate(event, update);
        } else {
          setName(((RealmMBeanImpl) event.getProposedBean()).name);
          _conditionalUnset(update.isUnsetUpdate(), 0);
        }
      }

      protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copy, boolean includeObsolete, List excludeProps) {
        if (_isSet(0) && (excludeProps == null || !excludeProps.contains("Name"))) {
          ((RealmMBeanImpl) copy).setName(name);
        }
        return copy;
      }
    };
  }
}
