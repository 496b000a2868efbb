/*
 * Holds named attributes in a hash map from String names to AttributeValue objects, with copy,
 * merge and lookup operations written in the style of C++ operators. Callers read values either as
 * copies (getAttributeValue) or as the stored objects (getMutableAttributeValue,
 * elementAtOperator), so changes made through the latter are seen by the set. storeState writes a
 * line-based text form that restoreState reads back in the same order. typeCheck runs each stored
 * value through a Policy, records enum numbers and marks each value as checked.
 */
package com.bea.security.providers.authorization.asi.ARME.common;

import com.bea.security.providers.authorization.asi.ARME.engine.Policy;
import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.bea.security.providers.authorization.asi.ARME.exceptions.CredvarException;
import com.jalrazo.BadParameterException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.BooleanHolder;
import oracle.security.oes.holders.LongHolder;
import oracle.security.oes.holders.StringHolder;

public class AttributeSet {
    private static Logger LOGGER =
        OESLogger.getLogger(OESLogger.ATZ_PROVIDER, AttributeSet.class);
    /**
     * Maps each attribute name to its AttributeValue; iteration follows HashMap order, so names
     * and stored state come out in no fixed order.
     */
    private HashMap myAttributeMap;
    /**
     * Initial capacity given to the map by the no-argument constructor.
     */
    private final int ATTRIBUTESETDEFAULTHASHSIZE = 59;

    private void clear() {
        myAttributeMap.clear();
    }

    public AttributeSet() {
        myAttributeMap = new HashMap(ATTRIBUTESETDEFAULTHASHSIZE);
    }

