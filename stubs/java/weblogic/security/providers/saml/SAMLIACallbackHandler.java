// Stand-in for the application server's callback handler of an asserted SAML identity: user name, groups and identity domain.
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Collection;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class SAMLIACallbackHandler implements CallbackHandler {
  private final boolean virtualUserAllowed;
  private final String userName;
  private final Collection groups;
  private final String identityDomain;

  public SAMLIACallbackHandler(LoggerSpi logger, boolean virtualUserAllowed, String userName, Collection groups, String identityDomain) {
    this.virtualUserAllowed = virtualUserAllowed;
    this.userName = userName;
    this.groups = groups;
    this.identityDomain = identityDomain;
  }

  public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
    for (Callback callback : callbacks) {
      if (!(callback instanceof NameCallback)) {
        throw new UnsupportedCallbackException(callback);
      }
      ((NameCallback) callback).setName(userName);
    }
  }

  public String getUserName() {
    return userName;
  }

  public Collection getGroups() {
    return groups;
  }

  public boolean isVirtualUserAllowed() {
    return virtualUserAllowed;
  }

  public String getIdentityDomain() {
    return identityDomain;
  }
}
