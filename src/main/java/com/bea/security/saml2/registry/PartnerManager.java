/*
 * Reads and writes the SAML 2.0 partners of one domain and realm in a store. Each partner is one
 * record, and each endpoint of a Web SSO partner is a further record naming its partner and the
 * class of the partner record; toPartner uses these to rebuild the endpoint arrays, and delete
 * removes them together. Queries fetch every object of a type and filter by realm, domain and name
 * in memory. Updates delete the old records, save new ones and then notify the listeners
 * registered under the domain followed by the realm. Listeners are held in one static map shared
 * by all instances.
 */
package com.bea.security.saml2.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.service.StoreService;
import com.bea.security.saml2.providers.registry.Endpoint;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;
import com.bea.security.saml2.util.SAML2Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.openjpa.conf.OpenJPAConfigurationImpl;
import org.apache.openjpa.meta.ClassMetaData;
import org.apache.openjpa.meta.FieldMetaData;
import org.apache.openjpa.meta.MetaDataRepository;
import org.apache.openjpa.meta.NoneMetaDataFactory;

/**
 * The SAML 2.0 partner registry of one realm, kept as records in the store service it is given:
 * one record per partner and one per endpoint of a Web SSO partner.
 */
public class PartnerManager {
  /**
   * Service types of endpoint records. toPartner sorts loaded endpoints by these, and any type
   * other than the first two ends up among the assertion consumer services.
   */
  static final String WEBSSOSERVICE = "WEBSSOSERVICE";
  static final String ARTIFACTRESOLUTIONSERVICE = "ARTIFACTRESOLUTIONSERVICE";
  static final String ASSERTIONCONSUMERSERVICE = "ASSERTIONCONSUMERSERVICE";

  /**
   * Keyed by whatever string the caller passes, but fireChanged only reads the key domain + realm,
   * e.g. domain d1 and realm r1 give d1r1. Access is guarded by synchronizing on the map itself.
   */
  private static final Map<String, List<PartnerChangeListener>> LISTENERS = new HashMap<String, List<PartnerChangeListener>>();

  private final LoggerSpi logger;
  private final StoreService store;
  private final String realm;
  private final String domain;
  private final LegacyEncryptorSpi encryptor;

  private PartnerManager(LoggerSpi logger, StoreService store, String realm, String domain, LegacyEncryptorSpi encryptor) {
    this.logger = logger;
    this.store = store;
    this.realm = realm;
    this.domain = domain;
    this.encryptor = encryptor;
  }

  /**
   * Each call gives a fresh manager, and listeners still reach across instances through the static
   * map.
   */
  public static PartnerManager newInstance(LoggerSpi logger, StoreService store, String realm, String domain, LegacyEncryptorSpi encryptor) {
    return new PartnerManager(logger, store, realm, domain, encryptor);
  }

  /**
   * Duplicates are kept, so a listener added twice under one key is notified twice per change.
   */
  public void addPartnerChangeListener(String key, PartnerChangeListener listener) {
    synchronized (LISTENERS) {
      List<PartnerChangeListener> list = LISTENERS.get(key);
      if (list == null) {
        list = new ArrayList<PartnerChangeListener>();
        LISTENERS.put(key, list);
      }
      list.add(listener);
    }
  }

  /**
   * Removes one occurrence; an unknown key or listener is ignored.
   */
  public void removePartnerChangeListener(String key, PartnerChangeListener listener) {
    synchronized (LISTENERS) {
      List<PartnerChangeListener> list = LISTENERS.get(key);
      if (list != null) {
        list.remove(listener);
      }
    }
  }

  private void fireChanged(String name) {
    List<PartnerChangeListener> list;
    synchronized (LISTENERS) {
      list = LISTENERS.get(domain + realm);
      // The list is copied under the lock and the listeners are called outside it, so a listener
      // may add or remove listeners without a ConcurrentModificationException and without holding
      // the lock.
      list = list == null ? new ArrayList<PartnerChangeListener>() : new ArrayList<PartnerChangeListener>(list);
    }
    for (PartnerChangeListener l : list) {
      l.partnerChanged(name);
    }
  }

