/*
 * Map of configuration properties governed by a Schema, where values stored with put (explicit)
 * overlay defaults taken from the schema's optional properties (implicit). Every read checks the
 * explicit map first and falls back to the implicit one, so a default stays visible until a key is
 * put and reappears after it is removed. The size field caches the number of distinct keys across
 * both maps: initialize recomputes it, and put, remove and clear adjust it. The class can also
 * wrap itself in dynamic proxies through PropertySetProxy and hold one such proxy for callers.
 */
package com.bea.security.property;

import com.bea.security.utils.Messages;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DefaultPropertySet implements PropertySet {
    private Schema schema;
    private Class proxiedType;
    /**
     * Values supplied by callers; these shadow any implicit default with the same key.
     */
    private Map explicitProperties;
    /**
     * Defaults of non-required properties with a non-null default value, rebuilt whenever the
     * schema changes.
     */
    private Map implicitProperties;
    /**
     * Count of distinct keys in the union of both maps; every mutator must keep it in step or size
     * and isEmpty go wrong.
     */
    private int size;
    /**
     * Only stored and returned by setProxy and getProxy; createProxy never fills it.
     */
    private Object cachedProxy;
    private static Logger LOGGER = Logger.getLogger(PropertySet.class);

    public DefaultPropertySet(Schema schema) {
        this(schema, null);
    }

    public DefaultPropertySet(Schema schema, Class proxiedType) {
        this.schema = schema;
        this.proxiedType = proxiedType;
        this.explicitProperties = new HashMap();
        this.implicitProperties = new HashMap();
        initialize();
    }

    protected void setSchema(Schema schema) throws ValidationException {
        this.schema = schema;
        // Old defaults are dropped before initialize rebuilds them from the new schema; existing
        // explicit values are kept and revalidated as a whole against it.
        this.implicitProperties.clear();
        initialize();
        if (this.explicitProperties.size() > 0) {
            validate();
        }
    }

    @Override // com.bea.security.property.PropertySet
    public Schema getSchema() {
        return this.schema;
    }

    @Override // com.bea.security.property.PropertySet
    public Class getProxiedType() {
        return this.proxiedType;
    }

    @Override // com.bea.security.property.PropertySet
    public void validate() throws ValidationException {
        this.schema.validate(this);
    }

    private void initialize() {
        int intersectionSize = 0;
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("initialize(): schema is " + (this.schema == null ? null : this.schema.getName()));
        }
        // With a null schema there are no defaults, and size equals the explicit count.
        if (this.schema != null) {
            PropertyMetaData[] propertyMetaData = this.schema.getPropertyMetaData();
            for (int i = 0; i < propertyMetaData.length; i++) {
                PropertyMetaData meta = propertyMetaData[i];
                // Required properties and those without a default contribute no implicit entry.
                if (!meta.isRequired() && meta.getDefaultValue() != null) {
                    this.implicitProperties.put(meta.getName(), meta.getDefaultValue());
                    if (this.explicitProperties.containsKey(meta.getName())) {
                        intersectionSize++;
                    }
                }
            }
        }
        // Keys in both maps are counted once: explicit {a, b} and defaults {b, c} give 2 + 2 - 1 =
        // 3.
        this.size = (this.explicitProperties.size() + this.implicitProperties.size()) - intersectionSize;
    }

    @Override // com.bea.security.property.PropertySet
    public Object getProxy() {
        return this.cachedProxy;
    }

    @Override // com.bea.security.property.PropertySet
    public void setProxy(Object proxy) {
        this.cachedProxy = proxy;
    }

    @Override // com.bea.security.property.PropertySet
    public Object createProxy(boolean readOnly) {
        Class type = getProxiedType();
        // The no-interface variant needs the proxied type given to the two-argument constructor,
        // otherwise IllegalArgumentException.
        if (type == null) {
            throw new IllegalArgumentException(Messages.getString("com.bea.security.property.DefaultPropertySet.1") + Messages.getString("com.bea.security.fs"));
        }
        return createProxy(new Class[]{type}, new PropertySetProxy(this, readOnly));
    }

    @Override // com.bea.security.property.PropertySet
    public Object createProxy(Class interfaze, boolean readOnly) {
        return createProxy(new Class[]{interfaze}, new PropertySetProxy(this, readOnly));
    }

    @Override // com.bea.security.property.PropertySet
    public Object createProxy(Class interfaze, Object delegateProperties, boolean readOnly) {
        return createProxy(new Class[]{interfaze}, new PropertySetProxy(this, delegateProperties, readOnly));
    }

    @Override // com.bea.security.property.PropertySet
    public Object createProxy(Class interfaze, Object[] delegateProperties, boolean readOnly) {
        return createProxy(new Class[]{interfaze}, new PropertySetProxy(this, delegateProperties, readOnly));
    }

    @Override // com.bea.security.property.PropertySet
    public Object createProxy(Class[] interfaze, InvocationHandler handler) {
        // The class loader of the first interface defines the proxy, so all listed interfaces must
        // be visible from it.
        return Proxy.newProxyInstance(interfaze[0].getClassLoader(), interfaze, handler);
    }

    @Override // java.util.Map
    public int size() {
        return this.size;
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return this.size == 0;
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        return this.explicitProperties.containsKey(key) || this.implicitProperties.containsKey(key);
    }

    @Override // java.util.Map
    public boolean containsValue(Object value) {
        if (this.explicitProperties.containsValue(value)) {
            return true;
        }
        Iterator entries = this.implicitProperties.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // A default counts only when no explicit value shadows its key; defaults are never
            // null, so calling equals on them is safe.
            if (entry.getValue().equals(value) && !this.explicitProperties.containsKey(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map
    public Object get(Object key) {
        // containsKey rather than a null check lets an explicit null value hide the default.
        if (this.explicitProperties.containsKey(key)) {
            return this.explicitProperties.get(key);
        }
        return this.implicitProperties.get(key);
    }

    @Override // java.util.Map
    public Object put(Object key, Object value) {
        return put(key, value, true);
    }

    private Object put(Object key, Object value, boolean validate) {
        boolean contained = this.explicitProperties.containsKey(key);
        Object actualValue = value;
        // put needs a non-null schema for this lookup; keys without metadata are stored as given,
        // without validation.
        PropertyMetaData meta = this.schema.getPropertyMetaData(key.toString());
        if (validate && meta != null) {
            try {
                // The validated value, which may be converted, is what gets stored.
                actualValue = meta.validate(value);
            } catch (ValidationException ve) {
                throw new IllegalArgumentException(Messages.getString("com.bea.security.property.DefaultPropertySet.2") + Messages.getString("com.bea.security.fs"));
            }
        }
        Object returnValue = this.explicitProperties.put(key, actualValue);
        // Overriding a default returns that default as the previous value and leaves size alone,
        // since the key was already counted; a key new to both maps adds one.
        if (!contained && this.implicitProperties.containsKey(key)) {
            returnValue = this.implicitProperties.get(key);
        } else if (!contained) {
            this.size++;
        }
        return returnValue;
    }

    @Override // java.util.Map
    public Object remove(Object key) {
        boolean contained = this.explicitProperties.containsKey(key);
        Object returnValue = null;
        if (contained) {
            returnValue = this.explicitProperties.remove(key);
            // Removing an explicit value that shadowed a default leaves the default visible, so
            // size does not change.
            if (!this.implicitProperties.containsKey(key)) {
                this.size--;
            }
        } else {
            // Defaults cannot be removed: the default is returned but stays in the map.
            returnValue = this.implicitProperties.get(key);
        }
        return returnValue;
    }

    @Override // java.util.Map
    public void putAll(Map t) {
        if (t != null) {
            Iterator keys = t.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                // Each entry goes through put, so each value is validated; a null map is ignored.
                put(key, t.get(key));
            }
        }
    }

    @Override // java.util.Map
    public void clear() {
        this.explicitProperties.clear();
        // Only the defaults remain after clearing, so size becomes their count.
        this.size = this.implicitProperties.size();
    }

    @Override // java.util.Map
    public Set keySet() {
        // A fresh copy; changing it does not change this property set.
        Set keySet = new HashSet(this.implicitProperties.keySet());
        Iterator explicitKeys = this.explicitProperties.keySet().iterator();
        while (explicitKeys.hasNext()) {
            keySet.add(explicitKeys.next());
        }
        return keySet;
    }

    @Override // java.util.Map
    public Collection values() {
        // Explicit values first, then defaults whose keys are not shadowed, in a new list.
        Collection values = new LinkedList(this.explicitProperties.values());
        Iterator implicitKeys = this.implicitProperties.keySet().iterator();
        while (implicitKeys.hasNext()) {
            Object key = implicitKeys.next();
            if (!this.explicitProperties.containsKey(key)) {
                values.add(this.implicitProperties.get(key));
            }
        }
        return values;
    }

    @Override // java.util.Map
    public Set entrySet() {
        HashMap entryMap = new HashMap();
        Iterator entries = this.implicitProperties.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            entryMap.put(entry.getKey(), entry);
        }
        entries = this.explicitProperties.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // Explicit entries are added second and replace the implicit entry for the same key;
            // the returned entries are the backing maps' own entry objects.
            entryMap.put(entry.getKey(), entry);
        }
        return new HashSet(entryMap.values());
    }

    @Override // java.util.Map
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        try {
            Map target = (Map) o;
            // Compares against any Map by entry sets; a non-Map argument ends in
            // ClassCastException and returns false.
            return target.entrySet().equals(entrySet());
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override // java.util.Map
    public int hashCode() {
        // Built from the same merged entry set as equals, so equal maps hash equally.
        return entrySet().hashCode();
    }

    public String toString() {
        StringBuffer me = new StringBuffer(1000);
        me.append("Property type:[" + this.schema.getName() + "] ");
        me.append("Implicit:[");
        Object[] keys = this.implicitProperties.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            // Default values are never null, so toString on them cannot fail; explicit values are
            // appended as objects, which prints null values as "null".
            me.append(keys[i].toString()).append("=").append(this.implicitProperties.get(keys[i]).toString()).append(", ");
        }
        me.append("] Explicit:[");
        keys = this.explicitProperties.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            me.append(keys[i].toString()).append("=").append(this.explicitProperties.get(keys[i])).append(", ");
        }
        me.append("]");
        return me.toString();
    }
}
