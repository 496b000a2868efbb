/*
 * Moves SAML 2.0 partners and endpoints between the registry's interface objects and the store's
 * record classes by reflection. Partners are copied field by field by name with copy, which turns
 * certificates into their encoded bytes and back, and then the key fields are set by hand. On
 * export the partner type is stored as the simple class name without Impl, and on load that name
 * is turned back into a class in REGISTRY_PACKAGE, so both directions depend on that naming.
 * Endpoints are converted one at a time, with the caller saying whether one is indexed.
 */
package com.bea.security.saml2.registry;

import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.security.saml2.providers.registry.Endpoint;
import com.bea.security.saml2.providers.registry.EndpointImpl;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.IndexedEndpointImpl;
import com.bea.security.saml2.providers.registry.Partner;
import com.bea.security.saml2.providers.registry.SPPartner;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts the partners of the registry to the store's records and back. A partner's properties
 * go to the record's fields of the same name (a certificate as its encoding), its endpoints to
 * endpoint records that name the partner and the service.
 */
public final class SAML2ObjectConverter {
  /**
   * Prefix for loading a registry implementation class from a stored partner type; the trailing
   * dot lets the type name be appended directly.
   */
  static final String REGISTRY_PACKAGE = "com.bea.security.saml2.providers.registry.";

  private SAML2ObjectConverter() {
  }

  public static com.bea.common.security.store.data.Endpoint convertToJDOEndpoint(Endpoint ep, String domain, String realm, String type,
      String partner) {
    com.bea.common.security.store.data.Endpoint jdo = new com.bea.common.security.store.data.Endpoint();
    jdo.domainName = domain;
    jdo.realmName = realm;
    jdo.serviceType = type;
    jdo.partnerName = partner;
    jdo.binding = ep.getBinding();
    jdo.location = ep.getLocation();
    // Only indexed endpoints carry a default flag and an index; for a plain endpoint those record
    // fields keep their initial values.
    if (ep instanceof IndexedEndpoint) {
      jdo.isDefault = ((IndexedEndpoint) ep).isDefault();
      jdo.index = ((IndexedEndpoint) ep).getIndex();
    }
    return jdo;
  }

  static Endpoint convertFromJDOEndpoint(com.bea.common.security.store.data.Endpoint jdo, boolean indexed) {
    // The indexed flag picks the class, and the casts below rely on that choice.
    EndpointImpl ep = indexed ? new IndexedEndpointImpl() : new EndpointImpl();
    ep.setBinding(jdo.binding);
    ep.setLocation(jdo.location);
    if (indexed) {
      ((IndexedEndpointImpl) ep).setDefault(jdo.isDefault);
      ((IndexedEndpointImpl) ep).setIndex(jdo.index);
    }
    return ep;
  }

  public static List<com.bea.common.security.store.data.Partner> convertToJDOIdPPartners(IdPPartner[] partners, String domain, String realm,
      LegacyEncryptorSpi encryptor) {
    return convertToJDOPartners(partners, com.bea.common.security.store.data.IdPPartner.class, domain, realm);
  }

  public static List<com.bea.common.security.store.data.Partner> convertToJDOSPPartners(SPPartner[] partners, String domain, String realm,
      LegacyEncryptorSpi encryptor) {
    return convertToJDOPartners(partners, com.bea.common.security.store.data.SPPartner.class, domain, realm);
  }

  private static List<com.bea.common.security.store.data.Partner> convertToJDOPartners(Partner[] partners,
      Class<? extends com.bea.common.security.store.data.Partner> type, String domain, String realm) {
    List<com.bea.common.security.store.data.Partner> result = new ArrayList<com.bea.common.security.store.data.Partner>();
    // A null array gives an empty list.
    for (int i = 0; partners != null && i < partners.length; i++) {
      try {
        com.bea.common.security.store.data.Partner jdo = type.getDeclaredConstructor().newInstance();
        copy(partners[i], jdo);
        // Set after copy so these values override anything copy wrote into fields of the same
        // names.
        jdo.domainName = domain;
        jdo.realmName = realm;
        jdo.name = partners[i].getName();
        // Every occurrence of Impl is dropped from the simple class name, so a class named XImpl
        // is stored as X, and convertFromJDOPartner rebuilds REGISTRY_PACKAGE + X + Impl from it.
        jdo.partnerType = partners[i].getClass().getSimpleName().replace("Impl", "");
        result.add(jdo);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return result;
  }

  /** The registry partner of a record, without its endpoints. */
  static Partner convertFromJDOPartner(com.bea.common.security.store.data.Partner jdo) {
    try {
      // A stored type with no matching class fails with IllegalStateException naming the type.
      Partner partner = (Partner) Class.forName(REGISTRY_PACKAGE + jdo.partnerType + "Impl").getDeclaredConstructor().newInstance();
      partner.setName(jdo.name);
      copy(jdo, partner);
      return partner;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Unknown partner type " + jdo.partnerType, e);
    }
  }

  /** Copies the fields that the two objects share by name, converting certificates to and from their encoding. */
  static void copy(Object from, Object to) throws ReflectiveOperationException {
    // Target fields are walked and looked up by name in the source, so only names present on both
    // sides are copied.
    Map<String, Field> sources = fieldsByName(from.getClass());
    for (Field target : fields(to.getClass())) {
      Field source = sources.get(target.getName());
      if (source == null) {
        continue;
      }
      Object value = source.get(from);
      // Certificate to encoded bytes when the target stores bytes, and bytes to a parsed
      // certificate the other way; a bad encoding raises IllegalArgumentException.
      if (value instanceof X509Certificate && target.getType() == byte[].class) {
        try {
          value = ((X509Certificate) value).getEncoded();
        } catch (CertificateException e) {
          throw new IllegalArgumentException(e);
        }
      } else if (value instanceof byte[] && target.getType() == X509Certificate.class) {
        value = toCertificate((byte[]) value);
      } else if (value != null && !target.getType().isInstance(value) && !target.getType().isPrimitive()) {
        continue;
      }
      // A null is never written into a primitive field, which would throw; that field keeps its
      // value.
      if (value != null || !target.getType().isPrimitive()) {
        target.set(to, value);
      }
    }
  }

  static X509Certificate toCertificate(byte[] encoded) {
    try {
      // Parses one X.509 certificate from the bytes; parse failures become
      // IllegalArgumentException.
      return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    } catch (CertificateException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** The instance fields of a class and its superclasses, made accessible. */
  static List<Field> fields(Class<?> c) {
    List<Field> result = new ArrayList<Field>();
    // Walks from the class up to but not including Object, subclass fields first; static and
    // transient fields are left out.
    for (; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
          f.setAccessible(true);
          result.add(f);
        }
      }
    }
    return result;
  }

  /** The fields of a class and its superclasses by name. */
  static Map<String, Field> fieldsByName(Class<?> c) {
    Map<String, Field> result = new HashMap<String, Field>();
    for (Field f : fields(c)) {
      // putIfAbsent keeps the first field seen, so a subclass field shadows a superclass field of
      // the same name.
      result.putIfAbsent(f.getName(), f);
    }
    return result;
  }
}
