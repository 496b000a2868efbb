/*
 * Provides management operations over the SAML 2.0 partner registry of one security realm:
 * listing, looking up, adding, updating and removing identity-provider and service-provider
 * partners, and building unsaved partners from metadata or certificate files. Registry work goes
 * to a PartnerManager that init() builds lazily and rebuilds when the ExtendedSecurityServices
 * instance changes. The two cursor list methods register partner names with a
 * BusinessObjectListerManager and return a cursor string, which listHaveCurrent,
 * listGetCurrentName, listAdvance and listClose then walk until closed. Manager, file and parse
 * failures are rewrapped as the management exceptions each method declares.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.saml2.helper.SAML2SecurityHelperInt;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.providers.registry.Endpoint;
import com.bea.security.saml2.providers.registry.EndpointImpl;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.IndexedEndpointImpl;
import com.bea.security.saml2.providers.registry.MetadataPartner;
import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartnerImpl;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartnerImpl;
import com.bea.security.saml2.registry.PartnerChangeListener;
import com.bea.security.saml2.registry.PartnerManager;
import com.bea.security.saml2.util.SAML2Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanException;

import org.apache.openjpa.meta.FieldMetaData;
import org.opensaml.saml2.metadata.ArtifactResolutionService;
import org.opensaml.saml2.metadata.AssertionConsumerService;
import org.opensaml.saml2.metadata.EntityDescriptor;
import org.opensaml.saml2.metadata.IDPSSODescriptor;
import org.opensaml.saml2.metadata.KeyDescriptor;
import org.opensaml.saml2.metadata.OrganizationName;
import org.opensaml.saml2.metadata.OrganizationURL;
import org.opensaml.saml2.metadata.RoleDescriptor;
import org.opensaml.saml2.metadata.SPSSODescriptor;
import org.opensaml.saml2.metadata.SingleSignOnService;
import org.opensaml.DefaultBootstrap;
import org.opensaml.xml.ConfigurationException;
import org.opensaml.xml.security.credential.UsageType;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.parse.XMLParserException;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.utils.BusinessObjectListerManager;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.providers.utils.Utils;
import weblogic.utils.StringUtils;

/**
 * This is a public interface to the SAML2 registry.
 */

public class SAML2SecurityHelper extends SecurityHelper implements SAML2SecurityHelperInt {

    /**
     * True once init() has built manager and listManager. It is cleared again when the security
     * services instance changes, so the next init() call rebuilds both against the new services.
     */
    private boolean initialized = false;

    /**
     * The ExtendedSecurityServices instance captured by the last full init(). It is compared by
     * reference, not equals, with what getExtendedSecurityServices() returns now.
     */
    private ExtendedSecurityServices services = null;

    /**
     * Stays null until setLoggerSPI is called. The single-argument logDebug checks for null, so
     * debug calls made before that are silently dropped.
     */
    private LoggerSpi LOGGER = null;

    /**
     * Created only inside init(). It is null before the first init() call, which is why every
     * method that touches it calls init() first.
     */
    private PartnerManager manager = null;

    private ProviderMBean mBean = null;

    /**
     * Holds the name lists registered by listIdPPartners and listSPPartners. listGetCurrentName
     * reads through this instance. init() replaces it with a new instance whenever it rebuilds.
     */
    private BusinessObjectListerManager listManager = null;

    /**
     * Only records the bean and caches its realm name in the inherited realmName field; no store
     * access happens until the first init(). The bean and its realm must be non-null, or the
     * chained getRealm().getName() call throws NullPointerException.
     */
    public SAML2SecurityHelper(ProviderMBean bean) {
        this.mBean = bean;
        this.realmName = bean.getRealm().getName();
    }

    /**
     * Prefixes the message with the class name. It does nothing when no logger has been set or
     * debug is off, so callers can log without checking first.
     */
    private void logDebug(String msg) {
        if (LOGGER != null && LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML2SecurityHelper." + msg);
        }
    }

