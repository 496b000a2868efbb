/*
 * Wraps one XML element of the application-policy complex type, reading and writing its children
 * through the XMLBeans store reached by get_store() and keeping no Java fields of its own. Three
 * children are single values at index 0: two strings, plus ApplicationVersion as a long. Each has
 * a plain and an XML-typed getter and setter, and the setters create the child when it is missing.
 * Nine repeated children each get whole-array get and set, indexed get and set, count, insert,
 * append and remove, all keyed by the QName constants. Every accessor takes the monitor() lock and
 * calls check_orphaned() before touching the store, so find-then-add steps run as one unit and a
 * detached object fails before any read or write.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.ApplicationPolicyType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.AttributeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ConstantType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.FunctionType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ObligationType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.PermissionSetType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.PolicyType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ResourceTypeType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.RoleType;
import com.oracle.security.oes.pdpApplicationCacheTypes10.RuleType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ApplicationPolicyType(@http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd).
 *
 * This is a complex type.
 */
public class ApplicationPolicyTypeImpl extends XmlComplexContentImpl implements ApplicationPolicyType
{
    /**
     * Receives the schema type this instance represents and passes it to XmlComplexContentImpl; no
     * fields are set here because all child data lives in the store reached through get_store().
     */
    public ApplicationPolicyTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The thirteen child names share one namespace URI and differ only in local name; the store
     * matches on both parts, so a UniqueName element in any other namespace is not seen by these
     * accessors.
     */
    private static final QName UNIQUE_NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "UniqueName");
    private static final QName APPLICATION_NAME = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ApplicationName");
    /**
     * ApplicationVersion is the only single child handled as a number; its accessors convert
     * through long values rather than strings.
     */
    private static final QName APPLICATION_VERSION = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ApplicationVersion");
    /**
     * The names from here to POLICY key repeated children; an index i in the methods below counts
     * only children with that exact name, so ResourceType index 0 is the first ResourceType even
     * if other children come before it.
     */
    private static final QName RESOURCE_TYPE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ResourceType");
    private static final QName ROLE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Role");
    private static final QName OBLIGATION = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Obligation");
    /**
     * Resource and ResourceType are separate names, so counts and indexes for one never include
     * children of the other.
     */
    private static final QName RESOURCE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Resource");
    private static final QName PERMISSION_SET = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "PermissionSet");
    private static final QName FUNCTION = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Function");
    private static final QName CONSTANT = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Constant");
    private static final QName ATTRIBUTE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Attribute");
    private static final QName RULE = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Rule");
    private static final QName POLICY = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "Policy");
    
    
    /**
     * Gets the "UniqueName" element
     */
    public java.lang.String getUniqueName()
    {
        // The lock from monitor() is held across lookup and read, so a concurrent setter on the
        // same document can't change the child between the two steps.
        synchronized (monitor())
            {
                // Throws if this object is no longer attached to a document, before any store
                // access, so a stale reference fails instead of reading.
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Only index 0 is read, so this field is treated as appearing at most once; any
                // later UniqueName child would be ignored by all four UniqueName accessors.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
                // Absence yields null rather than an exception, so null here means the child is
                // missing.
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
    }
    
    /**
     * Gets (as xml) the "UniqueName" element
     */
    public org.apache.xmlbeans.XmlString xgetUniqueName()
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Returns the store's own XmlString child, or null when absent, so a caller can
                // test presence or work with the typed XML value instead of a plain String.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
                return target;
            }
    }
    
    /**
     * Sets the "UniqueName" element
     */
    public void setUniqueName(java.lang.String uniqueName)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Find and create happen under one lock: the first call appends a UniqueName child
                // and later calls reuse it, so setting a then b leaves one element holding b, not
                // two elements.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(UNIQUE_NAME, 0);
                if (target == null)
                {
                    // Creates the child only when the lookup found none, which is what keeps this
                    // field single-valued.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(UNIQUE_NAME);
                }
                target.setStringValue(uniqueName);
            }
    }
    
    /**
     * Sets (as xml) the "UniqueName" element
     */
    public void xsetUniqueName(org.apache.xmlbeans.XmlString uniqueName)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Same lookup as the plain setter, but typed as XmlString so a whole XML value can
                // be copied in.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(UNIQUE_NAME, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(UNIQUE_NAME);
                }
                // XmlObject.set copies the argument's value into the existing child rather than
                // attaching the argument itself, so later changes to the argument do not reach
                // this document.
                target.set(uniqueName);
            }
    }
    
    /**
     * Gets the "ApplicationName" element
     */
    public java.lang.String getApplicationName()
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Reads index 0 only, like UniqueName; a missing ApplicationName gives null.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(APPLICATION_NAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
    }
    
    /**
     * Gets (as xml) the "ApplicationName" element
     */
    public org.apache.xmlbeans.XmlString xgetApplicationName()
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // Null when the child is absent; otherwise the child as an XmlString, for callers
                // needing XML-level access rather than text.
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(APPLICATION_NAME, 0);
                return target;
            }
    }
    
    /**
     * Sets the "ApplicationName" element
     */
    public void setApplicationName(java.lang.String applicationName)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // If no ApplicationName exists it is appended first; a repeat call overwrites the
                // same element's text.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(APPLICATION_NAME, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(APPLICATION_NAME);
                }
                target.setStringValue(applicationName);
            }
    }
    
    /**
     * Sets (as xml) the "ApplicationName" element
     */
    public void xsetApplicationName(org.apache.xmlbeans.XmlString applicationName)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(APPLICATION_NAME, 0);
                if (target == null)
                {
                    // Creation happens before set, so the copy always has a child to land in, even
                    // when the element has no children yet.
                    target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(APPLICATION_NAME);
                }
                target.set(applicationName);
            }
    }
    
    /**
     * Gets the "ApplicationVersion" element
     */
    public long getApplicationVersion()
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Same single-child lookup at index 0, but the value is read as a long.
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(APPLICATION_VERSION, 0);
                if (target == null)
                {
                    // A missing ApplicationVersion reads as 0, the same as a stored 0;
                    // xgetApplicationVersion returns null when absent and is the way to tell the
                    // two apart.
                    return 0;
                }
                return target.getLongValue();
            }
    }
    
    /**
     * Gets (as xml) the "ApplicationVersion" element
     */
    public org.apache.xmlbeans.XmlLong xgetApplicationVersion()
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                // Returns the child as XmlLong, or null when absent, unlike getApplicationVersion,
                // which reports absence as 0.
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(APPLICATION_VERSION, 0);
                return target;
            }
    }
    
    /**
     * Sets the "ApplicationVersion" element
     */
    public void setApplicationVersion(long applicationVersion)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(APPLICATION_VERSION, 0);
                if (target == null)
                {
                    // Appended only when absent, so setting 5 and then 6 leaves one
                    // ApplicationVersion element holding 6.
                    target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(APPLICATION_VERSION);
                }
                target.setLongValue(applicationVersion);
            }
    }
    
    /**
     * Sets (as xml) the "ApplicationVersion" element
     */
    public void xsetApplicationVersion(org.apache.xmlbeans.XmlLong applicationVersion)
    {
        synchronized (monitor())
            {
                check_orphaned();
                org.apache.xmlbeans.XmlLong target = null;
                target = (org.apache.xmlbeans.XmlLong)get_store().find_element_user(APPLICATION_VERSION, 0);
                if (target == null)
                {
                    target = (org.apache.xmlbeans.XmlLong)get_store().add_element_user(APPLICATION_VERSION);
                }
                // Copies the XmlLong's value into the existing child rather than attaching the
                // argument object.
                target.set(applicationVersion);
            }
    }
    
    /**
     * Gets array of all "ResourceType" elements
     */
    public ResourceTypeType[] getResourceTypeArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Builds a fresh list on every call; find_all_element_users fills it with every
                // ResourceType child in document order.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(RESOURCE_TYPE, targetList);
                // The array is sized from the list, so with no ResourceType children the result is
                // an empty array, never null.
                ResourceTypeType[] result = new ResourceTypeType[targetList.size()];
                // The array is new per call, so resizing it or replacing slots changes nothing in
                // the document; the element objects in it are the store's own children.
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "ResourceType" element
     */
    public ResourceTypeType getResourceTypeArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceTypeType target = null;
                // find_element_user gives null when i is at or past the ResourceType count; that
                // null becomes IndexOutOfBoundsException, so with 2 children index 1 succeeds and
                // index 2 throws.
                target = (ResourceTypeType)get_store().find_element_user(RESOURCE_TYPE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "ResourceType" element
     */
    public int sizeOfResourceTypeArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Counts only ResourceType children; a result of 3 means valid indexes 0 to 2 for
                // the indexed getter and setter.
                return get_store().count_elements(RESOURCE_TYPE);
            }
    }
    
    /**
     * Sets array of all "ResourceType" element
     */
    public void setResourceTypeArray(ResourceTypeType[] resourceTypeArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the ResourceType children match the array: with 4
                // present and a 2-element array, 2 remain holding the new values and the other 2
                // are removed; an empty array removes them all.
                arraySetterHelper(resourceTypeArray, RESOURCE_TYPE);
            }
    }
    
    /**
     * Sets ith "ResourceType" element
     */
    public void setResourceTypeArray(int i, ResourceTypeType resourceType)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceTypeType target = null;
                // The index must name an existing child; this setter never appends, so growing the
                // list needs addNewResourceType or insertNewResourceType.
                target = (ResourceTypeType)get_store().find_element_user(RESOURCE_TYPE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // The value is copied into the existing child in place, so its position among the
                // ResourceType children is kept.
                target.set(resourceType);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "ResourceType" element
     */
    public ResourceTypeType insertNewResourceType(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceTypeType target = null;
                // The new empty child becomes the i-th ResourceType and later ones shift up: with
                // A and B present, inserting at 1 gives A, new, B.
                target = (ResourceTypeType)get_store().insert_element_user(RESOURCE_TYPE, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "ResourceType" element
     */
    public ResourceTypeType addNewResourceType()
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceTypeType target = null;
                // Appends a new empty ResourceType and returns it so the caller fills it in place;
                // nothing is copied.
                target = (ResourceTypeType)get_store().add_element_user(RESOURCE_TYPE);
                return target;
            }
    }
    
    /**
     * Removes the ith "ResourceType" element
     */
    public void removeResourceType(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Later ResourceType children shift down by one, so removing index 0 twice removes
                // the first two; when removing several by index, go from the highest index down.
                get_store().remove_element(RESOURCE_TYPE, i);
            }
    }
    
    /**
     * Gets array of all "Role" elements
     */
    public RoleType[] getRoleArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Collects all Role children in document order into a fresh list, whatever other
                // children lie between them.
                java.util.List targetList = new java.util.ArrayList();
                get_store().find_all_element_users(ROLE, targetList);
                // Sized from the list, so no Role children give an empty array, not null; editing
                // the returned array does not change the document.
                RoleType[] result = new RoleType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Role" element
     */
    public RoleType getRoleArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RoleType target = null;
                // A null lookup, meaning i is not below sizeOfRoleArray(), is reported as
                // IndexOutOfBoundsException; with one Role only index 0 is valid.
                target = (RoleType)get_store().find_element_user(ROLE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Role" element
     */
    public int sizeOfRoleArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Counts Role children only; with 0 Roles the indexed getter and setter throw for
                // any index.
                return get_store().count_elements(ROLE);
            }
    }
    
    /**
     * Sets array of all "Role" element
     */
    public void setRoleArray(RoleType[] roleArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole Role list with the array's values; an array taken from
                // getRoleArray and edited is written back this way.
                arraySetterHelper(roleArray, ROLE);
            }
    }
    
    /**
     * Sets ith "Role" element
     */
    public void setRoleArray(int i, RoleType role)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RoleType target = null;
                // Looks up the i-th Role under the same lock as the write below, so the slot can't
                // be removed between the check and the set.
                target = (RoleType)get_store().find_element_user(ROLE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the argument's value into the existing Role rather than attaching the
                // argument object itself.
                target.set(role);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Role" element
     */
    public RoleType insertNewRole(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RoleType target = null;
                // Returns the newly inserted empty Role for filling at its new position; Roles
                // previously at i and after move up by one.
                target = (RoleType)get_store().insert_element_user(ROLE, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Role" element
     */
    public RoleType addNewRole()
    {
        synchronized (monitor())
            {
                check_orphaned();
                RoleType target = null;
                // Appends an empty Role after the existing ones; with 2 Roles the new one is then
                // reachable as getRoleArray(2).
                target = (RoleType)get_store().add_element_user(ROLE);
                return target;
            }
    }
    
    /**
     * Removes the ith "Role" element
     */
    public void removeRole(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Removing shifts later Roles down: after removeRole(0) on three Roles, the former
                // index 2 is now index 1.
                get_store().remove_element(ROLE, i);
            }
    }
    
    /**
     * Gets array of all "Obligation" elements
     */
    public ObligationType[] getObligationArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Every Obligation child, in document order, goes into a list created for this
                // call.
                get_store().find_all_element_users(OBLIGATION, targetList);
                // Empty when no Obligation children exist; the array is never null.
                ObligationType[] result = new ObligationType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Obligation" element
     */
    public ObligationType getObligationArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ObligationType target = null;
                // Index i counts Obligation children only; past the last one the null result
                // becomes IndexOutOfBoundsException.
                target = (ObligationType)get_store().find_element_user(OBLIGATION, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Obligation" element
     */
    public int sizeOfObligationArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Number of Obligation children; with 4 present, valid indexes run 0 to 3.
                return get_store().count_elements(OBLIGATION);
            }
    }
    
    /**
     * Sets array of all "Obligation" element
     */
    public void setObligationArray(ObligationType[] obligationArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Afterwards the Obligation children equal the array in order and number; surplus
                // existing ones are removed and missing ones added.
                arraySetterHelper(obligationArray, OBLIGATION);
            }
    }
    
    /**
     * Sets ith "Obligation" element
     */
    public void setObligationArray(int i, ObligationType obligation)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ObligationType target = null;
                target = (ObligationType)get_store().find_element_user(OBLIGATION, i);
                if (target == null)
                {
                    // Thrown instead of appending, so this setter can't extend the Obligation
                    // list.
                    throw new IndexOutOfBoundsException();
                }
                target.set(obligation);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Obligation" element
     */
    public ObligationType insertNewObligation(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ObligationType target = null;
                // The new empty Obligation takes position i; with X, Y, Z present, inserting at 0
                // gives new, X, Y, Z.
                target = (ObligationType)get_store().insert_element_user(OBLIGATION, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Obligation" element
     */
    public ObligationType addNewObligation()
    {
        synchronized (monitor())
            {
                check_orphaned();
                ObligationType target = null;
                // Appends an empty Obligation last among Obligations and returns it for the caller
                // to fill.
                target = (ObligationType)get_store().add_element_user(OBLIGATION);
                return target;
            }
    }
    
    /**
     * Removes the ith "Obligation" element
     */
    public void removeObligation(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Obligations after i move down one place, so indexes kept from an earlier
                // getObligationArray call may now point at different elements.
                get_store().remove_element(OBLIGATION, i);
            }
    }
    
    /**
     * Gets array of all "Resource" elements
     */
    public ResourceType[] getResourceArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Collects only Resource children; ResourceType children, though their name starts
                // the same, have a separate QName and are not included.
                get_store().find_all_element_users(RESOURCE, targetList);
                // Sized to the count found, so zero Resources give a zero-length array.
                ResourceType[] result = new ResourceType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Resource" element
     */
    public ResourceType getResourceArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceType target = null;
                // Null when fewer than i+1 Resource children exist; with 3 Resources, index 3
                // throws IndexOutOfBoundsException.
                target = (ResourceType)get_store().find_element_user(RESOURCE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Resource" element
     */
    public int sizeOfResourceArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Counts Resource children only, independent of sizeOfResourceTypeArray.
                return get_store().count_elements(RESOURCE);
            }
    }
    
    /**
     * Sets array of all "Resource" element
     */
    public void setResourceArray(ResourceType[] resourceArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Replaces all Resource children with the array's values; ResourceType children
                // are left alone.
                arraySetterHelper(resourceArray, RESOURCE);
            }
    }
    
    /**
     * Sets ith "Resource" element
     */
    public void setResourceArray(int i, ResourceType resource)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceType target = null;
                // The target must already exist at position i among Resources; no element is
                // created here.
                target = (ResourceType)get_store().find_element_user(RESOURCE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the value in place, keeping the element at the same position.
                target.set(resource);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Resource" element
     */
    public ResourceType insertNewResource(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceType target = null;
                // Inserts an empty Resource as the i-th Resource and shifts later Resources up by
                // one.
                target = (ResourceType)get_store().insert_element_user(RESOURCE, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Resource" element
     */
    public ResourceType addNewResource()
    {
        synchronized (monitor())
            {
                check_orphaned();
                ResourceType target = null;
                // Appends an empty Resource; its index equals the sizeOfResourceArray() value from
                // before the call.
                target = (ResourceType)get_store().add_element_user(RESOURCE);
                return target;
            }
    }
    
    /**
     * Removes the ith "Resource" element
     */
    public void removeResource(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Later Resource children shift down one position after removal.
                get_store().remove_element(RESOURCE, i);
            }
    }
    
    /**
     * Gets array of all "PermissionSet" elements
     */
    public PermissionSetType[] getPermissionSetArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // All PermissionSet children in document order; the list is new for each call.
                get_store().find_all_element_users(PERMISSION_SET, targetList);
                PermissionSetType[] result = new PermissionSetType[targetList.size()];
                // toArray fills the pre-sized array, which is returned; zero PermissionSets give
                // an empty array.
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "PermissionSet" element
     */
    public PermissionSetType getPermissionSetArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PermissionSetType target = null;
                // i is a position among PermissionSet children only; an index past the last one
                // throws IndexOutOfBoundsException rather than returning null.
                target = (PermissionSetType)get_store().find_element_user(PERMISSION_SET, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "PermissionSet" element
     */
    public int sizeOfPermissionSetArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Count of PermissionSet children, the bound for indexes 0 up to count minus 1.
                return get_store().count_elements(PERMISSION_SET);
            }
    }
    
    /**
     * Sets array of all "PermissionSet" element
     */
    public void setPermissionSetArray(PermissionSetType[] permissionSetArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Makes the PermissionSet list match the array: a 1-element array over 3 children
                // leaves one child holding the new value.
                arraySetterHelper(permissionSetArray, PERMISSION_SET);
            }
    }
    
    /**
     * Sets ith "PermissionSet" element
     */
    public void setPermissionSetArray(int i, PermissionSetType permissionSet)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PermissionSetType target = null;
                target = (PermissionSetType)get_store().find_element_user(PERMISSION_SET, i);
                if (target == null)
                {
                    // No element at i means the call fails rather than creating one.
                    throw new IndexOutOfBoundsException();
                }
                target.set(permissionSet);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "PermissionSet" element
     */
    public PermissionSetType insertNewPermissionSet(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PermissionSetType target = null;
                // Creates an empty PermissionSet at position i; its content is filled through the
                // returned object.
                target = (PermissionSetType)get_store().insert_element_user(PERMISSION_SET, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "PermissionSet" element
     */
    public PermissionSetType addNewPermissionSet()
    {
        synchronized (monitor())
            {
                check_orphaned();
                PermissionSetType target = null;
                // New empty PermissionSet after the existing ones, returned for in-place filling.
                target = (PermissionSetType)get_store().add_element_user(PERMISSION_SET);
                return target;
            }
    }
    
    /**
     * Removes the ith "PermissionSet" element
     */
    public void removePermissionSet(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th PermissionSet; those after it shift down one index.
                get_store().remove_element(PERMISSION_SET, i);
            }
    }
    
    /**
     * Gets array of all "Function" elements
     */
    public FunctionType[] getFunctionArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Gathers Function children into a fresh list in document order.
                get_store().find_all_element_users(FUNCTION, targetList);
                // Array sized from the list; empty, not null, when there are no Function children.
                FunctionType[] result = new FunctionType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Function" element
     */
    public FunctionType getFunctionArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                FunctionType target = null;
                // A null from the store means no Function at i, surfaced as
                // IndexOutOfBoundsException: with 2 Functions, index 5 throws.
                target = (FunctionType)get_store().find_element_user(FUNCTION, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Function" element
     */
    public int sizeOfFunctionArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(FUNCTION);
            }
    }
    
    /**
     * Sets array of all "Function" element
     */
    public void setFunctionArray(FunctionType[] functionArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Whole-list replacement for Function children; an empty array leaves none.
                arraySetterHelper(functionArray, FUNCTION);
            }
    }
    
    /**
     * Sets ith "Function" element
     */
    public void setFunctionArray(int i, FunctionType function)
    {
        synchronized (monitor())
            {
                check_orphaned();
                FunctionType target = null;
                // The index must already be occupied; this setter overwrites and never grows the
                // list.
                target = (FunctionType)get_store().find_element_user(FUNCTION, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(function);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Function" element
     */
    public FunctionType insertNewFunction(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                FunctionType target = null;
                // The new empty Function becomes the i-th; the former i-th and later ones move up
                // one.
                target = (FunctionType)get_store().insert_element_user(FUNCTION, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Function" element
     */
    public FunctionType addNewFunction()
    {
        synchronized (monitor())
            {
                check_orphaned();
                FunctionType target = null;
                // Appends an empty Function as the last Function child.
                target = (FunctionType)get_store().add_element_user(FUNCTION);
                return target;
            }
    }
    
    /**
     * Removes the ith "Function" element
     */
    public void removeFunction(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Removing shifts later Functions down, so loops that remove by index should run
                // from high to low.
                get_store().remove_element(FUNCTION, i);
            }
    }
    
    /**
     * Gets array of all "Constant" elements
     */
    public ConstantType[] getConstantArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Every Constant child in document order goes into a new list.
                get_store().find_all_element_users(CONSTANT, targetList);
                // Zero Constants yield a zero-length array.
                ConstantType[] result = new ConstantType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Constant" element
     */
    public ConstantType getConstantArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ConstantType target = null;
                // i is counted among Constants only; an index with no Constant throws
                // IndexOutOfBoundsException.
                target = (ConstantType)get_store().find_element_user(CONSTANT, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Constant" element
     */
    public int sizeOfConstantArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Number of Constant children; valid indexes run from 0 to this minus 1.
                return get_store().count_elements(CONSTANT);
            }
    }
    
    /**
     * Sets array of all "Constant" element
     */
    public void setConstantArray(ConstantType[] constantArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Sets the Constant list to exactly the array's values, adding or removing
                // children to match its length.
                arraySetterHelper(constantArray, CONSTANT);
            }
    }
    
    /**
     * Sets ith "Constant" element
     */
    public void setConstantArray(int i, ConstantType constant)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ConstantType target = null;
                // Checks that the slot exists, then copies into it under the same lock.
                target = (ConstantType)get_store().find_element_user(CONSTANT, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(constant);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Constant" element
     */
    public ConstantType insertNewConstant(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                ConstantType target = null;
                // Empty Constant inserted at i; with one Constant, inserting at 0 puts the new one
                // first.
                target = (ConstantType)get_store().insert_element_user(CONSTANT, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Constant" element
     */
    public ConstantType addNewConstant()
    {
        synchronized (monitor())
            {
                check_orphaned();
                ConstantType target = null;
                // Appends an empty Constant and returns it for filling.
                target = (ConstantType)get_store().add_element_user(CONSTANT);
                return target;
            }
    }
    
    /**
     * Removes the ith "Constant" element
     */
    public void removeConstant(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Later Constants shift down one index after removal.
                get_store().remove_element(CONSTANT, i);
            }
    }
    
    /**
     * Gets array of all "Attribute" elements
     */
    public AttributeType[] getAttributeArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Collects child elements named Attribute, not XML attributes of this element.
                get_store().find_all_element_users(ATTRIBUTE, targetList);
                // Empty array when no Attribute elements exist.
                AttributeType[] result = new AttributeType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Attribute" element
     */
    public AttributeType getAttributeArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                AttributeType target = null;
                // IndexOutOfBoundsException when there is no Attribute element at i; with 3, index
                // 3 is the first invalid one.
                target = (AttributeType)get_store().find_element_user(ATTRIBUTE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Attribute" element
     */
    public int sizeOfAttributeArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(ATTRIBUTE);
            }
    }
    
    /**
     * Sets array of all "Attribute" element
     */
    public void setAttributeArray(AttributeType[] attributeArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Replaces all Attribute child elements to match the array.
                arraySetterHelper(attributeArray, ATTRIBUTE);
            }
    }
    
    /**
     * Sets ith "Attribute" element
     */
    public void setAttributeArray(int i, AttributeType attribute)
    {
        synchronized (monitor())
            {
                check_orphaned();
                AttributeType target = null;
                // Overwrites the existing Attribute at i; never appends.
                target = (AttributeType)get_store().find_element_user(ATTRIBUTE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(attribute);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Attribute" element
     */
    public AttributeType insertNewAttribute(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                AttributeType target = null;
                // Empty Attribute element at position i among Attribute children; later ones shift
                // up.
                target = (AttributeType)get_store().insert_element_user(ATTRIBUTE, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Attribute" element
     */
    public AttributeType addNewAttribute()
    {
        synchronized (monitor())
            {
                check_orphaned();
                AttributeType target = null;
                // Appends an empty Attribute element after the existing ones.
                target = (AttributeType)get_store().add_element_user(ATTRIBUTE);
                return target;
            }
    }
    
    /**
     * Removes the ith "Attribute" element
     */
    public void removeAttribute(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th Attribute element; later ones shift down.
                get_store().remove_element(ATTRIBUTE, i);
            }
    }
    
    /**
     * Gets array of all "Rule" elements
     */
    public RuleType[] getRuleArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Rule children in document order, gathered into a list made for this call.
                get_store().find_all_element_users(RULE, targetList);
                // Zero-length when no Rule children exist.
                RuleType[] result = new RuleType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Rule" element
     */
    public RuleType getRuleArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RuleType target = null;
                // Past the last Rule, the null lookup is turned into IndexOutOfBoundsException.
                target = (RuleType)get_store().find_element_user(RULE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Rule" element
     */
    public int sizeOfRuleArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Count of Rule children; the bound for the indexed getter and setter.
                return get_store().count_elements(RULE);
            }
    }
    
    /**
     * Sets array of all "Rule" element
     */
    public void setRuleArray(RuleType[] ruleArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // The Rule list is replaced by the array's values, in the array's order.
                arraySetterHelper(ruleArray, RULE);
            }
    }
    
    /**
     * Sets ith "Rule" element
     */
    public void setRuleArray(int i, RuleType rule)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RuleType target = null;
                // The i-th Rule must exist; a missing one throws instead of being created.
                target = (RuleType)get_store().find_element_user(RULE, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(rule);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Rule" element
     */
    public RuleType insertNewRule(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                RuleType target = null;
                // New empty Rule at position i, later Rules shifting up; returned for the caller
                // to fill.
                target = (RuleType)get_store().insert_element_user(RULE, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Rule" element
     */
    public RuleType addNewRule()
    {
        synchronized (monitor())
            {
                check_orphaned();
                RuleType target = null;
                // Appends an empty Rule as the last Rule child.
                target = (RuleType)get_store().add_element_user(RULE);
                return target;
            }
    }
    
    /**
     * Removes the ith "Rule" element
     */
    public void removeRule(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Later Rules move down one position.
                get_store().remove_element(RULE, i);
            }
    }
    
    /**
     * Gets array of all "Policy" elements
     */
    public PolicyType[] getPolicyArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                java.util.List targetList = new java.util.ArrayList();
                // Every Policy child in document order, collected into a new list.
                get_store().find_all_element_users(POLICY, targetList);
                // Zero-length when no Policy children exist; the array is new on each call.
                PolicyType[] result = new PolicyType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
    }
    
    /**
     * Gets ith "Policy" element
     */
    public PolicyType getPolicyArray(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PolicyType target = null;
                // Position i is counted among Policy children only; no child there throws
                // IndexOutOfBoundsException.
                target = (PolicyType)get_store().find_element_user(POLICY, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
    }
    
    /**
     * Returns number of "Policy" element
     */
    public int sizeOfPolicyArray()
    {
        synchronized (monitor())
            {
                check_orphaned();
                return get_store().count_elements(POLICY);
            }
    }
    
    /**
     * Sets array of all "Policy" element
     */
    public void setPolicyArray(PolicyType[] policyArray)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Makes the Policy children match the array in count and order.
                arraySetterHelper(policyArray, POLICY);
            }
    }
    
    /**
     * Sets ith "Policy" element
     */
    public void setPolicyArray(int i, PolicyType policy)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PolicyType target = null;
                // Fails for an unoccupied index rather than appending; addNewPolicy is the way to
                // grow the list.
                target = (PolicyType)get_store().find_element_user(POLICY, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                // Copies the given Policy's value into the existing child at i.
                target.set(policy);
            }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "Policy" element
     */
    public PolicyType insertNewPolicy(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                PolicyType target = null;
                // Empty Policy inserted as the i-th; later Policies shift up.
                target = (PolicyType)get_store().insert_element_user(POLICY, i);
                return target;
            }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "Policy" element
     */
    public PolicyType addNewPolicy()
    {
        synchronized (monitor())
            {
                check_orphaned();
                PolicyType target = null;
                // Appends an empty Policy after the last existing one.
                target = (PolicyType)get_store().add_element_user(POLICY);
                return target;
            }
    }
    
    /**
     * Removes the ith "Policy" element
     */
    public void removePolicy(int i)
    {
        synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th Policy; any index taken before this call for a later Policy is
                // now one too high.
                get_store().remove_element(POLICY, i);
            }
    }
}