  // ---- records

  private <T extends com.bea.common.security.store.data.Partner> List<T> records(Class<T> type) {
    List<T> result = new ArrayList<T>();
    // Loads every record of the type and keeps those of this realm and domain, so the cost grows
    // with the whole store.
    for (T p : store.getObjects(type)) {
      if (realm.equals(p.realmName) && domain.equals(p.domainName)) {
        result.add(p);
      }
    }
    return result;
  }

  /**
   * Returns the first match by exact, case-sensitive name. A null name matches nothing and gives
   * null.
   */
  private <T extends com.bea.common.security.store.data.Partner> T record(Class<T> type, String name) {
    for (T p : records(type)) {
      if (p.name.equals(name)) {
        return p;
      }
    }
    return null;
  }

  /** The endpoints of the partner of the given name and record class: identity and service provider partners may share a name. */
  private List<com.bea.common.security.store.data.Endpoint> endpoints(String partner, Class<?> kind) {
    List<com.bea.common.security.store.data.Endpoint> result = new ArrayList<com.bea.common.security.store.data.Endpoint>();
    for (com.bea.common.security.store.data.Endpoint e : store.getObjects(com.bea.common.security.store.data.Endpoint.class)) {
      // partnerType holds the class name of the partner record, written by saveEndpoints, so an
      // identity and a service provider partner with the same name keep separate endpoints.
      if (realm.equals(e.realmName) && domain.equals(e.domainName) && partner.equals(e.partnerName) && kind.getName().equals(e.partnerType)) {
        result.add(e);
      }
    }
    return result;
  }

  private Partner toPartner(com.bea.common.security.store.data.Partner record) {
    Partner p = SAML2ObjectConverter.convertFromJDOPartner(record);
    List<Endpoint> sso = new ArrayList<Endpoint>();
    List<IndexedEndpoint> ars = new ArrayList<IndexedEndpoint>();
    List<IndexedEndpoint> acs = new ArrayList<IndexedEndpoint>();
    // Endpoints are found by the record's runtime class, the same class that save wrote into their
    // partnerType.
    for (com.bea.common.security.store.data.Endpoint e : endpoints(record.name, record.getClass())) {
      // Single sign-on endpoints are plain Endpoints. Every other type is cast to IndexedEndpoint
      // and grouped with artifact resolution or, failing that, assertion consumer services.
      if (WEBSSOSERVICE.equals(e.serviceType)) {
        sso.add(SAML2ObjectConverter.convertFromJDOEndpoint(e, false));
      } else {
        (ARTIFACTRESOLUTIONSERVICE.equals(e.serviceType) ? ars : acs).add((IndexedEndpoint) SAML2ObjectConverter.convertFromJDOEndpoint(e, true));
      }
    }
    // An empty group is set as null rather than as an empty array, so a partner saved with an
    // empty array reads back with null.
    if (p instanceof WebSSOIdPPartner) {
      ((WebSSOIdPPartner) p).setSingleSignOnService(sso.isEmpty() ? null : sso.toArray(new Endpoint[0]));
    }
    if (p instanceof WebSSOSPPartner) {
      ((WebSSOSPPartner) p).setAssertionConsumerService(acs.isEmpty() ? null : acs.toArray(new IndexedEndpoint[0]));
    }
    // Artifact resolution endpoints are set only on Web SSO identity or service provider partners;
    // for any other partner kind the loaded records are not attached.
    if (p instanceof WebSSOIdPPartner || p instanceof WebSSOSPPartner) {
      ((com.bea.security.saml2.providers.registry.WebSSOPartner) p).setArtifactResolutionService(ars.isEmpty() ? null : ars.toArray(new IndexedEndpoint[0]));
    }
    return p;
  }

