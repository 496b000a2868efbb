// Stand-in for the policy platform's attribute of a request, with its values.
package oracle.security.jps.az.service.attribute;

public interface RuntimeAttribute {

    /** One value of the attribute. */
    interface Value {
        String getStringRepresentation();
    }

    Value[] getAttributeValues();
}