    /**
     * Passes the throwable on so the logger can record its stack trace, and uses a different
     * prefix from the single-argument overload.
     */
    private final void logDebug(String msg, Throwable e) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML2Assert: " + msg, e);
        }
    }

    public LoggerSpi getLoggerSPI() {
        return LOGGER;
    }

    /* set logger spi.
     */
    void setLoggerSPI(LoggerSpi spi) {
        LOGGER = spi;
    }

    /**
     * Runs OpenSAML's DefaultBootstrap, which loads the library's default XML object and security
     * configuration. No method in this class calls it.
     */
    void initOpenSamlLib() throws ConfigurationException {
        DefaultBootstrap.bootstrap();
    }

    /**
     * Lazy, synchronized set-up that every registry method runs first; synchronization keeps
     * concurrent first calls from building two managers. On the very first call services is still
     * null, so the reset branch is skipped and a full build follows. On a later call where the
     * services reference differs from the stored one, the flag is dropped and everything is
     * rebuilt.
     */
    private synchronized void init() throws MBeanException {
        ExtendedSecurityServices stored = getExtendedSecurityServices();
        if (initialized && services != null && services != stored) {
            // safeguard to reset the init'd flag when the security services changed
            initialized = false;
        }

        if (initialized)
            return;

        // Stored before the build so the reference check on the next call compares against the
        // services this manager was built from.
        services = stored;
        this.logDebug("SAML2 Security Helper init");
        // The manager is scoped by realm and domain and gets its store service and legacy
        // encryptor from the current security services. It receives the logger as it stands now,
        // so a logger set later is not passed to an already built manager.
        manager = PartnerManager.newInstance(LOGGER, Utils.getStoreService(getExtendedSecurityServices()),
                mBean.getRealm().getName(), Utils.getDomainName(getExtendedSecurityServices()), Utils
                        .getLegacyEncryptorSpi(getExtendedSecurityServices()));
        listManager = new BusinessObjectListerManager();
        initialized = true;
    }

    /**
     * Listeners are keyed by the plain concatenation of domain and realm names; for example,
     * domain "d1" and realm "r1" give "d1r1". removePartnerChangeListener builds the same key, so
     * both must run under the same domain and realm for a removal to match.
     */
    protected void addPartnerChangeListener(PartnerChangeListener listener) throws MBeanException {
        init();

        this.logDebug("addPartnerChangeListener");
        String domain = Utils.getDomainName(getExtendedSecurityServices());
        String realm = mBean.getRealm().getName();
        manager.addPartnerChangeListener(domain + realm, listener);
    }

    /**
     * Uses the same domain-plus-realm key as addPartnerChangeListener so the listener registered
     * there is the one removed.
     */
    protected void removePartnerChangeListener(PartnerChangeListener listener) throws MBeanException {
        init();
        this.logDebug("removePartnerChangeListener");
        String domain = Utils.getDomainName(getExtendedSecurityServices());
        String realm = mBean.getRealm().getName();
        manager.removePartnerChangeListener(domain + realm, listener);
    }

    /**
     * The cursor comes from listIdPPartners or listSPPartners. Checking, advancing and closing go
     * through static BusinessObjectListerManager methods, while reading the current entry goes
     * through the listManager instance.
     */
    public boolean listHaveCurrent(String cursor) throws MBeanException, InvalidCursorException {
        init();
        this.logDebug("listHaveCurrent:" + cursor);
        return BusinessObjectListerManager.haveCurrent(cursor);
    }

    /**
     * The cast to String holds because the listers registered by this class contain only the
     * partner names that generateNameList produced.
     */
    public String listGetCurrentName(String cursor) throws MBeanException, InvalidCursorException {
        init();
        this.logDebug("listGetCurrentName:" + cursor);
        return (String) listManager.getCurrentBusinessObject(cursor);
    }

    /**
     * Moves the cursor to the next name; a walk is usually listHaveCurrent, then
     * listGetCurrentName, then listAdvance, repeated until no current entry remains.
     */
    public void listAdvance(String cursor) throws MBeanException, InvalidCursorException {
        init();
        this.logDebug("listAdvance:" + cursor);
        BusinessObjectListerManager.advance(cursor);
    }

    /**
     * Ends the cursor's walk; callers are expected to close every cursor they open with the list
     * methods.
     */
    public void listClose(String cursor) throws MBeanException, InvalidCursorException {
        init();

        this.logDebug("listClose:" + cursor);
        BusinessObjectListerManager.close(cursor);
    }

    /**
     * Returns the manager's partner objects directly, with no cursor, using a "*" wildcard and a
     * maximum of 0. Any manager failure becomes InvalidParameterException. verifyRedirectURI
     * builds on this result.
     */
    public Collection listAllIdPPartners() throws MBeanException, InvalidParameterException {
        init();

        this.logDebug("listAllIdPPartners");
        try {
            Collection result = manager.listIdPPartners("*", 0);
            return result;
        } catch (Exception e) {
            throw new InvalidParameterException(e);
        }
    }

    /**
     * Same as listAllIdPPartners but for service-provider partners: "*" wildcard, maximum 0,
     * partner objects returned directly.
     */
    public Collection listAllSPPartners() throws MBeanException, InvalidParameterException {
        init();

        this.logDebug("listAllSPPartners");
        try {
            Collection result = manager.listSPPartners("*", 0);
            return result;
        } catch (Exception e) {
            throw new InvalidParameterException(e);
        }
    }

    /**
     * Builds a cursor over IdP partner names. A negative maximum is rejected before the store is
     * read, and a null manager result is treated as empty, so the cursor is valid but has no
     * entries. Any failure inside the try, including one raised while registering the lister, is
     * rewrapped as InvalidParameterException.
     */
    public String listIdPPartners(String partnerNameWildcard, int maxToReturn) throws MBeanException,
            InvalidParameterException, InvalidCursorException {
        init();

        this.logDebug("listIdPPartners:" + partnerNameWildcard + ", " + maxToReturn);
        Collection result;
        // This check sits outside the try, so its InvalidParameterException reaches the caller
        // as-is instead of being wrapped a second time. For example, -1 is rejected and 0 is
        // passed on to the manager.
        if (maxToReturn < 0) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(Saml2Logger.getNegativeMaxReturn());
            }
            throw new InvalidParameterException(Saml2Logger.getNegativeMaxReturn());
        }
        try {
            result = manager.listIdPPartners(partnerNameWildcard, maxToReturn);
            if (result == null) {
                result = new ArrayList(1);
            }
            // The manager returns a Collection, but generateNameList reads entries by index, so
            // they are copied into an ArrayList first. The same maximum is passed to the lister as
            // was used for the query.
            return listManager.addLister(generateNameList(new ArrayList(result)), maxToReturn);
        } catch (Exception e) {
            throw new InvalidParameterException(e);
        }
    }

    /**
     * Mirrors listIdPPartners for service-provider partners: a negative maximum is rejected, a
     * null result counts as empty, and the call returns a cursor over partner names.
     */
    public String listSPPartners(String partnerNameWildcard, int maxToReturn) throws MBeanException,
            InvalidParameterException, InvalidCursorException {
        init();
        this.logDebug("listSPPartners:" + partnerNameWildcard + ", " + maxToReturn);
        Collection result;
        if (maxToReturn < 0) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(Saml2Logger.getNegativeMaxReturn());
            }
            throw new InvalidParameterException(Saml2Logger.getNegativeMaxReturn());
        }
        try {
            result = manager.listSPPartners(partnerNameWildcard, maxToReturn);
            if (result == null) {
                result = new ArrayList(1);
            }
            return listManager.addLister(generateNameList(new ArrayList(result)), maxToReturn);
        } catch (Exception e) {
            throw new InvalidParameterException(e);
        }
    }

    /**
     * Returns a List of Strings with the names of each partner in the parameter list
     */
    private List generateNameList(List businessObjects) {
        ArrayList nameList = new ArrayList();

        if (businessObjects != null) {
            for (int i = 0; i < businessObjects.size(); i++) {
                Partner partner = (Partner) businessObjects.get(i);
                nameList.add(partner.getName());
            }
        }

        return nameList;
    }

    /**
     * Names that are null, empty or only whitespace (for example "   ") are rejected before the
     * store is read. Any manager exception, whatever its cause, is reported as NotFoundException.
     */
    public boolean idPPartnerExists(String partnerName) throws MBeanException, InvalidParameterException,
            NotFoundException {
        init();
        this.logDebug("idPPartnerExists:" + partnerName);
        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }
        try {
            return manager.idPPartnerExists(partnerName);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * Same blank-name check and exception mapping as idPPartnerExists, applied to service-provider
     * partners.
     */
    public boolean spPartnerExists(String partnerName) throws MBeanException, InvalidParameterException,
            NotFoundException {
        init();

        this.logDebug("spPartnerExists:" + partnerName);
        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }
        try {
            return manager.spPartnerExists(partnerName);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * A null from the manager becomes NotFoundException, so callers never receive null.
     */
    public IdPPartner getIdPPartner(String partnerName) throws MBeanException, InvalidParameterException,
            NotFoundException {
        init();
        this.logDebug("getIdPPartner:" + partnerName);

        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }

        try {
            IdPPartner idp = manager.getIdPPartner(partnerName);
            if (idp == null) {
                throw new NotFoundException("Can not find Identity provider partner: [" + partnerName + "]");
            }
            return idp;
        } catch (NotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * Same contract as getIdPPartner for service-provider partners: blank names are rejected, and
     * a missing partner or any manager failure ends in NotFoundException.
     */
    public SPPartner getSPPartner(String partnerName) throws MBeanException, InvalidParameterException,
            NotFoundException {
        init();

        this.logDebug("getSPPartner:" + partnerName);
        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }
        try {
            SPPartner sp = manager.getSPPartner(partnerName);
            if (sp == null) {
                throw new NotFoundException("Can not find service provider partner: [" + partnerName + "]");
            }
            return sp;
        } catch (NotFoundException e) {
            throw e;
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }


    /**
     * The steps run in this order: reject null, validate the partner object, init, check WebSSO
     * redirect URIs against other partners, reject a duplicate name, then store. Everything thrown
     * by the store step, including Errors, is reported as CreateException.
     */
    public void addIdPPartner(IdPPartner partner) throws MBeanException, InvalidParameterException,
            AlreadyExistsException, CreateException {
        if (partner == null) {
            throw new InvalidParameterException("The partner cant be null");
        }       
        // Validation runs before init(), so a malformed partner is rejected without the registry
        // being built or read.
        SAML2Utils.validatePartner(partner);

        init();

        this.logDebug("addIdPPartner:" + partner.getName());
        if (partner instanceof WebSSOIdPPartner) {
            verifyRedirectURI((WebSSOIdPPartner) partner);
        }
        try {
            // A blank name would make idPPartnerExists throw InvalidParameterException, which
            // passes straight through. Only its NotFoundException, which stands for a store lookup
            // failure, is turned into CreateException.
            if (idPPartnerExists(partner.getName())) {
                throw new AlreadyExistsException("IdPPartner with name: " + partner.getName()
                        + " already exists in store.");
            }
        } catch (NotFoundException e) {
            throw new CreateException(e);
        }
        try {
            manager.addIdPPartner(partner);
        } catch (Throwable e) {
            throw new CreateException(e.getMessage(), e);
        }
    }

    /**
     * Makes sure no redirect URI of the given partner is already held by another stored WebSSO IdP
     * partner. A partner with the same name is skipped, so an update does not clash with its own
     * stored copy. For example, if stored partner B has [null, "/app/x"] and new partner A lists
     * "/app/x", the check throws; the null entry in B is skipped.
     */
    private void verifyRedirectURI(WebSSOIdPPartner partner) throws MBeanException, InvalidParameterException {
        if (partner == null) { return; }
        if (partner.getRedirectURIs() == null) { return; }
        if (partner.getRedirectURIs().length <= 0) { return; }
        String[] target = partner.getRedirectURIs();

        // This reads every IdP partner, so the cost grows with partner count times the URI counts
        // on both sides.
        Collection cl = listAllIdPPartners();
        if (cl == null || cl.size() <= 0) { return; }

        Iterator ite = cl.iterator();
        while (ite.hasNext()) {
            IdPPartner idp = (IdPPartner) ite.next();
            // Partners of other kinds have no redirect URIs, and the partner with the same name is
            // the one being checked.
            if ((!(idp instanceof WebSSOIdPPartner)) || idp.getName().equals(partner.getName())) {
                continue;
            }
            String[] src = ((WebSSOIdPPartner) idp).getRedirectURIs();
            for (int i = 0; i < target.length; i++) {
                for (int j = 0; src != null && j < src.length; j++) {
                    if (src[j] == null) {
                        continue;
                    }
                    // A null entry in target never matches, because equals on a non-null stored
                    // URI returns false for null.
                    if (src[j].equals(target[i])) {
                        throw new InvalidParameterException("The redirect URI [" + target[i]
                                + "] already existed in store.");
                    }
                }
            }
        }
        return;
    }

    /**
     * Same sequence as addIdPPartner, without the redirect-URI check: reject null, validate, init,
     * reject a duplicate name, then store. Any store failure becomes CreateException.
     */
    public void addSPPartner(SPPartner partner) throws MBeanException, InvalidParameterException,
            AlreadyExistsException, CreateException {
        if (partner == null) {
            throw new InvalidParameterException("The partner cant be null");
        }       
        SAML2Utils.validatePartner(partner);
        init();
        this.logDebug("addIdPPartner:" + partner.getName());
        try {
            if (spPartnerExists(partner.getName())) {
                throw new AlreadyExistsException("SPPartner with name:" + partner.getName()
                        + " already exists in store.");
            }
        } catch (NotFoundException e) {
            throw new CreateException(e);
        }
        try {
            manager.addSPPartner(partner);
        } catch (Throwable e) {
            throw new CreateException(e.getMessage(), e);
        }
    }

    /**
     * Replaces a stored IdP partner. No existence check is made here; if the manager fails, for
     * example because the name is not stored, that surfaces as NotFoundException. WebSSO partners
     * go through the same redirect-URI uniqueness check as on add.
     */
    public void updateIdPPartner(IdPPartner partner) throws MBeanException, InvalidParameterException,
            NotFoundException {
        if (partner == null) {
            throw new InvalidParameterException("The partner cant be null");
        }
        // Partners are looked up and removed by name, so a partner whose name changed after it was
        // loaded is refused here instead of being written under a different key.
        if (partner.isNameModified()) {
            throw new InvalidParameterException(Saml2Logger.getCanNotChangePartnerName());
        }        
        SAML2Utils.validatePartner(partner);

        init();

        this.logDebug("updateIdPPartner:" + partner.getName());
        if (partner instanceof WebSSOIdPPartner) {
            verifyRedirectURI((WebSSOIdPPartner) partner);
        }
        try {
            manager.updateIdPPartner(partner);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * Same rules as updateIdPPartner for service-provider partners: renamed partners are refused,
     * the partner is validated, and a manager failure becomes NotFoundException.
     */
    public void updateSPPartner(SPPartner partner) throws MBeanException, InvalidParameterException, NotFoundException {
        if (partner == null) {
            throw new InvalidParameterException("The partner cant be null");
        }
        if (partner.isNameModified()) {
            throw new InvalidParameterException(Saml2Logger.getCanNotChangePartnerName());
        }        
        SAML2Utils.validatePartner(partner);
        init();

        this.logDebug("updateIdPPartner:" + partner.getName());
        try {
            manager.updateSPPartner(partner);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * Blank names are rejected before the registry is touched. Any manager failure, such as an
     * unknown name, is reported as NotFoundException.
     */
    public void removeIdPPartner(String partnerName) throws MBeanException, InvalidParameterException,
            NotFoundException {
        init();
        this.logDebug("removeIdPPartner:" + partnerName);
        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }

        try {
            manager.removeIdPPartner(partnerName);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }

    /**
     * Same checks and exception mapping as removeIdPPartner, applied to the service-provider side.
     */
    public void removeSPPartner(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException {
        init();
        this.logDebug("removeSPPartner:" + partnerName);
        if (partnerName == null || partnerName.trim().length() == 0) {
            throw new InvalidParameterException(Saml2Logger.getEmptyPartnerName());
        }

        try {
            manager.removeSPPartner(partnerName);
        } catch (Exception e) {
            throw new NotFoundException(e.getMessage(), e);
        }
    }


    /**
     * The factory methods return fresh, empty objects that are not stored anywhere; the caller
     * fills them in and passes them to an add or update method. init() still runs, so a failing
     * set-up shows up here as MBeanException.
     */
    public WebSSOIdPPartner newWebSSOIdPPartner() throws MBeanException {
        init();
        this.logDebug("newWebSSOIdPPartner");
        return new WebSSOIdPPartnerImpl();
    }

    public WebSSOSPPartner newWebSSOSPPartner() throws MBeanException {
        init();
        this.logDebug("newWebSSOSPPartner");
        return new WebSSOSPPartnerImpl();
    }

    public WSSIdPPartner newWSSIdPPartner() throws MBeanException {
        init();
        this.logDebug("newWSSIdPPartner");
        return new WSSIdPPartnerImpl();
    }

    public WSSSPPartner newWSSSPPartner() throws MBeanException {
        init();
        this.logDebug("newWSSSPPartner");
        return new WSSSPPartnerImpl();
    }

    /**
     * Unsaved endpoint objects for the caller to fill in and attach to a partner.
     */
    public Endpoint newEndpoint() throws MBeanException {
        init();
        this.logDebug("newEndpoint");
        return new EndpointImpl();
    }

    public IndexedEndpoint newIndexedEndpoint() throws MBeanException {
        init();
        this.logDebug("newIndexedEndpoint");
        return new IndexedEndpointImpl();
    }

    /**
     * Parses a SAML metadata file and copies the first identity-provider role into a new WebSSO
     * IdP partner, which is returned but not stored. Bad arguments and read failures become
     * InvalidParameterException, and XML parse failures become CreateException. Each optional
     * metadata element is copied in its own try block, so a missing one only leaves its field
     * unset instead of failing the import.
     */
    public MetadataPartner consumeIdPPartnerMetadata(String fileName) throws MBeanException, CreateException,
            InvalidParameterException {

        init();
        this.logDebug("consumeIdPPartnerMetadata:" + fileName);
        EntityDescriptor ed = null;
        try {
            ed = (EntityDescriptor) SAML2Utils.createSSODescriptor(fileName);
        } catch (IllegalArgumentException iae) {
            throw new InvalidParameterException(iae.getMessage(), iae);
        } catch (IOException ioe) {
            throw new InvalidParameterException(ioe.getMessage(), ioe);
        } catch (XMLParserException xpe) {
            throw new CreateException(xpe.getMessage(), xpe);
        }
        List list = ed.getRoleDescriptors();
        if (list == null || list.size() <= 0) {
            throw new InvalidParameterException("The metadata is not an identity provider metadata.");
        }
        IDPSSODescriptor descriptor = null;
        // Only the first IDPSSODescriptor is used; any further IdP roles in the same entity are
        // ignored.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof IDPSSODescriptor) {
                descriptor = (IDPSSODescriptor) list.get(i);
                break;
            }
        }
        if (descriptor == null) {
            throw new InvalidParameterException("The metadata is not an identity provider metadata.");
        }
        WebSSOIdPPartnerImpl idp = new WebSSOIdPPartnerImpl();
        // Read up front and separately because a missing type must not stop the other contact
        // fields from being copied. It stays null if there is no contact or no type.
        String contactPersonType = null;
        try {
            contactPersonType = ed.getContactPersons().get(0).getType().toString();
        } catch (Exception e) {
        }

        // Fields are set in order, so if company, given name or surname is missing, the entity ID
        // and issuer are already set but the later contact fields, including the type, are
        // skipped.
        try {
            idp.setEntityID(ed.getEntityID());
            // The entity ID is also used as the issuer URI; the service-provider import does not
            // set an issuer.
            idp.setIssuerURI(ed.getEntityID());
            idp.setContactPersonCompany(ed.getContactPersons().get(0).getCompany().getName());
            idp.setContactPersonGivenName(ed.getContactPersons().get(0).getGivenName().getName());
            idp.setContactPersonSurName(ed.getContactPersons().get(0).getSurName().getName());
            idp.setContactPersonType(contactPersonType);
        } catch (Exception e) {
            this.logDebug("ContactPersonCompany, GivenName or SurName is null");
        }
        try {
            idp.setContactPersonEmailAddress(ed.getContactPersons().get(0)
                    .getEmailAddresses().get(0).getAddress());
        } catch (Exception e) {
            this.logDebug("ContactPersonEmailAddress is null");
        }
        try {
            idp.setContactPersonTelephoneNumber(ed.getContactPersons().get(0)
                    .getTelephoneNumbers().get(0).getNumber());
        } catch (Exception e) {
            this.logDebug("ContactPersonTelephoneNumber is null");
        }
        try {
            // Takes the first OrganizationName in its local string form. The service-provider
            // import reads display names instead.
            idp.setOrganizationName(ed.getOrganization().getOrganizationNames().get(0).getName()
                    .getLocalString());
        } catch (Exception e) {
            this.logDebug("OrganizationName is null");
        }
        try {
            idp.setOrganizationURL(ed.getOrganization().getURLs().get(0).getURL().getLocalString());
        } catch (Exception e) {
            this.logDebug("OrganizationURL is null");
        }
        try {
            idp.setErrorURL(descriptor.getErrorURL());
            // An absent WantAuthnRequestsSigned attribute is treated as false.
            idp.setWantAuthnRequestsSigned((descriptor.getWantAuthnRequestsSigned() == null) ? false : descriptor
                    .getWantAuthnRequestsSigned().booleanValue());
        } catch (Exception e) {
            this.logDebug(e.getMessage(), e);
        }
        try {
            // Each SingleSignOnService becomes an Endpoint with its binding and location. The
            // partner's service list is set only when at least one exists, so an empty list leaves
            // the partner's own default.
            SingleSignOnService[] sso = descriptor.getSingleSignOnServices().toArray(
                    new SingleSignOnService[0]);
            if (sso != null) {
                EndpointImpl[] bindings = new EndpointImpl[sso.length];
                for (int i = 0; i < sso.length; i++) {
                    bindings[i] = new EndpointImpl();
                    bindings[i].setBinding(sso[i].getBinding());
                    bindings[i].setLocation(sso[i].getLocation());
                }
                if (bindings.length > 0) {
                    idp.setSingleSignOnService(bindings);
                }
            }
        } catch (Exception e) {
            this.logDebug("can't set sso end points: " + e.getMessage(), e);
        }

        // Each ArtifactResolutionService becomes an IndexedEndpoint. An absent isDefault counts as
        // false and an absent index as -1; for example, index "2" with no isDefault gives index 2
        // and default false.
        try {
            ArtifactResolutionService[] arss = descriptor.getArtifactResolutionServices()
                    .toArray(new ArtifactResolutionService[0]);
            if (arss != null) {
                IndexedEndpointImpl[] points = null;
                points = new IndexedEndpointImpl[arss == null ? 0 : arss.length];
                for (int i = 0; i < arss.length; i++) {
                    points[i] = new IndexedEndpointImpl();
                    points[i].setBinding(arss[i].getBinding());
                    points[i].setLocation(arss[i].getLocation());
                    points[i].setDefault((arss[i].isDefault() == null) ? false : arss[i].isDefault().booleanValue());
                    points[i].setIndex(arss[i].getIndex() == null ? -1 : arss[i].getIndex().intValue());
                }
                if (points.length > 0) {
                    idp.setArtifactResolutionService(points);
                }
            }
        } catch (Exception e) {
            this.logDebug("can't set ars end points: " + e.getMessage(), e);
        }

        // A metadata file with no usable signing key still imports; the partner just has no SSO
        // signing certificate.
        X509Certificate cert = retrieveSigningCert(descriptor);
        if (cert != null) {
            idp.setSSOSigningCert(cert);
        }

        return idp;
    }

    /**
     * Same flow as consumeIdPPartnerMetadata, using the first SPSSODescriptor. It sets no issuer
     * URI, takes the organization name from display names, and copies assertion-consumer endpoints
     * and both signing flags. The partner is returned unsaved.
     */
    public MetadataPartner consumeSPPartnerMetadata(String fileName) throws MBeanException, CreateException,
            InvalidParameterException {
        init();
        this.logDebug("consumeSPPartnerMetadata:" + fileName);
        EntityDescriptor ed = null;
        try {
            ed = (EntityDescriptor) SAML2Utils.createSSODescriptor(fileName);
        } catch (IllegalArgumentException iae) {
            throw new InvalidParameterException(iae.getMessage(), iae);
        } catch (IOException ioe) {
            throw new InvalidParameterException(ioe.getMessage(), ioe);
        } catch (XMLParserException xpe) {
            throw new CreateException(xpe.getMessage(), xpe);
        }
        List list = ed.getRoleDescriptors();
        if (list == null || list.size() <= 0) {
            throw new InvalidParameterException("The metadata is not an identity provider metadata.");
        }
        SPSSODescriptor descriptor = null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof SPSSODescriptor) {
                descriptor = (SPSSODescriptor) list.get(i);
                break;
            }
        }
        if (descriptor == null) {
            throw new InvalidParameterException("The metadata is not a service provider metadata.");
        }
        WebSSOSPPartnerImpl sp = new WebSSOSPPartnerImpl();

        String contactPersonType = null;
        try {
            contactPersonType = ed.getContactPersons().get(0).getType().toString();
        } catch (Exception e) {
        }

        try {
            sp.setEntityID(ed.getEntityID());
            sp.setContactPersonCompany(ed.getContactPersons().get(0).getCompany().getName());
            sp.setContactPersonGivenName(ed.getContactPersons().get(0).getGivenName().getName());
            sp.setContactPersonSurName(ed.getContactPersons().get(0).getSurName().getName());
            sp.setContactPersonType(contactPersonType);
        } catch (Exception e) {
            this.logDebug("ContactPersonCompany, GivenName or SurName is null");
        }
        try {
            sp.setContactPersonEmailAddress(ed.getContactPersons().get(0)
                    .getEmailAddresses().get(0).getAddress());
        } catch (Exception e) {
            this.logDebug("ContactPersonEmailAddress is null");
        }
        try {
            sp.setContactPersonTelephoneNumber(ed.getContactPersons().get(0)
                    .getTelephoneNumbers().get(0).getNumber());
        } catch (Exception e) {
            this.logDebug("ContactPersonTelephoneNumber is null");
        }
        try {
            // The organization name comes from the first display name, not from OrganizationName
            // as in the IdP import.
            sp.setOrganizationName(ed.getOrganization().getDisplayNames().get(0).getName()
                    .getLocalString());
        } catch (Exception e) {
            this.logDebug("OrganizationName is null");
        }
        try {
            sp.setOrganizationURL(ed.getOrganization().getURLs().get(0).getURL().getLocalString());
        } catch (Exception e) {
            this.logDebug("OrganizationURL is null");
        }
        try {
            sp.setErrorURL(descriptor.getErrorURL());
        } catch (Exception e) {
            this.logDebug(e.getMessage(), e);
        }
        try {
            // The two flags are in one try block, so if WantAssertionsSigned throws,
            // AuthnRequestsSigned is not copied either. Absent attributes count as false.
            sp.setWantAssertionsSigned((descriptor.getWantAssertionsSigned() == null) ? false : descriptor
                    .getWantAssertionsSigned().booleanValue());
            // The SP's AuthnRequestsSigned attribute is stored through setWantAuthnRequestsSigned.
            sp.setWantAuthnRequestsSigned((descriptor.isAuthnRequestsSigned() == null) ? false : descriptor
                    .isAuthnRequestsSigned().booleanValue());
        } catch (Exception e) {
            this.logDebug(e.getMessage(), e);
        }
        try {
            // AssertionConsumerServices are copied as indexed endpoints with the same defaults as
            // artifact resolution: an absent isDefault counts as false and an absent index as -1.
            AssertionConsumerService[] acs = descriptor.getAssertionConsumerServices()
                    .toArray(new AssertionConsumerService[0]);
            if (acs != null) {
                IndexedEndpointImpl[] bindings = new IndexedEndpointImpl[acs.length];
                for (int i = 0; i < acs.length; i++) {
                    bindings[i] = new IndexedEndpointImpl();
                    bindings[i].setBinding(acs[i].getBinding());
                    bindings[i].setLocation(acs[i].getLocation());
                    bindings[i].setDefault((acs[i].isDefault() == null) ? false : acs[i].isDefault().booleanValue());
                    bindings[i].setIndex(acs[i].getIndex() == null ? -1 : acs[i].getIndex().intValue());
                }
                if (bindings.length > 0) {
                    sp.setAssertionConsumerService(bindings);
                }
            }
        } catch (Exception e) {
            this.logDebug("can't set acs end points: " + e.getMessage(), e);
        }
        try {
            ArtifactResolutionService[] arss = descriptor
                    .getArtifactResolutionServices().toArray(new ArtifactResolutionService[0]);
            if (arss != null) {
                IndexedEndpointImpl[] points = null;
                points = new IndexedEndpointImpl[arss == null ? 0 : arss.length];
                for (int i = 0; i < arss.length; i++) {
                    points[i] = new IndexedEndpointImpl();
                    points[i].setBinding(arss[i].getBinding());
                    points[i].setLocation(arss[i].getLocation());
                    points[i].setDefault((arss[i].isDefault() == null) ? false : arss[i].isDefault().booleanValue());
                    points[i].setIndex(arss[i].getIndex() == null ? -1 : arss[i].getIndex().intValue());
                }
                if (points.length > 0) {
                    sp.setArtifactResolutionService(points);
                }
            }
        } catch (Exception e) {
            this.logDebug("can't set ars end points: " + e.getMessage(), e);
        }
        X509Certificate cert = retrieveSigningCert(descriptor);
        if (cert != null) {
            sp.setSSOSigningCert(cert);
        }
        return sp;
    }

    /**
     * Walks the key descriptors in order and returns the first certificate of the first key whose
     * use is absent, UNSPECIFIED or SIGNING. Encryption-only keys are skipped. If extracting a
     * certificate fails, for example because the KeyInfo holds none, the failure is logged and the
     * next key is tried. For example, keys [ENCRYPTION, SIGNING] return the second key's
     * certificate. The result is null when nothing matches.
     */
    private X509Certificate retrieveSigningCert(RoleDescriptor descriptor) {
        List list = descriptor.getKeyDescriptors();
        if(list != null && list.size() > 0){
            for(int i = 0;i < list.size();i++){
                KeyDescriptor key = (KeyDescriptor)list.get(i);
                if(key.getUse() == null || UsageType.UNSPECIFIED.equals(key.getUse())
                        || UsageType.SIGNING.equals(key.getUse())){
                    try{
                        X509Certificate cert = KeyInfoHelper.getCertificates(key.getKeyInfo()).get(0);
                        return cert;
                    }catch(Exception e){
                        this.logDebug(e.getMessage());
                    }
                }
            }                             
        }
        return null;
    }

    /**
     * Parses one X.509 certificate from the named file, without using the registry or init(). The
     * stream is closed in finally even when parsing fails. Read errors and certificate errors are
     * both reported as InvalidParameterException.
     */
    public X509Certificate readCertificateFromFile(String filename) throws InvalidParameterException {
        if (StringUtils.isEmptyString(filename)) {
            throw new InvalidParameterException("Null or empty filename");
        }
        try {
            FileInputStream is = new FileInputStream(filename);
            try {
                CertificateFactory factory = CertificateFactory.getInstance("X509");
                return (X509Certificate) factory.generateCertificate(is);
            } finally {
                is.close();
            }
        } catch (IOException ioe) {
            throw new InvalidParameterException(ioe.getMessage(), ioe);
        } catch (CertificateException ce) {
            throw new InvalidParameterException("Can't parse certificate file", ce);
        }
    }

    /**
     * Reads the realm name from the bean on every call rather than using the value cached in the
     * constructor.
     */
    public String getRealmName() {
        return mBean.getRealm().getName();
    }

    /**
     * Maps each of three store data classes (SP partner, IdP partner, endpoint), keyed by class
     * name, to its field-to-LDAP-attribute map, reversed when reverseFlag is true. This method
     * declares no checked exceptions, so an init() failure is rethrown as the unchecked
     * IllegalStateException.
     */
    public HashMap<String, HashMap<String, String>> getPartnerMetaData(boolean reverseFlag) {
        try {
            init();
        } catch (MBeanException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        HashMap<String,HashMap<String,String>> map = new HashMap<String,HashMap<String,String>>();
        Collection attributes = manager.getPartnerMetaData(com.bea.common.security.store.data.SPPartner.class);
        map.put(com.bea.common.security.store.data.SPPartner.class.getName(), buildMap(attributes,reverseFlag));
        attributes = manager.getPartnerMetaData(com.bea.common.security.store.data.IdPPartner.class);
        map.put(com.bea.common.security.store.data.IdPPartner.class.getName(), buildMap(attributes,reverseFlag));
        attributes = manager.getPartnerMetaData(com.bea.common.security.store.data.Endpoint.class);
        map.put(com.bea.common.security.store.data.Endpoint.class.getName(),buildMap(attributes,reverseFlag));
        return map;
    }

    /**
     * Pairs each persistent field name with its "ldap-attr" string extension in the
     * "com.bea.common.security" namespace. Forward, a field "foo" whose extension is "bar" gives
     * {foo: bar}; reversed, {bar: foo}. When reversed, fields sharing an attribute overwrite each
     * other, and fields without one all fall under a single null key. A null collection gives an
     * empty map.
     */
    private HashMap<String,String> buildMap(Collection attributes,boolean reverseFlag) {
        HashMap<String,String> map = new HashMap<String,String>();
        if (attributes != null) {
            Iterator iter = attributes.iterator();
            while (iter.hasNext()) {
                FieldMetaData field = (FieldMetaData) iter.next();
                if (reverseFlag) {
                    map.put(field.getStringExtension("com.bea.common.security", "ldap-attr"), field.getName());
                } else {
                    map.put(field.getName(), field.getStringExtension("com.bea.common.security", "ldap-attr"));
                }
            }
        }
        return map;
    }
}
