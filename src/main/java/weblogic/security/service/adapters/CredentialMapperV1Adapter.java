/*
 * Presents a V1 CredentialMapper through CredentialMapperV2. Both resource-based lookups wrap the
 * single requested credential type in a one-element array, call the base's getCredentials and drop
 * the context handler. The alias-based lookup has no V1 counterpart and does nothing.
 */
package weblogic.security.service.adapters;

import java.util.Vector;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.CredentialMapper;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.Resource;

/**
 * V1 -> V2 adapter class
 */
public class CredentialMapperV1Adapter
    implements CredentialMapperV2 {

    private CredentialMapper base;

    /**
     * Wraps the given v1 credential mapper.
     */
    public CredentialMapperV1Adapter(CredentialMapper base) {
        this.base = base;
    }

    /**
     * Returns credentials that should be used to access the specified
     * resource, as returned by the base mapper.
     *
     * @param requestor The Subject that has invoked the resource
     * @param requestType A String that specifies the initiator of this method.
     * @param resource The resource that is being accessed
     * @param context A handler of context data from containers and applications. Unused by implementation.
     * @param cType A String that specifies the requested credential
     * @return An Object that represents the credential
     *  in the target security domain.
     */
    public Object getCredential(
        Subject requestor, String requestType, Resource resource,
        ContextHandler context, String cType) {
        // The V1 mapper takes a list of types, e.g. cType "password" becomes {"password"}; a null
        // cType becomes {null}, not an empty array.
        String [] types = new String[] {cType};

        // A String initiator selects the base overload that takes a String, and its result is
        // returned as is, without the array conversion done in getCredentials.
        return base.getCredentials(requestor, requestType, resource, types);
    }

    /**
     * Not supported by this adapter.
     *
     * @param requestor The Subject that has invoked the resource
     * @param alias A String that names the initiator of this method. Unused by
     * implementation.
     * @param context A handler of context data from containers and applications.
     * @param requestType A String that specifies the requested credential
     * @return always null
     */
    public Object getCredential(
        Subject requestor, String alias,
        ContextHandler context, String requestType) {
        // Every alias-based lookup yields null, regardless of its arguments.
        return null;
    }


    /**
     * Returns credentials that should be used to access the specified
     * resource.
     *
     * @param requestor The Subject that has invoked the resource
     * @param requestType The Subject that initiated this method.
     * @param resource The resource that is being accessed
     * @param context A handler of context data from containers and applications. Unused by implementation.
     * @param cType A String that specifies the requested credential
     * @return the credentials as an array, or null if the base mapper
     *  returned none.
     */
    public Object[] getCredentials(
        Subject requestor, Subject requestType, Resource resource,
        ContextHandler context, String cType) {
        String [] types = new String[] {cType};

        // Here requestType is a Subject, which selects the base overload that takes a Subject and
        // returns a Vector.
        Vector v = base.getCredentials(requestor, requestType, resource, types);

        // A null Vector stays null rather than becoming an empty array; otherwise the elements are
        // copied in Vector order, e.g. a two-element Vector yields a two-element Object[].
        return (v == null) ? null : v.toArray();
    }
}
