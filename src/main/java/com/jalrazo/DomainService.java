package com.jalrazo;

/**
 * The DomainService class is an abstract representation of a WLES
 * domain service.
 *
 */

public interface DomainService extends Cloneable {

    public String getDomainName();

    public String getLocationName();

    public Object clone();
}