  /**
   * The partner must be an IdPPartner when idp is true and an SPPartner otherwise, or the cast
   * fails. Only the first converted record is stored. The partner record is written before its
   * endpoints, and the endpoints take that record's class as their partnerType.
   */
  private synchronized void save(Partner partner, boolean idp) {
    List<com.bea.common.security.store.data.Partner> records = idp
        ? SAML2ObjectConverter.convertToJDOIdPPartners(new IdPPartner[] {(IdPPartner) partner}, domain, realm, encryptor)
        : SAML2ObjectConverter.convertToJDOSPPartners(new SPPartner[] {(SPPartner) partner}, domain, realm, encryptor);
    store.makePersistent(records.get(0));
    String name = partner.getName();
    Class<?> kind = records.get(0).getClass();
    if (partner instanceof WebSSOIdPPartner) {
      saveEndpoints(((WebSSOIdPPartner) partner).getSingleSignOnService(), WEBSSOSERVICE, name, kind);
    }
    if (partner instanceof WebSSOSPPartner) {
      saveEndpoints(((WebSSOSPPartner) partner).getAssertionConsumerService(), ASSERTIONCONSUMERSERVICE, name, kind);
    }
    if (partner instanceof com.bea.security.saml2.providers.registry.WebSSOPartner) {
      saveEndpoints(((com.bea.security.saml2.providers.registry.WebSSOPartner) partner).getArtifactResolutionService(), ARTIFACTRESOLUTIONSERVICE,
          name, kind);
    }
  }

  private void saveEndpoints(Endpoint[] eps, String type, String partner, Class<?> kind) {
    // A null array writes no records.
    for (int i = 0; eps != null && i < eps.length; i++) {
      com.bea.common.security.store.data.Endpoint record = SAML2ObjectConverter.convertToJDOEndpoint(eps[i], domain, realm, type, partner);
      record.partnerType = kind.getName();
      store.makePersistent(record);
    }
  }

  /**
   * Removes the partner record and then every endpoint record filed under its name and the given
   * class. Returns false without touching the store when no partner record of that name exists. It
   * is synchronized on the manager, like save, so a delete and a save on the same manager do not
   * interleave.
   */
  private synchronized boolean delete(Class<? extends com.bea.common.security.store.data.Partner> type, String name) {
    com.bea.common.security.store.data.Partner record = record(type, name);
    if (record == null) {
      return false;
    }
    store.deletePersistent(record);
    for (com.bea.common.security.store.data.Endpoint e : endpoints(name, type)) {
      store.deletePersistent(e);
    }
    return true;
  }

  // ---- identity provider partners

  public IdPPartner getIdPPartner(String name) {
    com.bea.common.security.store.data.IdPPartner r = record(com.bea.common.security.store.data.IdPPartner.class, name);
    return r == null ? null : (IdPPartner) toPartner(r);
  }

  /**
   * The partner of the given name; without a name, the partner that issues with the given issuer
   * (entity ID of a Web SSO partner, issuer URI of another) and serves the target resource, as one
   * of its redirect URIs or audience URIs "target:[+-*]:URL" ("*": URL is a prefix of the target).
   */
  public IdPPartner getIdPPartner(String name, String target, String issuer, String confirmationMethod) throws PartnerManagerException {
    // A non-null name always wins: the result is that partner or null, and target and issuer are
    // not consulted.
    if (name != null) {
      return getIdPPartner(name);
    }
    // Returns the first enabled match in the order the store gives, converting each record it
    // examines.
    for (com.bea.common.security.store.data.IdPPartner r : records(com.bea.common.security.store.data.IdPPartner.class)) {
      IdPPartner p = (IdPPartner) toPartner(r);
      // A Web SSO partner is matched by entity ID and any other partner by issuer URI; a null
      // issuer matches nothing.
      String partnerIssuer = p instanceof WebSSOIdPPartner ? ((WebSSOIdPPartner) p).getEntityID() : p.getIssuerURI();
      if (p.isEnabled() && issuer != null && issuer.equals(partnerIssuer)
          && (matchesTarget(p.getAudienceURIs(), target) || p instanceof WebSSOIdPPartner && matchesTarget(((WebSSOIdPPartner) p).getRedirectURIs(), target))) {
        return p;
      }
    }
    return null;
  }

