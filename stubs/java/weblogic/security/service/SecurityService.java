// Stand-in for the application server's security service and the kinds of service it offers.
package weblogic.security.service;

public interface SecurityService {
    void start();

    void suspend();

    void shutdown();

    class ServiceType {
        public static final ServiceType AUTHENTICATION = new ServiceType("Authentication");
        public static final ServiceType AUTHORIZE = new ServiceType("Authorization");
        public static final ServiceType CREDENTIALMANAGER = new ServiceType("CredentialManager");
        public static final ServiceType ROLE = new ServiceType("Role");
        public static final ServiceType AUDIT = new ServiceType("Audit");

        private final String name;

        private ServiceType(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
}