    /**
     * Deep copy: the map is copied first, then each non-null value is replaced in place by a new
     * AttributeValue copy, so later edits to either set's values stay separate. Replacing values
     * through Map.Entry.setValue during iteration is allowed because no keys are added or removed.
     */
    public AttributeSet(AttributeSet as) {
        myAttributeMap = new HashMap(as.myAttributeMap);
        for (Iterator it = myAttributeMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() != null)
                entry.setValue(new AttributeValue((AttributeValue) entry.getValue()));
        }
    }

    /**
     * Unlike the copy constructor, this copies only the map, so both sets then hold the same
     * AttributeValue objects and an edit made through one set's mutable getters shows in the
     * other. Returns this so calls can be chained.
     */
    public AttributeSet assignOperator(AttributeSet as) {
        this.myAttributeMap = new HashMap(as.myAttributeMap);
        return this;
    }

    public void clearAndDestroy() {
        myAttributeMap.clear();
    }

    /**
     * Returns a copy made with the AttributeValue copy constructor, so the caller can change it
     * without touching the set; returns null when the name is absent.
     */
    public AttributeValue getAttributeValue(String name) {
        AttributeValue avReturn = (AttributeValue) myAttributeMap.get(name);
        if (avReturn != null)
            return new AttributeValue(avReturn);
        return avReturn;
    }

    /**
     * Returns the stored object itself, so edits by the caller change the set; null when the name
     * is absent.
     */
    public AttributeValue getMutableAttributeValue(String name) {
        AttributeValue avReturn = (AttributeValue) myAttributeMap.get(name);
        return avReturn;
    }

    /**
     * Lookup that never returns null: a missing name is first bound to a new undefined
     * AttributeValue, which the caller can then fill with setValue or addValue to define the
     * attribute in place.
     */
    public AttributeValue elementAtOperator(String name) {
        AttributeValue avReturn = (AttributeValue) myAttributeMap.get(name);
        if (avReturn == null) {
            avReturn = new AttributeValue();
            myAttributeMap.put(name, avReturn);
        }
        return avReturn;
    }

    /**
     * Removes the entry and hands the stored object to the caller; null when absent.
     */
    public AttributeValue getAndReleaseValue(String name) {
        return (AttributeValue) myAttributeMap.remove(name);
    }

    /**
     * Builds a list AttributeValue holding every attribute name, added without a uniqueness check
     * since map keys are already distinct; an empty set yields an empty list.
     */
    public AttributeValue getNames() throws ArmeRuntimeException {
        AttributeValue head = new AttributeValue(true);

        for (Iterator it = myAttributeMap.keySet().iterator();
                true == it.hasNext();) {
            String stringKey = (String) it.next();
            head.addValue(stringKey, false);
        }
        return head;
    }

    /**
     * Formats the names as a bracketed comma list: keys a and b give "[a,b]" (order follows the
     * map), and an empty set gives "[]". The comma is written only when another key follows, so no
     * trailing comma appears.
     */
    public String getNamesAsString() {
        StringBuffer names = new StringBuffer("[");
        for (Iterator it = myAttributeMap.keySet().iterator();
                true == it.hasNext();) {
            String stringKey = (String) it.next();
            names.append(it.hasNext() ? stringKey + "," : stringKey);
        }
        names.append("]");
        return names.toString();
    }


    public int size() {
        return myAttributeMap.size();
    }

    /**
     * Replaces any value already stored under the name.
     */
    public void setAttributeValue(String strValue, AttributeValue value) {
        myAttributeMap.put(strValue, value);
    }

    public void removeAttribute(String strValue) {
        myAttributeMap.remove(strValue);
    }

    /**
     * For a name present in both sets, the stored value absorbs the incoming one through
     * additonAssignOperator (a single value is replaced, a list gains the new unique entries) and
     * a single/list clash throws. For a new name the other set's object itself is stored, so both
     * sets share it afterwards.
     */
    public void mergeAttribute(AttributeSet as) throws ArmeRuntimeException {
        for (Iterator itOfAs = as.myAttributeMap.entrySet().iterator();
                true == itOfAs.hasNext();) {
            Map.Entry entry = (Map.Entry) itOfAs.next();
            String stringKey = (String) entry.getKey();
            boolean isHas = myAttributeMap.containsKey(stringKey);
            AttributeValue newTarget = (AttributeValue) entry.getValue();

            if (true == isHas) {
                AttributeValue old =
                    (AttributeValue) myAttributeMap.get(stringKey);
                old.additonAssignOperator(newTarget);
                // Stores the same object back; old was already changed in place.
                myAttributeMap.put(stringKey, old);
            } else
                myAttributeMap.put(stringKey, newTarget);
        }
    }

    /**
     * Copies only names this set lacks and leaves existing values untouched, so the other set
     * never overrides this one. The added objects are shared, not copied.
     */
    public void addAttribute(AttributeSet as) {
        for (Iterator itofAs = as.myAttributeMap.entrySet().iterator();
                true == itofAs.hasNext();) {
            Map.Entry entry = (Map.Entry) itofAs.next();
            String stringKey = (String) entry.getKey();
            boolean isHas = myAttributeMap.containsKey(stringKey);
            if (true != isHas) {
                AttributeValue avofAs = (AttributeValue) entry.getValue();
                myAttributeMap.put(stringKey, avofAs);
            }
        }
    }

    /**
     * Clearing the source afterwards leaves the moved objects held by this set alone.
     */
    public void mergeAndClearAttribute(AttributeSet as) throws
                                                        ArmeRuntimeException {
        mergeAttribute(as);
        as.clear();
    }

    public void addAndClearAttribute(AttributeSet as) {
        addAttribute(as);
        as.clear();
    }

    /**
     * Writes the number of attributes, then for each attribute a name line, a line with a type tag
     * (L for list, S for single, U otherwise) and the value count, then one line per value. A list
     * named roles holding a and b becomes four lines: roles, L 2, a, b. restoreState reads exactly
     * this layout.
     */
    public void storeState(BufferedWriter writer) throws ArmeRuntimeException,
                                                         IOException {

		writer.write((new Integer(myAttributeMap.size())).toString());
        writer.newLine();
        for (Iterator itOfAttributeMap = myAttributeMap.entrySet().iterator();
                true == itOfAttributeMap.hasNext();) {
            Map.Entry entry = (Map.Entry) itOfAttributeMap.next();
			writer.write((String) entry.getKey());
            writer.newLine();
            AttributeValue av = (AttributeValue) entry.getValue();
            // For a wrapped runtime attribute, isList and isSingle depend on how many values it
            // carries, so it is written as L or S like a plain value.
            if (av.isList())
            {
                writer.write("L ");
            } else if (av.isSingle())
            {
                writer.write("S ");
				} else
            {

                writer.write("U ");
            }
            writer.write((new Integer(av.size())).toString());
            writer.newLine();
            for (int j = 0; j < av.size(); j++) {
                writer.write(av.elementAtOperator(j));
                writer.newLine();
            }
        }
    }

    /**
     * Reads the layout written by storeState and adds each attribute through setAttributeValue,
     * replacing entries of the same name but keeping other existing ones. A missing line, an
     * unknown tag or an S count other than 1 raises ArmeRuntimeException; read failures are logged
     * and rethrown as ArmeRuntimeException.
     */
    public void restoreState(BufferedReader reader) throws
                                                    ArmeRuntimeException {
        String content = "";
        String attributeName = "";
        String attributeType = "";
        int valueCount = 0;
        try {

            int attributeNumber = 0;
            content = reader.readLine();
            if (content == null)
                throw new ArmeRuntimeException("Corrupted object file");
            attributeNumber = Integer.parseInt(content.trim());

            for (int i = 0; i < attributeNumber; i++) {
                attributeName = reader.readLine();
                content = reader.readLine();
                if (attributeName == null || content == null)
                    throw new ArmeRuntimeException("Corrupted object file");
                StringHolder firstValue = new StringHolder();
                StringHolder secondValue = new StringHolder();
                // Splits the tag-and-count line into its two parts; a null part means the line was
                // malformed.
                ArmeUtility.getFirstValueAndSecondValue(content, firstValue,
                        secondValue);

                if (firstValue.value == null || secondValue.value == null)
                    throw new ArmeRuntimeException("Corrupted object file");
                attributeType = firstValue.value;
                valueCount = Integer.parseInt(secondValue.value);
                // Starts undefined; a U entry stays that way and reads no value lines.
                AttributeValue addValue = new AttributeValue();
                if (true == attributeType.equals("L"))
                   {
                    for (int j = 0; j < valueCount; j++) {
                        content = reader.readLine();
                        if (content == null)
                            throw new ArmeRuntimeException("Corrupted object file");
                        // Values are trimmed, so leading or trailing spaces in a stored value are
                        // not restored.
                        addValue.addValue(content.trim(), false);
                    }
                } else if (true == attributeType.equals("S"))
                   {
                    if (valueCount != 1)
                        throw new ArmeRuntimeException("Corrupted object file");
                    content = reader.readLine();
                    if (content == null)
                        throw new ArmeRuntimeException("Corrupted object file");
                    addValue.setValue(content.trim());
                } else if (true == attributeType.equals("U"))
                           LOGGER.fine("attribute type is undefined");
								 else
                    throw new ArmeRuntimeException("Corrupted object file");
                setAttributeValue(attributeName, addValue);
            }
        } catch (IOException ioe) {
            LOGGER.log(Level.SEVERE, "JPS-03164", ioe);
            throw new ArmeRuntimeException("IOException happens");
        }

    }

    /**
     * Checks every value against the policy's definition for its name: a single value is checked
     * once and a list element by element. Whenever the policy reports an enum, its number is
     * stored on the value, per index for lists. An undefined value stops the pass with
     * ArmeRuntimeException, and values already processed stay marked as checked.
     */
    public void typeCheck(Policy policy) throws ArmeRuntimeException,
                                                BadParameterException,
                                                CredvarException {
        LongHolder enumVal;
        BooleanHolder isEnum;

        for (Iterator it = myAttributeMap.entrySet().iterator();
                true == it.hasNext();) {
            // Fresh holders for each attribute, so an enum result from one attribute does not
            // carry over to the next.
            isEnum = new BooleanHolder();
            enumVal = new LongHolder();

            Map.Entry entry = (Map.Entry) it.next();
            String stringKey = (String) entry.getKey();
            AttributeValue av = (AttributeValue) entry.getValue();
            int ind;
            if (true == av.isSingle()) {
                String stringValue = av.getValue();
                policy.typeCheckCredVariable(stringKey, stringValue, isEnum,
                                             enumVal);
                if (true == isEnum.value) {
                    av.setEnumValue(enumVal.value);
                }
            } else if (true == av.isList())
                   {
                for (ind = 0; ind < av.entries(); ++ind) {
                    String stringValue = av.elementAtOperator(ind);
                    policy.typeCheckCredVariable(stringKey, stringValue,
                            isEnum, enumVal);
                    if (true == isEnum.value) {
                        av.setEnumValue(enumVal.value, ind);
                    }
                }

            } else {
                throw new ArmeRuntimeException("uninitialized attribute value type");
            }
            // make sure we don't do this more than once
            av.setTypeChecked(true);
        }
    }
}
