// Stand-in for the application server's management service, as far as the start properties.
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

public class ManagementService {
    private static final PropertyService PROPERTY_SERVICE = new PropertyService();

    public static PropertyService getPropertyService(AuthenticatedSubject kernelID) {
        return PROPERTY_SERVICE;
    }
}
