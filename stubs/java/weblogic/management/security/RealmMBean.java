// Stand-in for the application server's configuration bean of a security realm: its providers.
package weblogic.management.security;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.audit.AuditorMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AdjudicatorMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

public interface RealmMBean {
    String getName();

    String wls_getDisplayName();

    AuditorMBean[] getAuditors();

    void setAuditors(AuditorMBean[] auditors) throws InvalidAttributeValueException;

    AuthenticationProviderMBean[] getAuthenticationProviders();

    void setAuthenticationProviders(AuthenticationProviderMBean[] providers) throws InvalidAttributeValueException;

    AuthorizerMBean[] getAuthorizers();

    void setAuthorizers(AuthorizerMBean[] authorizers) throws InvalidAttributeValueException;

    AdjudicatorMBean getAdjudicator();

    void setAdjudicator(AdjudicatorMBean adjudicator) throws InvalidAttributeValueException;

    RoleMapperMBean[] getRoleMappers();

    void setRoleMappers(RoleMapperMBean[] roleMappers) throws InvalidAttributeValueException;

    CredentialMapperMBean[] getCredentialMappers();

    void setCredentialMappers(CredentialMapperMBean[] mappers) throws InvalidAttributeValueException;
}
