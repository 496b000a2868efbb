/*
 * Backs a document that wraps a single ApplicationPolicy element. Each accessor takes the store's
 * monitor, checks that the object is still attached, and then works on the first matching child in
 * the backing store. The getter only reads. The setter finds or creates the element, while addNew
 * always appends one.
 */
package com.oracle.security.oes.pdpApplicationCacheTypes10.impl;

import com.oracle.security.oes.pdpApplicationCacheTypes10.ApplicationPolicyDocument;
import com.oracle.security.oes.pdpApplicationCacheTypes10.ApplicationPolicyType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ApplicationPolicyDocumentImpl
    extends XmlComplexContentImpl
    implements ApplicationPolicyDocument
{
    public ApplicationPolicyDocumentImpl(SchemaType sType)
    {
      super(sType);
    }
    
    /**
     * The namespace and local name must match the schema exactly; any difference makes every
     * lookup below find nothing.
     */
    private static final QName APPLICATION_POLICY = new QName("http://security.oracle.com/oes/pdp-application-cache-types-1.0.xsd", "ApplicationPolicy");
    
    @Override
    public ApplicationPolicyType getApplicationPolicy() {
      synchronized (monitor()) {
        check_orphaned();
        ApplicationPolicyType target = null;
        // Index 0 selects the first ApplicationPolicy child; the lookup yields null when there is
        // none, and that null is returned as is.
        target = (ApplicationPolicyType)get_store().find_element_user(APPLICATION_POLICY, 0);
        if (target == null) {
          return null;
        }
        return target;
      }
    }
    

    @Override
    public void setApplicationPolicy(ApplicationPolicyType applicationPolicy)
    {
      synchronized (monitor()) {
        check_orphaned();
        ApplicationPolicyType target = null;
        target = (ApplicationPolicyType)get_store().find_element_user(APPLICATION_POLICY, 0);
        // The element is created on demand, so calling the setter on an empty document first adds
        // the child and then fills it.
        if (target == null) {
          target = (ApplicationPolicyType)get_store().add_element_user(APPLICATION_POLICY);
        }
        // Copies the content of the argument into the stored element, so the caller's object is
        // not itself attached to this document.
        target.set(applicationPolicy);
      }
    }
    

    @Override
    public ApplicationPolicyType addNewApplicationPolicy()
    {
      synchronized (monitor()) {
        check_orphaned();
        ApplicationPolicyType target = null;
        // Appends without looking for an existing element, so calling this twice leaves two
        // children, and the getter still sees only the first.
        target = (ApplicationPolicyType)get_store().add_element_user(APPLICATION_POLICY);
        return target;
      }
    }
}
