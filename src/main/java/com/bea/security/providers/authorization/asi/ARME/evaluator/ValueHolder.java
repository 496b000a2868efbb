package com.bea.security.providers.authorization.asi.ARME.evaluator;

import java.util.List;

import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.ValueCollection;

/**
 * An argument or result of an evaluation function: one typed value or a bag of
 * values.
 */
public class ValueHolder {

    private DataType value;
    private ValueCollection collection;

    public DataType getValue() {
        return value;
    }

    public void setValue(DataType value) {
        this.value = value;
        this.collection = null;
    }

    /**
     * @return the values of the bag, or null if this holds no bag
     */
    public List<? extends DataType> getList() {
        return collection == null ? null : collection.getValues();
    }

    public void setCollection(ValueCollection collection) {
        this.collection = collection;
        this.value = null;
    }

    /**
     * @return whether the holder is missing or holds neither a value nor a bag
     */
    public static boolean isNullValue(ValueHolder holder) {
        return holder == null || (holder.value == null && holder.collection == null);
    }

    /**
     * @return the text of the value or the bag, or null if the holder is empty
     */
    public String toString() {
        if (value != null)
            return value.toString();
        return collection == null ? null : collection.getValues().toString();
    }
}
