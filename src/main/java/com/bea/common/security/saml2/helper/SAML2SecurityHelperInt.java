/*
 * Declares how a SAML 2.0 provider's partner registry is managed: identity-provider and
 * service-provider partners are browsed by name through cursors, read, added, updated and removed.
 * Blank partner and endpoint objects can be created, partners can be built from metadata files,
 * and certificates can be read from files. IdP and SP partners have matching sets of methods. The
 * exceptions declared on each method are the failures its caller must handle.
 */
package com.bea.common.security.saml2.helper;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.saml2.providers.registry.Endpoint;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.IndexedEndpoint;
import com.bea.security.saml2.providers.registry.MetadataPartner;
import com.bea.security.saml2.providers.registry.SPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSSPPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOSPPartner;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashMap;

import javax.management.MBeanException;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * The management API of a SAML 2.0 provider's partner registry.
 */
public interface SAML2SecurityHelperInt {
  LoggerSpi getLoggerSPI();

  /**
   * These four methods walk a cursor named by a String: check listHaveCurrent, read
   * listGetCurrentName, call listAdvance, and call listClose when done. Each declares
   * InvalidCursorException for a cursor string that is not accepted.
   */
  boolean listHaveCurrent(String cursor) throws MBeanException, InvalidCursorException;

  String listGetCurrentName(String cursor) throws MBeanException, InvalidCursorException;

  void listAdvance(String cursor) throws MBeanException, InvalidCursorException;

  void listClose(String cursor) throws MBeanException, InvalidCursorException;

  Collection listAllIdPPartners() throws MBeanException, InvalidParameterException;

  Collection listAllSPPartners() throws MBeanException, InvalidParameterException;

  /**
   * Returns the cursor string that the four list methods above take; partnerNameWildcard and
   * maxToReturn are the filter and limit for that listing.
   */
  String listIdPPartners(String partnerNameWildcard, int maxToReturn) throws MBeanException, InvalidParameterException, InvalidCursorException;

  String listSPPartners(String partnerNameWildcard, int maxToReturn) throws MBeanException, InvalidParameterException, InvalidCursorException;

  boolean idPPartnerExists(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  boolean spPartnerExists(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  IdPPartner getIdPPartner(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  SPPartner getSPPartner(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  /**
   * Adding declares AlreadyExistsException and CreateException, while update and remove declare
   * NotFoundException, so an add needs an unused partner name and the other two need an existing
   * one.
   */
  void addIdPPartner(IdPPartner partner) throws MBeanException, InvalidParameterException, AlreadyExistsException, CreateException;

  void addSPPartner(SPPartner partner) throws MBeanException, InvalidParameterException, AlreadyExistsException, CreateException;

  void updateIdPPartner(IdPPartner partner) throws MBeanException, InvalidParameterException, NotFoundException;

  void updateSPPartner(SPPartner partner) throws MBeanException, InvalidParameterException, NotFoundException;

  void removeIdPPartner(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  void removeSPPartner(String partnerName) throws MBeanException, InvalidParameterException, NotFoundException;

  /**
   * Each factory takes no arguments and declares only MBeanException, so a blank partner or
   * endpoint can be created without naming it first.
   */
  WebSSOIdPPartner newWebSSOIdPPartner() throws MBeanException;

  WebSSOSPPartner newWebSSOSPPartner() throws MBeanException;

  WSSIdPPartner newWSSIdPPartner() throws MBeanException;

  WSSSPPartner newWSSSPPartner() throws MBeanException;

  Endpoint newEndpoint() throws MBeanException;

  IndexedEndpoint newIndexedEndpoint() throws MBeanException;

  /**
   * Builds a MetadataPartner from the named file; CreateException and InvalidParameterException
   * are declared for a file that cannot yield one.
   */
  MetadataPartner consumeIdPPartnerMetadata(String fileName) throws MBeanException, CreateException, InvalidParameterException;

  MetadataPartner consumeSPPartnerMetadata(String fileName) throws MBeanException, CreateException, InvalidParameterException;

  /**
   * Unlike the registry operations, this declares no MBeanException, only
   * InvalidParameterException.
   */
  X509Certificate readCertificateFromFile(String filename) throws InvalidParameterException;

  String getRealmName();

  HashMap<String, HashMap<String, String>> getPartnerMetaData(boolean reverseFlag);
}
