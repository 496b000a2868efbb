package com.jalrazo;

/**
 * Factory class for creating domain services.
 * <p/>
 * This class generates a WLES DomainService from a set of given parameters.
 * <p/>
 * Currently the only way to pass a domain service for use as a parameter is
 * to provide a domain name.
 * <p/>
 * Domain services are used in the <code>NameServer</code> as part
 * of authentication. All credential finding and all policies are determined
 * based on the domain service which is used in the server.
 *
 * @see NameServer
 * @see Credentials
 */

public class DomainServiceFactory {

    protected DomainServiceFactory() {
        throw new InstantiationError();
    }

    /**
     * Creates a domain service based on domain name and location name.
     *
     * @param   domain          the domain name
     * @param   location        the location name
     * @return                  a domain service
     * @exception BadParameterException  this is thrown if any of the parameters are null
     */

    public static DomainService
    createDomainService(String domain, String location)
            throws BadParameterException {
        return new DomainServiceImpl(domain, location);
    }

    /**
     * Creates domain service based only on domain name.
     * <p/>
     * The default location is used for purposes of generating credentials
     * when this form of call is used.
     *
     * @param domain            The domain name to be used
     * @return                  The generated domain service
     * @exception  BadParameterException this is thrown when the parameter is null.
     */

    public static DomainService
    createDomainService(String domain)
            throws BadParameterException {
        return new DomainServiceImpl(domain, "DEFAULT");
    }


}
