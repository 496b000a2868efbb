package com.bea.security.saml2.providers.registry;

/** A partner of the Web services security profile. */
public interface WSSPartner extends Partner {
}
