/*
 * Holds a fixed domain name and location name. Only null is rejected, with a BadParameterException
 * whose code is the position of the parameter (1 or 2), so empty strings are accepted.
 */
package com.jalrazo;

/**
 * The domain service of a domain name and a location name.
 */
class DomainServiceImpl implements DomainService {

    private final String d_domain;
    private final String d_location;

    DomainServiceImpl(String domain, String location) throws BadParameterException {
        if (domain == null)
            throw new BadParameterException("domain must have a value", 1);
        if (location == null)
            throw new BadParameterException("location must have a value", 2);
        d_domain = domain;
        d_location = location;
    }

    public String getDomainName() {
        return d_domain;
    }

    public String getLocationName() {
        return d_location;
    }

    /**
     * A CloneNotSupportedException becomes the unchecked InternalException, so clone declares no
     * checked exception, and the copy shares both strings.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalException(e.toString());
        }
    }
}
