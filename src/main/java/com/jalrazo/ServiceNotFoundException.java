package com.jalrazo;

/**
 * Exception to represent failure to find a WLES service.
 * <p>
 * This represents any failure to find a domain, location, domain service,
 * <p>
 * At present, the Credentials server does not use this exception.  However, the
 * PolicyProvider implementation-specific Credentials object must ensure that
 * for getCredentials(int), the method getServiceType() returns
 * ServiceType.CredentialsMgr and the method getReason() returns
 * Reason.ComFailure
 * <p>
 * The Reason codes are merely suggestions and are by no means an all-inclusive
 * list.  At present these are the codes which will be EXPORTED publicly, but
 * implementors are free to create other types and use them freely within the
 * implementation so long as they don't contradict the codes specific above
 * <p>
 *
 * @see NameServer
 * @see LocationService
 * @see CredentialsMgr
 */

public class ServiceNotFoundException extends BaseError {
    public static final int _Domain =          0;
    public static final ServiceType
            Domain =         new ServiceType(_Domain);
    public static final int _Location =        1;
    public static final ServiceType
            Location =       new ServiceType(_Location);
    public static final int _LocationService = 2;
    public static final ServiceType
            LocationService= new ServiceType(_LocationService);
    public static final int _CredentialsMgr =  3;
    public static final ServiceType
            CredentialsMgr = new ServiceType(_CredentialsMgr);
    public static final int _Credentials =     4;
    public static final ServiceType
            Credentials =    new ServiceType(_Credentials);
    public static final int _BLMManager =      5;
    public static final ServiceType
            BLMManager =     new ServiceType(_BLMManager);
    public static final int _PolicyDistributor=6;
    public static final ServiceType
            PolicyDistributor= new ServiceType(_PolicyDistributor);

    public static final int _ComFailure =           0;
    public static final Reason
            ComFailure =     new Reason(_ComFailure);
    public static final int _ServiceUnavailable =   1;
    public static final Reason
            ServiceUnavailable= new Reason(_ServiceUnavailable);
    public static final int _ServiceUnknown =       2;
    public static final Reason
            ServiceUnknown = new Reason(_ServiceUnknown);

    private ServiceType _type;
    private Reason _reason;

    /**
     * @param msg detail message to be stored in the exception.
     */
    public ServiceNotFoundException(String msg) {
        super(msg);
    }

    /**
     * @param msg details message to be stored in the exception
     * @param st  the type of service which failed
     * @param r   the reason the service failed
     */
    public ServiceNotFoundException(String msg, ServiceType st, Reason r) {
        super(msg);
        _type = st;
        _reason = r;
    }

    /**
     * Default constructor. This will construct null message
     */
    public ServiceNotFoundException() { }

    /**
     * Returns the type of service which failed.
     * @return      the service type
     */
    public ServiceType getServiceType() {
        return _type;
    }

    /**
     * Returns the reason the service was unable to be found.
     * @return      the failure reason
     */
    public Reason getReason() {
        return _reason;
    }

    public String toString() {
        return super.toString() + " Type: " + _type + " Reason: " + _reason;
    }

    public static final class ServiceType {
        private int _val;

        protected ServiceType(int val) { _val = val; }
        protected ServiceType(ServiceType st) { _val = st._val; }

        public String toString() {
            switch (_val) {
                case _Domain: return "Domain";
                case _Location: return "Location";
                case _LocationService: return "LocationService";
                case _CredentialsMgr: return "CredentialsMgr";
                case _Credentials: return "Credentials";
                case _BLMManager: return "BLMManager";
                case _PolicyDistributor: return "PolicyDistributor";
                default: return "undefined";
            }
        }
    }

    public static final class Reason {
        private int _val;

        protected Reason(int val) { _val = val; }
        protected Reason(Reason r) { _val = r._val; }

        public String toString() {
            switch (_val) {
                case _ComFailure: return "ComFailure";
                case _ServiceUnavailable: return "ServiceUnavailable";
                case _ServiceUnknown: return "ServiceUnknown";
                default: return "undefined";
            }
        }
    }
}