  /**
   * With a null array or target the result is false, and null entries are skipped. For example,
   * target:*:/app matches /app/page, target:+:/app matches only /app, and a plain /app matches
   * only /app. The + and - prefixes have the same length, so one substring length serves both.
   */
  static boolean matchesTarget(String[] uris, String target) {
    for (int i = 0; uris != null && target != null && i < uris.length; i++) {
      String uri = uris[i];
      if (uri == null) {
        continue;
      }
      if (uri.startsWith("target:*:")) {
        if (target.startsWith(uri.substring("target:*:".length()))) {
          return true;
        }
      } else if (uri.startsWith("target:+:") || uri.startsWith("target:-:")) {
        if (target.equals(uri.substring("target:+:".length()))) {
          return true;
        }
      } else if (target.equals(uri)) {
        return true;
      }
    }
    return false;
  }

  public Collection listIdPPartners(String wildcard, int max) {
    return list(com.bea.common.security.store.data.IdPPartner.class, wildcard, max);
  }

  public boolean idPPartnerExists(String name) {
    return record(com.bea.common.security.store.data.IdPPartner.class, name) != null;
  }

  /**
   * The existence check and the save run together under this manager's lock.
   */
  public synchronized void addIdPPartner(IdPPartner partner) throws PartnerManagerException {
    if (idPPartnerExists(partner.getName())) {
      throw new PartnerManagerException("Identity provider partner " + partner.getName() + " exists");
    }
    save(partner, true);
  }

  public synchronized void updateIdPPartner(IdPPartner partner) throws PartnerManagerException {
    // Works as a delete followed by a save under this manager's lock. It throws when no partner of
    // that name exists, so an update never creates one, and listeners are told only after the new
    // records are written.
    if (!delete(com.bea.common.security.store.data.IdPPartner.class, partner.getName())) {
      throw new PartnerManagerException("No identity provider partner " + partner.getName());
    }
    save(partner, true);
    fireChanged(partner.getName());
  }

  public void removeIdPPartner(String name) throws PartnerManagerException {
    if (!delete(com.bea.common.security.store.data.IdPPartner.class, name)) {
      throw new PartnerManagerException("No identity provider partner " + name);
    }
    // Listeners are told only after the records are gone.
    fireChanged(name);
  }

  // ---- service provider partners

  public SPPartner getSPPartner(String name) {
    com.bea.common.security.store.data.SPPartner r = record(com.bea.common.security.store.data.SPPartner.class, name);
    return r == null ? null : (SPPartner) toPartner(r);
  }

  /**
   * The partner of the given name; without a name, the partner whose audience URIs serve the
   * target resource. A confirmation method, when given, must be the partner's.
   */
  public SPPartner getSPPartner(String name, String target, String confirmationMethod) throws PartnerManagerException {
    SPPartner found = null;
    // An empty name counts as no name here, whereas getIdPPartner treats an empty string as a
    // name.
    if (name != null && name.length() > 0) {
      found = getSPPartner(name);
    } else {
      for (com.bea.common.security.store.data.SPPartner r : records(com.bea.common.security.store.data.SPPartner.class)) {
        SPPartner p = (SPPartner) toPartner(r);
        // Takes the first enabled partner whose audience URIs match the target, in store order.
        if (p.isEnabled() && matchesTarget(p.getAudienceURIs(), target)) {
          found = p;
          break;
        }
      }
    }
    // The method check applies to a partner found by name as well. A mismatch gives null, the same
    // result as no partner.
    if (found != null && confirmationMethod != null && !confirmationMethod.equals(SAML2Utils.determineConfirmationMethodName(found))) {
      return null;
    }
    return found;
  }

