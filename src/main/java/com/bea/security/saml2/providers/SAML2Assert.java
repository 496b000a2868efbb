/*
 * Validates a SAML 2.0 assertion for an identity asserter and turns it into a callback handler
 * that carries the mapped user name, groups and identity domain. assertToken first resolves the
 * issuing partner from the issuer, the first subject-confirmation method and context-handler
 * values. It then runs the signature, version/ID, issuer, condition and subject checks in that
 * order; each check throws IdentityAssertionException, so the first failure ends the call. Name
 * mapping and attribute processing come last. The constructor builds a partner manager and a
 * used-assertion cache, and that cache persists across calls so replayed assertion IDs can be
 * rejected. setNameMapperCache must be called before any token is asserted.
 */
package com.bea.security.saml2.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.saml2.Saml2Logger;
import com.bea.security.saml2.providers.registry.IdPPartner;
import com.bea.security.saml2.providers.registry.WSSIdPPartner;
import com.bea.security.saml2.providers.registry.WSSPartner;
import com.bea.security.saml2.providers.registry.WebSSOIdPPartner;
import com.bea.security.saml2.providers.registry.WebSSOPartner;
import com.bea.security.saml2.registry.PartnerManager;
import com.bea.security.saml2.registry.PartnerManagerException;
import com.bea.security.saml2.util.SAML2Utils;
import com.bea.security.saml2.util.cache.SAML2Cache;
import com.bea.security.saml2.util.cache.SAML2CacheException;
import com.bea.security.saml2.util.cache.SAML2CacheFactory;

import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.callback.CallbackHandler;

import org.opensaml.common.SAMLVersion;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.saml2.core.Audience;
import org.opensaml.saml2.core.AudienceRestriction;
import org.opensaml.saml2.core.Conditions;
import org.opensaml.saml2.core.Issuer;
import org.opensaml.saml2.core.NameID;
import org.opensaml.saml2.core.Subject;
import org.opensaml.saml2.core.SubjectConfirmation;
import org.opensaml.saml2.core.SubjectConfirmationData;
import org.opensaml.xml.security.keyinfo.KeyInfoHelper;
import org.opensaml.xml.signature.Signature;
import org.w3c.dom.Element;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.saml.SAMLIACallbackHandler;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.SecurityServices;
import weblogic.utils.StringUtils;

/**
 * This class is used for assert and verify SAMl2 token
 */

public class SAML2Assert {

    /**
     * Supplied by the constructor and used by every debug path; the logDebug helpers test
     * isDebugEnabled first, but callers still build the message string before calling them.
     */
    private LoggerSpi LOGGER = null;
    /**
     * Stays null until setNameMapperCache runs; if it is still null, getNameMapperInstance hits a
     * NullPointerException, which its catch-all turns into an IdentityAssertionException.
     */
    private SAML2NameMapperCache nameMapperCache = null;
    private PartnerManager manager;
    /**
     * Replay cache whose key and value are both the assertion ID; each entry is given the
     * assertion's NotOnOrAfter, or one hour from check time, as its expiry.
     */
    private SAML2Cache<String, String> cache;
    /**
     * Fallback mapper class used when the partner names none; if this is empty too, the default
     * mapper class is used.
     */
    private String nameMapperClassName;
    /**
     * createAssertionCache reads this field to reach the store service and the domain name.
     */
    private SecurityServices securityServices;

