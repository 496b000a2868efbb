/*
 * Represents an attribute value in one of four states: undefined, a single string, a growable list
 * of strings, or a wrapped RuntimeAttribute whose values are read but never changed. The type
 * field selects which inner SingleValue or ListValue object is in use, and the other stays null.
 * Setters move an undefined value into the single or list state on first use and reject later
 * writes of the other kind with ArmeRuntimeException. Each string can carry an enum number set
 * after policy type checking, and the typeChecked flag records that check until a value change
 * clears it.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.az.service.attribute.RuntimeAttribute;
import oracle.security.jps.internal.policystore.OESLogger;

public class AttributeValue {
    private static Logger LOGGER =
        OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AttributeValue.class);

    /**
     * Used only when type is SINGLEVALUE.
     */
    private SingleValue singleValue;
    /**
     * Used only when type is LISTVALUE.
     */
    private ListValue listValue;
    private static final int UNDEFINED = 0;
    private static final int SINGLEVALUE = 1;
    private static final int LISTVALUE = 2;
    private static final int XACML_AV = 3;
    /**
     * One of the four state constants above; decides which field holds the data.
     */
    private int type;
    /**
     * Set once any enum number has been stored; getEnumValue refuses to answer until then.
     */
    private boolean isEnum;
    /**
     * Set by the type-checking pass; setValue on a single value, addValue and += reset it to
     * false.
     */
    private boolean typeChecked;
    /**
     * Non-null only in the XACML_AV state; because it is final, a value created another way can
     * never become a wrapped one.
     */
    private final RuntimeAttribute xacmlAttrValue;


    public AttributeValue(RuntimeAttribute value) {
        isEnum = false;
        typeChecked = false;
        singleValue = null;
        xacmlAttrValue = value;
        type = XACML_AV;
    }

    public AttributeValue() {
        type = UNDEFINED;
        isEnum = false;
        typeChecked = false;
        singleValue = null;
        xacmlAttrValue = null;
    }

    /**
     * A null or blank string only logs at FINE; the value is still built as a single value holding
     * that string, even null.
     */
    public AttributeValue(String strValue) throws BadParameterException {
        if ((strValue == null || strValue.trim().length() == 0) &&
            true == LOGGER.isLoggable(Level.FINE))
            LOGGER.fine("Value Parameter is null");

        type = SINGLEVALUE;
        isEnum = false;
        typeChecked = false;
        singleValue = new SingleValue(strValue);
        xacmlAttrValue = null;
    }

    /**
     * true gives an empty list; false gives a single value holding the empty string.
     */
    public AttributeValue(boolean isList) {
        type = isList ? LISTVALUE : SINGLEVALUE;
        isEnum = false;
        typeChecked = false;
        if (true == isList)
            listValue = new ListValue();
        else
            singleValue = new SingleValue();
        xacmlAttrValue = null;
    }

    /**
     * Copies the single or list data into new inner objects so that edits to one do not reach the
     * other, but the wrapped RuntimeAttribute reference is shared.
     */
    public AttributeValue(AttributeValue av) {
        type = av.type;
        isEnum = av.isEnum;
        typeChecked = av.typeChecked;
        if (type == LISTVALUE)
            listValue = new ListValue(av.listValue);
        else if (type == SINGLEVALUE) {
            singleValue = new SingleValue(av.singleValue);
        } else {
            singleValue = null;
        }
        this.xacmlAttrValue = av.xacmlAttrValue;
    }

    /**
     * Copies av into this value. An equal av is a no-op, and a defined target of a different type
     * or any wrapped source is rejected. An undefined target adopts av's type by building a fresh
     * copy, and the inner assignOperator call that follows then finds it equal and returns. The
     * enum and typeChecked flags are copied before the data.
     */
    public AttributeValue assignOperator(AttributeValue av) throws ArmeRuntimeException {
        if (true == av.equals(this))
            return this;
        if (type != UNDEFINED && type != av.type)
            throw new ArmeRuntimeException("Attribute value type mismatch");
        if (av.type == XACML_AV)
            throw new ArmeRuntimeException(" value cannot be set for AttributeValue.XACML_AV");

        isEnum = av.isEnum;
        this.typeChecked = av.typeChecked;
        if (av.type == SINGLEVALUE) {
            if (type == UNDEFINED) {
                type = SINGLEVALUE;
                singleValue = new SingleValue(av.singleValue);
            }
            singleValue.assignOperator(av.singleValue);
        } else if (av.type == LISTVALUE) {
            if (type == UNDEFINED) {
                type = LISTVALUE;
                listValue = new ListValue(av.listValue);
            }
            listValue.assignOperator(av.listValue);
        }
        return this;
    }

    public boolean isUndefined() {
        return type == UNDEFINED;
    }

    /**
     * For a wrapped attribute the state follows its value count: exactly one counts as single,
     * more than one as list, and none as neither.
     */
    public boolean isSingle() {
        if (type == XACML_AV)
            return xacmlAttrValue.getAttributeValues().length == 1;
        return type == SINGLEVALUE;
    }

    public boolean isList() {
        if (type == XACML_AV)
            return xacmlAttrValue.getAttributeValues().length > 1;
        return type == LISTVALUE;
    }

    public RuntimeAttribute getXacmlAttrValue() {
        return xacmlAttrValue;
    }

    /**
     * An undefined value becomes single here; a list raises a type mismatch.
     */
    public void setValue(String strValue) throws ArmeRuntimeException {
        if (type == XACML_AV)
            throw new ArmeRuntimeException(" value cannot be set for AttributeValue.XACML_AV");
        if (type == UNDEFINED) {
            type = SINGLEVALUE;
            singleValue = new SingleValue(strValue);
            return;
        }
        if (type != SINGLEVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");

        // Changing an existing single string invalidates any earlier type check.
        typeChecked = false;
        singleValue.setValue(strValue);
    }

    /**
     * A wrapped attribute with one value answers with that value's string form; more than one is a
     * mismatch, as is any list or undefined value.
     */
    public String getValue() throws ArmeRuntimeException {
        if (type == XACML_AV) {
            if (xacmlAttrValue.getAttributeValues().length > 1) {
                throw new ArmeRuntimeException("attribute value type mismatch");
            } else {
                return xacmlAttrValue.getAttributeValues()[0].getStringRepresentation();
            }
        }

        if (type != SINGLEVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");

        return singleValue.stringValue;
    }

    /**
     * Only plain single values accept an enum number; it also marks the whole value as enum.
     */
    public void setEnumValue(long value) throws ArmeRuntimeException {
        if (type != SINGLEVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");

        isEnum = true;
        singleValue.setEnumValue(value);
    }

    public long getEnumValue() throws ArmeRuntimeException {
        if (type != SINGLEVALUE || !isEnum)
            throw new ArmeRuntimeException("attribute value type mismatch");
        return singleValue.getEnumValue();
    }

    /**
     * Stores the number for one list element; the index must be within the current length or
     * ListValue raises ArmeRuntimeException.
     */
    public void setEnumValue(long value, int idx) throws ArmeRuntimeException {
        if (type != LISTVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");

        isEnum = true;
        listValue.setEnumValue(value, idx);
    }

    /**
     * Returns int because list enum numbers are kept in an int array.
     */
    public int getEnumValue(int idx) throws ArmeRuntimeException {
        if (type != LISTVALUE || !isEnum)
            throw new ArmeRuntimeException("attribute value type mismatch");
        return listValue.getEnumValue(idx);
    }


    /**
     * The first add turns an undefined value into a list. With bCheckUnique true, a string already
     * present is skipped silently.
     */
    public void addValue(String strValue,
                         boolean bCheckUnique) throws ArmeRuntimeException {
        if (type == XACML_AV)
            throw new ArmeRuntimeException(" addValue cannot be set for AttributeValue.XACML_AV");

        if (type == UNDEFINED) {
            type = LISTVALUE;
            listValue = new ListValue();
        } else if (type != LISTVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");
        typeChecked = false;
        listValue.addValue(strValue, bCheckUnique);
    }

    /**
     * Implements +=. An undefined target becomes a copy of av's single or list strings, and an
     * undefined or wrapped av leaves it undefined. A single target takes av's string in place of
     * its own and rejects a list. A list target appends av's strings, skipping ones already
     * present: [a, b] += [b, c] gives [a, b, c]. Enum numbers are not carried over.
     */
    public AttributeValue additonAssignOperator(AttributeValue av) throws ArmeRuntimeException {
        if (type == UNDEFINED) {
            if (av.type == LISTVALUE) {
                type = LISTVALUE;
                listValue = new ListValue();
                int avSize = av.size();
                for (int i = 0; i < avSize; ++i)
                    listValue.addValue(av.listValue.stringArray[i], false);
            } else if (av.type == SINGLEVALUE) {
                type = SINGLEVALUE;
                singleValue = new SingleValue();
                singleValue.setValue(av.singleValue.stringValue);
            }
        } else if (type == SINGLEVALUE) {
            if (av.type != SINGLEVALUE)
                throw new ArmeRuntimeException("Type mismatch: += adding list values to a single value attribute");
            singleValue.setValue(av.singleValue.stringValue);
        } else if (av.type == SINGLEVALUE) {
            addValue(av.singleValue.stringValue, true);
        } else {
            int avSize = av.size();
            for (int i = 0; i < avSize; ++i)
                addValue(av.elementAtOperator(i), true);
        }
        typeChecked = false;
        return this;
    }

    /**
     * Implements -=: removes the first occurrence of each of av's strings and ignores strings not
     * present. av may be single, list or wrapped, since only its size and elements are read.
     */
    public AttributeValue minusAssignOperator(AttributeValue av) throws ArmeRuntimeException {
        if (type != LISTVALUE)
            throw new ArmeRuntimeException("Trying to -= values from a single value or undefined attribute");

        int size = av.size();
        for (int i = 0; i < size; i++) {
            this.removeValue(av.elementAtOperator(i));
        }
        return this;
    }

    /**
     * Returns the removed string, or null when it is not in the list.
     */
    public String removeValue(String strValue) throws ArmeRuntimeException {
        if (type != LISTVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");
        return listValue.removeValue(strValue);
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    public String removeAt(int idx) throws ArmeRuntimeException {
        if (type != LISTVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");
        return listValue.removeAt(idx);
    }

    /**
     * Index access for every defined state: a wrapped attribute returns the string form of the
     * value at idx, a single value answers only index 0, and a list returns null after logging for
     * an out-of-range index rather than throwing.
     */
    public String elementAtOperator(int idx) throws ArmeRuntimeException {
        if (type == XACML_AV) {
            int numVals = xacmlAttrValue.getAttributeValues().length;
            if (idx < numVals) {
                return xacmlAttrValue.getAttributeValues()[idx].getStringRepresentation();
            } else {
                throw new ArmeRuntimeException("attribute value type mismatch");
            }

        } else
            if (type == LISTVALUE)
                return listValue.elementAtOperator(idx);
            else if (type == SINGLEVALUE && idx == 0)
                return singleValue.stringValue;
            else
                throw new ArmeRuntimeException("attribute value type mismatch");
    }

    /**
     * Membership test by string equality; an undefined value contains nothing.
     */
    public boolean isExisted(String strVl) {
        if (type == LISTVALUE)
            return listValue.isExist(strVl);
        else
            if (type == SINGLEVALUE)
                return strVl.equals(singleValue.stringValue);
            else if (type == XACML_AV) {
                int numVals = xacmlAttrValue.getAttributeValues().length;
                int i;
                for (i = 0; i < numVals; i++) {
                    if (strVl.equals(xacmlAttrValue.getAttributeValues()[i].getStringRepresentation())) {
                        return true;
                    }
                }
                if (i == numVals) {
                    return false;
                }
            }
        return false;
    }

    /**
     * Counts entries only for list-like values: a wrapped attribute with one or zero values is a
     * mismatch here, while size() would return its count.
     */
    public int entries() throws ArmeRuntimeException {
        if (type == XACML_AV) {
            int size = xacmlAttrValue.getAttributeValues().length;
            if (size > 1) {
                return size;
            } else {
                throw new ArmeRuntimeException("attribute value type mismatch");
            }
        }
        if (type != LISTVALUE)
            throw new ArmeRuntimeException("attribute value type mismatch");

        return listValue.length;
    }

    /**
     * Unlike entries(), never throws: undefined gives 0 and a single value gives 1.
     */
    public int size() {
        if (type == LISTVALUE)
            return listValue.length;
        else
            if (type == SINGLEVALUE)
                return 1;
            else if (type == XACML_AV) {
                return xacmlAttrValue.getAttributeValues().length;
            }
                else 
                    return 0;
    }

    public boolean isEnum() {
        return this.isEnum;
    }


    /**
     * Mixes the type with the data. List element hashes are summed, so the result does not depend
     * on order; this matches equals, which compares lists as multisets, so [a, b] and [b, a] give
     * the same hash.
     */
    @Override
    public int hashCode() {
        int result = type;

        if (type == SINGLEVALUE) {
            result = 29 * result + (singleValue.stringValue != null ? singleValue.stringValue.hashCode() : 0);
        } else if (type == LISTVALUE) {
            int sum = 0;
            for (int i = 0; i < listValue.length; i++)
                sum += (listValue.stringArray[i] != null ? listValue.stringArray[i].hashCode() : 0);
            result = 29 * result + sum;
        } else if (type == XACML_AV) {
            result = 29 * result + xacmlAttrValue.hashCode();
        }
        return result;
    }

    /**
     * Values in different states are never equal, and two undefined values are not equal to each
     * other either.
     */
    @Override
    public boolean equals(Object obj) {
        AttributeValue rhs = (AttributeValue) obj;
        if (type != rhs.type)
            return false;
        if (type == SINGLEVALUE)
            return singleValue.equals(rhs.singleValue);
        else
            if (type == LISTVALUE)
                return listValue.equals(rhs.listValue);
            else if (type == XACML_AV)
                return xacmlAttrValue.equals(rhs.xacmlAttrValue);
            else
                return false;
    }

    public boolean isTypeChecked() {
        return typeChecked;
    }

    public void setTypeChecked(boolean isChecked) {
        this.typeChecked = isChecked;
    }


    /**
     * Holds one string and its enum number; the enum number is zero until set.
     */
    private class SingleValue {
        private String stringValue;
        private long iEnumValue;

        private SingleValue() {
            stringValue = "";
            iEnumValue = 0;
        }

        private SingleValue(String value) {
            if (true == LOGGER.isLoggable(Level.FINE))
                LOGGER.fine("calling constructor SingleValue(String)");
            stringValue = value;
            iEnumValue = 0;
        }

        private SingleValue(SingleValue sv) {
            this.stringValue = sv.stringValue;
            this.iEnumValue = sv.iEnumValue;
        }

        /**
         * Equality here looks only at the string, so when the strings already match, the enum
         * number is kept rather than copied from rhs.
         */
        private SingleValue assignOperator(SingleValue rhs) {
            if (true == this.equals(rhs))
                return this;
            stringValue = rhs.stringValue;
            iEnumValue = rhs.iEnumValue;
            return this;
        }

        private boolean equals(SingleValue rhs) {
            return rhs.stringValue == null ? stringValue == null : rhs.stringValue.equals(stringValue);
        }

        private void setEnumValue(long value) {
            iEnumValue = value;
        }

        private long getEnumValue() {
            return iEnumValue;
        }

        private void setValue(String value) {
            this.stringValue = value;
        }
    }


    /**
     * Keeps strings and their enum numbers in two parallel arrays of equal capacity, where index i
     * in both belongs to the same element; only the first length slots are in use.
     */
    private class ListValue {
        private String stringArray[];
        private int length;
        private int maxLength;
        private int enumValuesArray[];

        private ListValue() {
            this.maxLength = 16;
            this.length = 0;
            stringArray = new String[maxLength];
            enumValuesArray = new int[maxLength];
        }

        /**
         * Copies the full capacity of both arrays, unused slots included, so the copy has the same
         * capacity and free space.
         */
        private ListValue(ListValue lv) {
            this.length = lv.length;
            this.maxLength = lv.maxLength;
            this.stringArray = new String[lv.maxLength];
            System.arraycopy(lv.stringArray, 0, this.stringArray, 0,
                             lv.stringArray.length);

            this.enumValuesArray = new int[lv.maxLength];
            System.arraycopy(lv.enumValuesArray, 0, this.enumValuesArray, 0,
                             lv.enumValuesArray.length);
        }

        /**
         * Returns early when lv is equal as a multiset, so an equal list in a different order
         * keeps its own order and enum numbers.
         */
        private ListValue assignOperator(ListValue lv) {
            if (true == this.equals(lv))
                return this;
            this.length = lv.length;
            this.maxLength = lv.maxLength;

            stringArray = new String[lv.maxLength];
            enumValuesArray = new int[lv.maxLength];

            System.arraycopy(lv.stringArray, 0, this.stringArray, 0,
                             lv.stringArray.length);
            System.arraycopy(lv.enumValuesArray, 0, this.enumValuesArray, 0,
                             lv.enumValuesArray.length);
            return this;
        }

        private boolean isExist(String strValue) {
            for (int i = 0; i < length; i++)
                if (true == strValue.equals(stringArray[i]))
                    return true;
            return false;
        }

        /**
         * Doubles both arrays when only one free slot remains, before storing: starting from 16,
         * adding the 16th string (at length 15) first grows the capacity to 32. Slots beyond
         * length always hold 0 in the enum array, so a new element starts with enum number 0.
         */
        private void addValue(String strValue, boolean bCheckUnique) {
            String tempStringArray[];
            int tempEnumValuesArray[];
            int originalMaxLength;

            if (true == bCheckUnique && true == isExist(strValue)) {
                return;
            }

            // grow both arrays before the last free slot is used
            if (length == maxLength - 1) {
                originalMaxLength = maxLength;
                tempStringArray = new String[(maxLength *= 2)];
                tempEnumValuesArray = new int[maxLength];

                System.arraycopy(stringArray, 0, tempStringArray, 0,
                                 originalMaxLength);
                System.arraycopy(enumValuesArray, 0, tempEnumValuesArray, 0,
                                 originalMaxLength);

                stringArray = tempStringArray;
                enumValuesArray = tempEnumValuesArray;
            }
            stringArray[length++] = strValue;
        }

        /**
         * Removes only the first match: later elements shift left one place in both arrays, and
         * the freed last slot is reset to null and 0.
         */
        private String removeValue(String strValue) {
            String stringReturn = null;
            for (int i = 0; i < length; i++)
                if (true == strValue.equals(stringArray[i])) {
                    stringReturn = stringArray[i];
                    for (int j = i; j < length - 1; j++) {
                        stringArray[j] = stringArray[j + 1];
                        enumValuesArray[j] = enumValuesArray[j + 1];
                    }
                    stringArray[length - 1] = null;
                    enumValuesArray[length - 1] = 0;
                    length--;
                    break;
                }
            return stringReturn;
        }

        /**
         * Same shifting as removeValue, but by position.
         */
        private String removeAt(int idx) {
            String retp;
            if (idx < 0 || idx >= length) {
                return null;
            }

            retp = stringArray[idx];
            for (int j = idx; j < length - 1; j++) {
                stringArray[j] = stringArray[j + 1];
                enumValuesArray[j] = enumValuesArray[j + 1];
            }
            stringArray[length - 1] = null;
            enumValuesArray[length - 1] = 0;
            length--;

            return retp;

        }

        private String elementAtOperator(int idx) {
            if (idx < 0 || idx >= length) {
                LOGGER.log(Level.SEVERE, "JPS-03192");
                return null;
            }

            return stringArray[idx];
        }

        /**
         * Compares as multisets: with equal lengths, each string of this list must occur the same
         * number of times in both lists, so [a, a, b] differs from [a, b, b] but equals [b, a, a].
         */
        private boolean equals(ListValue lv) {
            if (length != lv.length)
                return false;
            for (int i = 0; i < length; i++) {
                if (count(elementAtOperator(i)) != lv.count(elementAtOperator(i)))
                    return false;
            }
            return true;
        }

        /**
         * Counts occurrences, treating null as matching only null.
         */
        private int count(String strValue) {
            int n = 0;
            for (int i = 0; i < length; i++)
                if (strValue == null ? stringArray[i] == null : strValue.equals(stringArray[i]))
                    n++;
            return n;
        }

        /**
         * The cast keeps only the low 32 bits of value, since list enum numbers are stored as int.
         */
        private void setEnumValue(long value, int idx) throws
            ArmeRuntimeException {
            if (idx < 0 || idx >= length) {
                throw new ArmeRuntimeException("index i = " + idx +
                                                      "out of range[0.." +
                                                      (length - 1) + "]");
            }
            enumValuesArray[idx] = (int) value;
        }

        private int getEnumValue(int idx) throws ArmeRuntimeException {
            if (idx < 0 || idx >= length) {
                String idxString = (new Integer(idx)).toString();
                String lengthString = (new Integer(length - 1)).toString();
                throw new ArmeRuntimeException("index i = " + idxString +
                                                      " out of range[0.." +
                                                      lengthString + "]");
            }
            return enumValuesArray[idx];
        }
    }
}