  public Collection listSPPartners(String wildcard, int max) {
    return list(com.bea.common.security.store.data.SPPartner.class, wildcard, max);
  }

  public boolean spPartnerExists(String name) {
    return record(com.bea.common.security.store.data.SPPartner.class, name) != null;
  }

  public synchronized void addSPPartner(SPPartner partner) throws PartnerManagerException {
    if (spPartnerExists(partner.getName())) {
      throw new PartnerManagerException("Service provider partner " + partner.getName() + " exists");
    }
    save(partner, false);
  }

  public synchronized void updateSPPartner(SPPartner partner) throws PartnerManagerException {
    if (!delete(com.bea.common.security.store.data.SPPartner.class, partner.getName())) {
      throw new PartnerManagerException("No service provider partner " + partner.getName());
    }
    save(partner, false);
    fireChanged(partner.getName());
  }

  public void removeSPPartner(String name) throws PartnerManagerException {
    if (!delete(com.bea.common.security.store.data.SPPartner.class, name)) {
      throw new PartnerManagerException("No service provider partner " + name);
    }
    fireChanged(name);
  }

  /** The partners whose names match the wildcard ('*' any characters), sorted by name; at most max of them, 0: all. */
  private Collection list(Class<? extends com.bea.common.security.store.data.Partner> type, String wildcard, int max) {
    // A null wildcard means "*". Other regex characters stay literal inside \Q...\E. For example,
    // sp* becomes \Qsp\E.*\Q\E, which matches sp1, and String.matches requires the whole name to
    // match.
    String regex = ("\\Q" + (wildcard == null ? "*" : wildcard) + "\\E").replace("*", "\\E.*\\Q");
    List<com.bea.common.security.store.data.Partner> matched = new ArrayList<com.bea.common.security.store.data.Partner>();
    for (com.bea.common.security.store.data.Partner r : records(type)) {
      if (r.name.matches(regex)) {
        matched.add(r);
      }
    }
    // Sorting comes before truncation, so max keeps the first names in String.compareTo order,
    // which is case-sensitive: B sorts before a.
    Collections.sort(matched, new Comparator<com.bea.common.security.store.data.Partner>() {
      public int compare(com.bea.common.security.store.data.Partner a, com.bea.common.security.store.data.Partner b) {
        return a.name.compareTo(b.name);
      }
    });
    List<Partner> result = new ArrayList<Partner>();
    for (com.bea.common.security.store.data.Partner r : matched) {
      // A max of 0 or less means no limit; with max 2 and names a, b and c, the result holds a and
      // b.
      if (max > 0 && result.size() >= max) {
        break;
      }
      result.add(toPartner(r));
    }
    return result;
  }

  /**
   * The field metadata of a store record class, each field with its LDAP attribute name (the
   * field name in lower case) as extension "ldap-attr" of vendor "com.bea.common.security".
   */
  public Collection getPartnerMetaData(Class type) {
    // A fresh OpenJPA repository with no metadata factory is built on each call, so nothing is
    // cached between calls.
    MetaDataRepository repository = new MetaDataRepository();
    repository.setConfiguration(new OpenJPAConfigurationImpl());
    repository.setMetaDataFactory(new NoneMetaDataFactory());
    ClassMetaData meta = repository.addMetaData(type);
    List<FieldMetaData> result = new ArrayList<FieldMetaData>();
    for (Field f : SAML2ObjectConverter.fields(type)) {
      FieldMetaData field = meta.addDeclaredField(f.getName(), f.getType());
      // The LDAP attribute is the lower-cased field name, e.g. partnerName gives partnername.
      field.addExtension("com.bea.common.security", "ldap-attr", f.getName().toLowerCase());
      result.add(field);
    }
    return result;
  }
}