    private void logDebug(String msg) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML2Assert: " + msg);
        }
    }

    private void logDebug(String msg, Throwable e) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAML2Assert: " + msg, e);
        }
    }

    public SAML2Assert(LoggerSpi logger, ProviderMBean mbean, SecurityServices securityServices) {
        this.LOGGER = logger;

        // The MBean is cast to SAML2IdentityAsserterMBean, so only that MBean type can configure
        // this class; its realm name scopes both the partner registry and the replay cache.
        SAML2IdentityAsserterMBean m = (SAML2IdentityAsserterMBean) mbean;
        this.manager = PartnerManager.newInstance(LOGGER,
                Utils.getStoreService(securityServices),
                m.getRealm().getName(),
                Utils.getDomainName(securityServices),
                Utils.getLegacyEncryptorSpi(securityServices));
        // Must be assigned before createAssertionCache, which reads securityServices; swapping
        // these two lines would pass null into the Utils lookups.
        this.securityServices = securityServices;
        createAssertionCache(m);
    }

    /**
     * Assert and Verify the assertion
     *
     * @param assertion the SAML2 identity asserter token to be verified
     * @param handler   the context handler which used to get additional informaiton
     * @return the callback handler for further processing
     * @throws IdentityAssertionException thrown if any verification failed
     */
    public CallbackHandler assertToken(org.opensaml.saml2.core.Assertion assertion,
                                       ContextHandler handler,
                                       String identityDomain,
                                       boolean isLoginTokenAssociatonEnabled)
            throws IdentityAssertionException {
        // A null assertion is rejected before the partner lookup, which would otherwise
        // dereference it.
        if (assertion == null) {
            throw new IdentityAssertionException(
                    "SAML2Assert.assertToken(): assertion is null!");
        }

        // The partner is resolved first because every later check branches on its type or
        // configuration; this lookup already rejects a missing issuer, subject or subject
        // confirmation.
        IdPPartner idpPartner = this.getSSOIdentityProviderPartnerMBean(handler, assertion);

        logDebug("Start verify assertion signature");
        // Each verifier throws on failure, so the order decides which error is reported. The
        // assertion ID enters the replay cache inside verifyCondition, which runs after the
        // signature, version and issuer checks and before the subject checks.
        this.verifySignature(assertion, handler, idpPartner);
        logDebug("End verify assertion signature");

        logDebug("Start verify assertion attributes");
        this.verifyAssertion(assertion, handler);
        logDebug("End verify assertion attributes");

        logDebug("Start verify assertion issuer");
        this.verifyIssuer(assertion, handler, idpPartner);
        logDebug("End verify assertion issuer");

        logDebug("Start verify assertion conditions");
        this.verifyCondition(assertion, handler, idpPartner);
        logDebug("End verify assertion conditions");

        logDebug("Start verify assertion subject");
        this.verifySubject(assertion, handler, idpPartner);
        logDebug("End verify assertion subject");

        // Only an assertion that passed every check reaches name mapping, where its NameID becomes
        // the user name.
        return this.getUserInfo(assertion, handler, idpPartner, identityDomain, isLoginTokenAssociatonEnabled);
    }

    //checks whether the assertion must be signed, either by partner configuration
    //or, for non-WSS partners, by the context handler
    private boolean checkNeedSigned(IdPPartner partner, ContextHandler handler) {
        // For WSS partners only the partner flag counts. For other partners a true flag wins;
        // otherwise the WantAssertionSigned context element can switch signing on. Example: flag
        // false and context value Boolean.TRUE gives true; flag false and context value "true" as
        // a String stays false.
        boolean needSigned;
        if (partner instanceof WSSIdPPartner) {
            needSigned = partner.isWantAssertionsSigned();
        } else {
            needSigned = (partner.isWantAssertionsSigned());
            if (!needSigned) {
                Object o = handler.getValue("com.bea.contextelement.saml2.WantAssertionSigned");
                // The instanceof test already excludes null; any non-Boolean value is ignored.
                if ((o != null) && (o instanceof Boolean)) {
                    needSigned = ((Boolean) o).booleanValue();
                }
            }
        }
        return needSigned;
    }

    private void verifySignature(Assertion assertion,
                                 ContextHandler handler,
                                 IdPPartner idpPartner) throws IdentityAssertionException {
        // Whether a signature is required and whether one is present are judged separately: an
        // unsigned assertion fails here only when signing is required, and a present signature is
        // always verified below.
        boolean assertionNeedSigned = checkNeedSigned(idpPartner, handler);
        Signature sig = assertion.getSignature();
        boolean assertionSigned = (sig != null);

        if (assertionNeedSigned && !assertionSigned) {
            throw new IdentityAssertionException(Saml2Logger.getIAAssertionNotSigned());
        }

        Subject subject = assertion.getSubject();

        if (subject == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubject());
        }

        SubjectConfirmation conf;

        try {
            // Only the first subject confirmation is examined; a null list (NullPointerException)
            // and an empty list (IndexOutOfBoundsException) both end in the same "no subject
            // confirmation" error.
            conf = subject.getSubjectConfirmations().get(0);
        } catch (Exception e) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubjectConfirmation());
        }

        // Only the bearer, holder-of-key and sender-vouches methods are accepted; any other method
        // string, or a null method, is rejected.
        if (!"urn:oasis:names:tc:SAML:2.0:cm:bearer".equals(conf.getMethod())
                && !"urn:oasis:names:tc:SAML:2.0:cm:holder-of-key".equals(conf.getMethod())
                && !"urn:oasis:names:tc:SAML:2.0:cm:sender-vouches".equals(conf.getMethod())) {
            throw new IdentityAssertionException(Saml2Logger.getIAUnsupportAssertionType(conf.getMethod()));
        }

        // Any partner that is not a WSSPartner is treated as Web SSO here; the flag only controls
        // the debug message below.
        boolean isWebSSOProfile = true;
        if (idpPartner instanceof WSSPartner) {
            isWebSSOProfile = false;
        }

        //An unsigned Holder-of-Key assertion in the WSS profile is only logged
        if ((!isWebSSOProfile && "urn:oasis:names:tc:SAML:2.0:cm:holder-of-key".equals(conf.getMethod())) && !assertionSigned) {
            logDebug("Holder-of-Key assertion is not signed.");
        }

        // Signature verification happens only when a signature is present, whether or not it was
        // required.
        if (assertionSigned) {
            logDebug("The assertion is signed.");

            // The configured certificate is the SSO signing certificate for Web SSO partners and
            // the assertion signing certificate for any other partner.
            X509Certificate certificate = (idpPartner instanceof WebSSOPartner)
                    ? ((WebSSOPartner) idpPartner).getSSOSigningCert()
                    : ((WSSIdPPartner) idpPartner).getAssertionSigningCert();

            // With no configured certificate, a required signature is rejected outright; an
            // optional one falls back to the certificate embedded in the signature's KeyInfo.
            if (certificate == null) {
                if (assertionNeedSigned) {
                    throw new IdentityAssertionException(
                            Saml2Logger.getIANoCertificate());
                }

                certificate = this.getCertificate(assertion);
            } else {
                // With a configured certificate, any certificate embedded in KeyInfo must equal
                // it; an assertion that embeds no certificate is still checked against the
                // configured one.
                X509Certificate attachedCertificate = this.getCertificate(assertion);

                if (attachedCertificate != null && !attachedCertificate.equals(certificate)) {
                    throw new IdentityAssertionException(
                            Saml2Logger.getIANotMatchedCertificate());
                }
            }

            PublicKey pk = null;
            // With no certificate at all, the first public key in KeyInfo is used. A missing
            // KeyInfo, an empty key list or a KeyException leaves pk null, and the check below
            // rejects that case.
            if (certificate == null) {
                //If no certificate available, then try to get public key from key info
                try {
                    pk = KeyInfoHelper.getPublicKeys(sig.getKeyInfo()).get(0);
                } catch (NullPointerException | IndexOutOfBoundsException | java.security.KeyException npe) {
                    //Do nothing
                }
            } else {
                try {
                    // checkValidity tests the current time against the certificate's validity
                    // period, so an expired or not-yet-valid certificate fails even when the
                    // signature itself is correct.
                    certificate.checkValidity();
                } catch (CertificateException cee) {
                    logDebug(cee.getMessage(), cee);
                    throw new IdentityAssertionException(
                            Saml2Logger.getNoVerifyingCert("<samlp:Assertion>", idpPartner.getName()));
                }
                pk = certificate.getPublicKey();

            }

            if (pk == null) {
                throw new IdentityAssertionException(Saml2Logger.getIANoPublicKey());
            }

            try {
                // Every verification exception is logged and reported as the same
                // invalid-signature error; the cause appears only in the debug log.
                SAML2Utils.verifySamlObjectSignature(pk, sig);
            } catch (Exception e) {
                logDebug(e.getMessage(), e);
                throw new IdentityAssertionException(Saml2Logger.getIAInvalidSignature());
            }

        }
    }

    /**
     * Only version 2.0 with a non-empty ID passes; the ID checked here becomes the key of the
     * replay cache in verifyCondition.
     */
    private void verifyAssertion(Assertion assertion,
                                 ContextHandler handler) throws IdentityAssertionException {
        //verify version
        if (assertion.getVersion() == null) {
            throw new IdentityAssertionException(Saml2Logger.getInvalidVersion("Assertion", "NULL"));
        } else if (!SAMLVersion.VERSION_20.equals(assertion.getVersion())) {
            throw new IdentityAssertionException(Saml2Logger.getInvalidVersion("Assertion", assertion.getVersion().toString()));
        }

        //verify id
        String id = assertion.getID();
        if (StringUtils.isEmptyString(id)) {
            throw new IdentityAssertionException("The assertion ID can not be empty.");
        }

    }

    private void verifyIssuer(Assertion assertion,
                              ContextHandler handler,
                              IdPPartner partner) throws IdentityAssertionException {
        Issuer issuer = assertion.getIssuer();
        if (issuer == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoIssuer());
        }

        String uri = issuer.getValue();
        if (StringUtils.isEmptyString(uri)) {
            throw new IdentityAssertionException(Saml2Logger.getIANoIssuer());
        }

        if (partner instanceof WebSSOIdPPartner) {
            // Web SSO IdP partners must match their entity ID exactly, and any Issuer Format must
            // be the entity format (an absent or empty Format is allowed). Every other partner is
            // compared only against its configured issuer URI, and Format is not checked.
            if (!uri.equals(((WebSSOIdPPartner) partner).getEntityID())) {
                throw new IdentityAssertionException(Saml2Logger.getInvalidIssuer("Assertion", uri));
            }
            // verify the Format for Web SSO Profiles
            if (!StringUtils.isEmptyString(issuer.getFormat()) && !StringUtils.strcmp(issuer.getFormat(), "urn:oasis:names:tc:SAML:2.0:nameid-format:entity")) {
                throw new IdentityAssertionException(Saml2Logger.getInvalidIssuerFormat(issuer.getFormat()));
            }
        } else if (!uri.equals(partner.getIssuerURI())) {
            throw new IdentityAssertionException(Saml2Logger.getInvalidIssuer("Assertion", uri));
        }
    }

    private void verifyCondition(Assertion assertion,
                                 ContextHandler handler,
                                 IdPPartner partner)
            throws IdentityAssertionException {
        String[] uris;

        Conditions conditions = assertion.getConditions();
        // An assertion without Conditions skips every check below, including the audience and
        // one-time-use checks.
        if (conditions == null) {
            return;
        }

        Date notbefore = new Date();
        // This default remains only if the assertion has no NotOnOrAfter; it then sets the
        // replay-cache expiry. Example: checked at 10:00 with no NotOnOrAfter, the ID stays cached
        // until 11:00, since 60 * 60 * 1000 ms is one hour.
        Date notonafter = new Date(notbefore.getTime() + 60 * 60 * 1000);
        Date today = new Date();
        try {
            // An absent NotBefore makes getNotBefore return null, and the resulting
            // NullPointerException is swallowed. The IdentityAssertionException thrown inside is
            // not caught, and a NotBefore even one millisecond ahead of now is rejected because no
            // clock skew is allowed.
            notbefore = conditions.getNotBefore().toDate();
            if (today.before(notbefore)) {
                throw new IdentityAssertionException(Saml2Logger.getIAInvaildNotBefore("NotBefore"));
            }
        } catch (NullPointerException npe) {
            // condition not present, ignore it.
        }

        try {
            notonafter = conditions.getNotOnOrAfter().toDate();
            // A compareTo result of 0 or more rejects the assertion, so one whose NotOnOrAfter
            // equals the current instant is already expired.
            if ((today.compareTo(notonafter)) >= 0) {
                throw new IdentityAssertionException(Saml2Logger.getIAInvaildNotOnOrAfter("NotOnOrAfter"));
            }
        } catch (NullPointerException npe) {
            // condition not present, ignore it.
        }

        // verify the audience restriction here.
        if (partner instanceof WebSSOIdPPartner) {
            //For web sso profile, the audience restriction is required
            //the audience restriction value should match one of the entityid
            Object entityId = handler.getValue("com.bea.contextelement.saml2.EntityID");
            // Web SSO audience checking uses the EntityID context element as the only accepted
            // audience; that value is cast to String.
            if (entityId == null) {
                throw new IdentityAssertionException(Saml2Logger.getIANoEntityIdForCheckAudience());
            }
            uris = new String[]{(String) entityId};
        } else {
            // Other partners use their configured audience URIs, which may be null; a null array
            // makes both loops below skip the URI comparison.
            uris = partner.getAudienceURIs();
        }
        //Get all the Audience conditions configured in the assertion
        AudienceRestriction[] restrictions = null;
        if (conditions.getAudienceRestrictions() != null) {
            restrictions = conditions.getAudienceRestrictions().toArray(new AudienceRestriction[0]);
        }
        //check if the restriciton is present in the assertion
        if (partner instanceof WebSSOIdPPartner && (restrictions == null || restrictions.length == 0)) {
            // Web SSO requires at least one AudienceRestriction element; other partners may omit
            // them.
            throw new IdentityAssertionException(Saml2Logger.getIAInvaildAudience());
        }

        //Do the verification of AudienceRestriction
        boolean hasAudienceInAssertion = false;
        for (int i = 0; restrictions != null && i < restrictions.length; i++) {
            boolean matched = false;
            boolean foundAudience = false;
            Audience[] audience = null;
            if (restrictions[i] != null) {
                if (restrictions[i].getAudiences() != null) {
                    audience = restrictions[i].getAudiences().toArray(new Audience[0]);
                }
                for (int j = 0; audience != null && j < audience.length; j++) {
                    if (audience[j] != null) {
                        if (!StringUtils.isEmptyString(audience[j].getAudienceURI())) {
                            hasAudienceInAssertion = true;
                            foundAudience = true;
                            // Once any audience in this restriction has matched, later audiences
                            // are still scanned but no longer compared.
                            if (!matched) {
                                for (int m = 0; uris != null && m < uris.length; m++) {
                                    String uri = uris[m];
                                    // Only the "target:+:" prefix is stripped. A URI carrying
                                    // another prefix is compared as written, so it matches only an
                                    // audience that literally starts with that prefix.
                                    if (uri.startsWith("target:+:")) {
                                        uri = uri.substring("target:+:".length());
                                    }
                                    if (StringUtils.strcmp(audience[j].getAudienceURI(), uri)) {
                                        matched = true;
                                    }
                                }
                            }
                        }
                    }
                }
                if (foundAudience && !matched) {
                    throw new IdentityAssertionException(Saml2Logger.getIAInvaildAudience());
                }
            }
        }

        if (!hasAudienceInAssertion) {
            for (int m = 0; uris != null && m < uris.length; m++) {
                if (!StringUtils.isEmptyString(uris[m]) &&
                        !uris[m].startsWith("target:-:") &&
                        !uris[m].startsWith("target:*:")) {
                    throw new IdentityAssertionException(Saml2Logger.getIAInvaildAudience());
                }
            }
        }

        //Reject an assertion ID seen before when one-time use applies
        if (conditions.getOneTimeUse() != null ||
                Boolean.TRUE.equals(handler.getValue("com.bea.contextelement.saml2.OneUsePolicyApplies"))) {
            // One-time use applies if the OneTimeUse condition is present or the context element
            // is Boolean.TRUE; a second sighting of the same ID while its entry is still cached is
            // rejected.
            String id = assertion.getID();
            try {
                if (cache.get(id) != null) {
                    throw new IdentityAssertionException(Saml2Logger.getIAIDUsedAgain(id));
                }
                // The entry expires at the assertion's NotOnOrAfter, or one hour after this check
                // when that attribute is absent.
                cache.put(id, id, notonafter);
            } catch (SAML2CacheException e) {
                // A cache failure during either the lookup or the store rejects the assertion,
                // carrying only the cache exception's message.
                throw new IdentityAssertionException(e.getMessage());
            }
        }
    }

    /**
     * Only Web SSO partners get more than the presence checks: they must use the bearer method,
     * and the confirmation data's time window must include now. A missing SubjectConfirmationData,
     * NotBefore or NotOnOrAfter raises a NullPointerException, which is swallowed, so that bound
     * is not enforced.
     */
    private void verifySubject(Assertion assertion,
                               ContextHandler handler,
                               IdPPartner idpPartner) throws IdentityAssertionException {
        Subject subject = assertion.getSubject();
        SubjectConfirmationData data;

        if (subject == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubject());
        }

        SubjectConfirmation conf;
        try {
            // if assertion does not have any subject confirmation, we treat it as an error
            conf = subject.getSubjectConfirmations().get(0);

        } catch (Exception e) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubjectConfirmation());
        }

        if (idpPartner instanceof WebSSOPartner) {
            // if assertion does not use the bearer method in web sso profile, we treat it as an error
            if (!"urn:oasis:names:tc:SAML:2.0:cm:bearer".equals(conf.getMethod())) {
                throw new IdentityAssertionException(Saml2Logger.getIAMustBearer());
            } else {
                Date today = new Date();

                // if the current date is earlier than SubjectConfirmationData/@NotBefore, it is also an error.
                try {
                    data = conf.getSubjectConfirmationData();
                    Date notbefore = data.getNotBefore().toDate();
                    if (today.before(notbefore)) {
                        // As with the Conditions check, no clock skew is allowed: a NotBefore
                        // later than the current time rejects.
                        throw new IdentityAssertionException(Saml2Logger.getIAInvaildNotBefore("SubjectConformationData/NotBefore"));
                    }
                } catch (NullPointerException npe) {
                    // do nothing.
                }

                // if the current date is Later or equal than SubjectConfirmationData/@ NotOnOrAfter, it is also an error
                try {
                    data = conf.getSubjectConfirmationData();
                    Date notonafter = data.getNotOnOrAfter().toDate();
                    // Equality with the current instant rejects, matching the NotOnOrAfter rule in
                    // verifyCondition.
                    if ((today.compareTo(notonafter)) >= 0) {
                        throw new IdentityAssertionException(Saml2Logger.getIAInvaildNotOnOrAfter("SubjectConformationData/NotOnOrAfter"));
                    }
                } catch (NullPointerException npe) {
                    // do nothing.
                }
            }
        }
    }

    private SAMLIACallbackHandler getUserInfo(Assertion assertion,
                                              ContextHandler handler,
                                              IdPPartner partner,
                                              String identityDomain,
                                              boolean isLoginTokenAssociatonEnabled)
            throws IdentityAssertionException {
        Subject samlSubject = assertion.getSubject();

        if (samlSubject == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubject());
        }

        NameID samlNameId = samlSubject.getNameID();
        if (samlNameId == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoNameID());
        }

        // An empty NameID value is rejected like a missing NameID, because it is the input the
        // name mapper turns into the user name.
        if (StringUtils.isEmptyString(samlNameId.getValue())) {
            throw new IdentityAssertionException(Saml2Logger.getIANoNameID());
        }

        // The mapper is resolved before attribute processing because processAttributes branches on
        // whether it is also an attribute mapper.
        SAML2IdentityAsserterNameMapper mapper = (SAML2IdentityAsserterNameMapper) getNameMapperInstance(handler, partner);
        // Attribute processing can append to caller-supplied collections in the context handler
        // even though mapping has not yet happened.
        SAML2AttributeInfo groupAttrInfo = processAttributes(assertion, mapper, partner, handler);
        SAML2NameMapperInfo mapperInfo = createNameMapperInfo(groupAttrInfo, samlNameId);
        String mappedUserName = mapper.mapNameInfo(mapperInfo, handler);
        // Groups are read from mapperInfo after mapNameInfo runs, so whatever collection the info
        // holds at that point goes into the callback handler.
        Collection groups = mapperInfo.getGroups();
        // The partner's virtual-user setting is handed to the callback handler unchanged.
        boolean isallow = partner.isVirtualUserEnabled();

        //storing saml2 assertion in the web SSO data map of the context handler
        if (isLoginTokenAssociatonEnabled) {
            // The assertion is re-marshalled to XML and stored only when the web SSO data element
            // is a Map. Any failure here is only logged and never fails the assertion.
            Object value = handler.getValue("com.bea.contextelement.saml2.websso.data");
            if (value != null && value instanceof Map) {
                try {
                    logDebug(
                            "The SAML2 Web SSO Data ContextElement available");
                    Element element = SAML2Utils.marshall(assertion);
                    if (element != null) {
                        logDebug(
                                "Adding SAML2 assertion to ContextHandler for SSO login");
                        String xmlAssertion = SAML2Utils.outputXml(element);
                        Map<String, Object> map = (Map<String, Object>) value;
                        map.put("weblogic.security.saml2.websso.assertion", xmlAssertion);
                    }
                } catch (Exception ex) {
                    logDebug("Exception while processing LoginTokenAssociatonEnabled: " + ex.toString());
                }
            }
        }

        // The callback handler is the sole output of a successful assertion and carries the name,
        // groups, identity domain and virtual-user flag.
        return new SAMLIACallbackHandler(LOGGER,
                isallow,
                mappedUserName,
                groups,
                identityDomain);
    }

    /**
     * Returns the first X509Certificate in the signature's KeyInfo, or null when there is no
     * signature, no KeyInfo, no such certificate, or a certificate that cannot be parsed.
     */
    private X509Certificate getCertificate(Assertion assertion) {
        try {
            List certs = KeyInfoHelper.getCertificates(assertion.getSignature().getKeyInfo());
            for (int i = 0; certs != null && i < certs.size(); i++) {
                if (certs.get(i) instanceof X509Certificate) {
                    return (X509Certificate) certs.get(i);
                }
            }
        } catch (NullPointerException | CertificateException npe) {
            return null;
        }
        return null;
    }

    /**
     * The lookup key combines the issuer value, the first subject-confirmation method and the
     * PartnerName and TargetResource context elements; at least one of the two context values must
     * be non-null.
     */
    private IdPPartner getSSOIdentityProviderPartnerMBean(ContextHandler handler,
                                                          Assertion assertion) throws IdentityAssertionException {
        String uri;

        Issuer issuer = assertion.getIssuer();

        if (issuer == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoIssuer());
        }

        uri = issuer.getValue();
        if (StringUtils.isEmptyString(uri)) {
            throw new IdentityAssertionException(Saml2Logger.getIANoIssuer());
        }

        Subject subject = assertion.getSubject();

        if (subject == null) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubject());
        }

        SubjectConfirmation conf;

        try {
            conf = subject.getSubjectConfirmations().get(0);
        } catch (Exception e) {
            throw new IdentityAssertionException(Saml2Logger.getIANoSubjectConfirmation());
        }

        IdPPartner retval = null;
        String name = (String) handler.getValue(
                "com.bea.contextelement.saml2.PartnerName");
        String targetResource = (String) handler.getValue("com.bea.contextelement.saml.TargetResource");

        if (name != null || targetResource != null) {
            try {
                // Either name or targetResource may be null here; the manager receives both along
                // with the issuer and the confirmation method.
                retval = manager.getIdPPartner(name,
                        targetResource,
                        uri,
                        conf.getMethod());
            } catch (PartnerManagerException pe) {
                throw new IdentityAssertionException(Saml2Logger.getFindIdPPartnerByNameError(name));
            }
            // A partner that is not found or is disabled gives the same invalid-partner error, so
            // a disabled partner cannot assert identities.
            if (retval == null || !retval.isEnabled()) {
                throw new IdentityAssertionException(Saml2Logger.getIAInvalidPartner(name));
            }
        } else {
            throw new IdentityAssertionException(
                    "The com.bea.contextelement.saml2.PartnerName and the com.bea.contextelement.saml.TargetResource in context handler can not be both null.");
        }
        return retval;
    }

    /**
     * Resolves the mapper class in three steps: the partner's own class, then the configured
     * fallback, then the default implementation. The partner name is passed to the cache only when
     * the partner's own class is used.
     */
    private Object getNameMapperInstance(ContextHandler handler, IdPPartner partner)
            throws IdentityAssertionException {

        Object mapper;

        try {
            String className = partner.getIdentityProviderNameMapperClassname();
            String mapperPartnerName = partner.getName();

            if (StringUtils.isEmptyString(className)) {
                className = this.nameMapperClassName;
                mapperPartnerName = null;
            }

            if (StringUtils.isEmptyString(className)) {
                className = "com.bea.security.saml2.providers.DefaultSAML2NameMapperImpl";
            }

            mapper = nameMapperCache.getNameMapper(mapperPartnerName,
                    className,
                    SAML2IdentityAsserterNameMapper.class);
        } catch (Exception e) {
            logDebug("Unable to instantiate name mapper class:" +
                    e.getMessage());
            // Any failure, including a cache that was never set, becomes an
            // IdentityAssertionException whose message includes the underlying message.
            throw new IdentityAssertionException("Instance name mapper class failed:" +
                    e.getMessage());
        }
        return mapper;
    }

    /**
     * Sets the fallback mapper class used by getNameMapperInstance for partners that name none; an
     * empty value falls through to the default class.
     */
    public void setNameMapperConfig(String nameMapperConfig) {
        this.nameMapperClassName = nameMapperConfig;
    }

    /**
     * Must be called before the first assertToken call, since name mapping dereferences this
     * cache.
     */
    public void setNameMapperCache(SAML2NameMapperCache cache) {
        this.nameMapperCache = cache;
    }

    /**
     * Process attributes in the SAML2 assertion token
     *
     * @param assertion the SAML2 assertion including all its attributes
     * @param mapper    mapper instance
     * @param partner   idp partner instance
     * @param handler   context handler instance
     * @return SAML2AttributeInfo representing Group Attribute in SAML attr statement
     */
    private SAML2AttributeInfo processAttributes(Assertion assertion,
                                                 SAML2IdentityAsserterNameMapper mapper,
                                                 IdPPartner partner,
                                                 ContextHandler handler) {
        // Attributes are processed when the context handler holds an Attributes collection or the
        // mapper is an attribute mapper; group attributes are processed when the partner enables
        // them. If neither applies, null is returned, and createNameMapperInfo then passes no
        // group data.
        String logPrefix = "SAML2Assert.processAttributes - ";

        // determine whether to process attributes
        // and see if group attribute needs processing
        Collection attrsToHandler = null;
        Object obj = handler.getValue("com.bea.contextelement.saml2.Attributes");
        if (obj instanceof Collection) {
            attrsToHandler = (Collection) obj;
        }

        boolean isAttributeMapper =
                mapper instanceof SAML2IdentityAsserterAttributeMapper;

        boolean shouldProcessAttrs =
                (attrsToHandler != null || isAttributeMapper);

        boolean shouldProcessGrpAttrs = partner.isProcessAttributes();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(logPrefix + "processAttrs: " + shouldProcessAttrs +
                    ", processGrpAttrs: " + shouldProcessGrpAttrs);
        }

        // bypass attribute processing altogether
        SAML2AttributeInfo groupAttrInfo = null;
        if (!shouldProcessAttrs && !shouldProcessGrpAttrs) {
            return null;
        }

        // group attribute info will be required for both processing or
        // bypassing attribute processing
        Map<String, String> props = new HashMap<String, String>();
        // Group processing looks for a basic-format attribute named "Groups"; without this flag
        // the processor receives an empty property map.
        if (shouldProcessGrpAttrs) {
            props.put("group.attr.name", "Groups");
            props.put("group.attr.name.format",
                    "urn:oasis:names:tc:SAML:2.0:attrname-format:basic");
        }
        SAML2AttributeProcessor processor =
                new SAML2AttributeProcessor(assertion, props);
        groupAttrInfo = processor.getGroupAttribute();

        // processAttributes is false so return from here
        if (!shouldProcessAttrs) {
            // Here only group processing was wanted, so statements are neither collected nor
            // mapped.
            return groupAttrInfo;
        }

        // get all the SAMLAttributeStatements from the assertions
        Collection<SAML2AttributeStatementInfo> samlAttrs =
                processor.getAttributes();
        logAttributes(samlAttrs);

        // With no attribute statements, nothing is added to either context collection.
        int samlAttrsSize = (samlAttrs == null) ? 0 : samlAttrs.size();
        if (samlAttrsSize < 1) {
            return groupAttrInfo;
        }

        // Now store the SAML attributes in CHC?
        boolean addStatements = false;
        boolean callAttributeMapper = false;

        // When did users add to CHC? - when they passed value for
        // the attributes key in it
        if (attrsToHandler != null) {
            addStatements = true;
            // the attr mapper is then called only if attribute principals are requested too
            Object attributePrincipals = handler.getValue("com.bea.contextelement.saml.AttributePrincipals");
            if (attributePrincipals != null && isAttributeMapper) {
                callAttributeMapper = true;
            }
        } else {
            callAttributeMapper = true;
        }

        // process SAML Attr statement
        if (callAttributeMapper) {
            // let's find out whether user is interested in the final
            // attributes chosen by the attr mapper
            Collection attrsToPrincipal = null;
            // The mapper is invoked only when AttributePrincipals is a Collection; otherwise its
            // result would have nowhere to go and the call is skipped.
            Object ctxElement = handler.getValue("com.bea.contextelement.saml.AttributePrincipals");
            if (ctxElement instanceof Collection) {
                attrsToPrincipal = (Collection) ctxElement;
            }

            if (attrsToPrincipal != null) {

                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(logPrefix + "Attributes will be stored in " +
                            "ContextHandler's ContextElement named " +
                            "com.bea.contextelement.saml.AttributePrincipals");
                }

                Collection mappedSamlAttrs = ((SAML2IdentityAsserterAttributeMapper) mapper).
                        mapAttributeInfo(samlAttrs, handler);

                int mappedSamlAttrSize = (mappedSamlAttrs == null) ? 0 : mappedSamlAttrs.size();
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug(logPrefix + "#NumOfMappedAttributes: " + mappedSamlAttrSize);
                }

                if (mappedSamlAttrSize > 0) {
                    // Mapped attributes are appended to the caller's collection; an empty or null
                    // result leaves it unchanged.
                    attrsToPrincipal.addAll(mappedSamlAttrs);
                }
            }
        } // end if callAttributeMapper


        // propagate the SAML attributes for application consumption
        // when the attributes key was set in the context handler
        if (addStatements) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(logPrefix + "Attributes will be stored in " +
                        "ContextHandler's ContextElement named " +
                        "com.bea.contextelement.saml2.Attributes");
            }

            // The unmapped statements are appended to the collection the caller placed under the
            // Attributes key.
            attrsToHandler.addAll(samlAttrs);
        }


        return groupAttrInfo;
    }

    /**
     * Create SAML2NameMapperInfo object for passing to default (or custom) name mapper
     *
     * @param groupAttrInfo the group attribute in SAML assertion
     * @param samlNameId    the NameID element
     * @return populated SAML2NameMapperInfo object
     */
    private SAML2NameMapperInfo createNameMapperInfo(SAML2AttributeInfo groupAttrInfo,
                                                     NameID samlNameId) {
        // A null group info, from skipped processing, leaves the group name, format and values
        // null in the mapper info.
        String logPrefix = "SAML2Assert.createNameMapperInfo - ";
        String groupAttrName = null;
        String groupAttrFormat = null;
        Collection groupValues = null;
        if (groupAttrInfo != null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(logPrefix + groupAttrInfo.toString());
            }

            groupAttrName = groupAttrInfo.getAttributeName();
            groupAttrFormat = groupAttrInfo.getAttributeNameFormat();
            groupValues = groupAttrInfo.getAttributeValues();
        }

        return new SAML2NameMapperInfo(samlNameId.getNameQualifier(),
                samlNameId.getFormat(), samlNameId.getValue(),
                groupAttrName, groupAttrFormat, groupValues);
    }

    /**
     * Returns at once unless debug is enabled; otherwise it writes one log entry with the
     * statement count followed by one line per statement.
     */
    private void logAttributes(Collection<SAML2AttributeStatementInfo> attrStatements) {
        if (!LOGGER.isDebugEnabled()) {
            return;
        }

        String logPrefix = "SAML2Assert.processAttributes - ";

        StringBuilder builder = new StringBuilder();
        int samlAttrsSize = (attrStatements == null) ? 0 : attrStatements.size();
        builder.append("NumOfAttrStatements: ").append(samlAttrsSize).append("\n");
        if (samlAttrsSize < 1) {
            LOGGER.debug(logPrefix + builder.toString());
            return;
        }

        for (SAML2AttributeStatementInfo attrStatement : attrStatements) {
            builder.append("  ").append(attrStatement).append("\n");
        }

        LOGGER.debug(logPrefix + builder.toString());
    }

    //store the saml2 assertion id if oneTimeUse of Condition is true or OneUsePolicyApplies context is true
    void createAssertionCache(SAML2IdentityAsserterMBean m) {
        // Relies on securityServices being set; the MBean's replicated-cache flag decides whether
        // the used-assertion cache is replicated, and the domain and realm names scope it.
        this.cache = SAML2CacheFactory.createUsedAssertionCache(LOGGER,
                Utils.getStoreService(securityServices),
                Utils.getDomainName(securityServices),
                m.getRealm().getName(),
                m.getReplicatedCacheEnabled());
    }
}
