/*
 * Holds one evaluation's rule id, privilege, object, AccessAllowed and a list of returned
 * attributes. An attribute is looked up by scanning that list in order for its name. Its value is
 * returned as stored or converted through AttributeElementFactory.getValueAs. The list passed in
 * is kept rather than copied, and getAllOutAttributes hands out that same list.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.ConstAttributeElement;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The result of one evaluation: the rule, privilege and object it is for, its effect and the
 * attributes it returns.
 */
public class EvalResultImpl implements EvalResult {

  private final String _ruleId;
  private final String _priv;
  private final String _obj;
  private final AccessAllowed _allowed;
  private final List _outAttrs;

  /**
   * @param outAttrs the returned attributes, as attribute elements
   */
  public EvalResultImpl(String ruleId, String priv, String obj, AccessAllowed allowed, List outAttrs) {
    _ruleId = ruleId;
    _priv = priv;
    _obj = obj;
    _allowed = allowed;
    // A null list becomes an empty one so that find never iterates null; a non-null list is kept,
    // so later changes by the caller show here.
    _outAttrs = outAttrs == null ? new ArrayList() : outAttrs;
  }

  public Object clone() {
    // The clone gets its own list but shares the attribute elements and every other field.
    return new EvalResultImpl(_ruleId, _priv, _obj, _allowed, new ArrayList(_outAttrs));
  }

  public String getObject() {
    return _obj;
  }

  public String getPrivilege() {
    return _priv;
  }

  private ConstAttributeElement find(String name) throws BadParameterException {
    if (name == null)
      throw new BadParameterException("attribute name is null");
    // Each item must be a ConstAttributeElement or the cast throws ClassCastException, and with
    // duplicate names the first match wins.
    for (Object attr : _outAttrs) {
      if (name.equals(((ConstAttributeElement)attr).getName()))
        return (ConstAttributeElement)attr;
    }
    return null;
  }

  /**
   * @return the value of the returned attribute, or null
   */
  public Object getOutAttribute(String name) throws BadParameterException {
    ConstAttributeElement attr = find(name);
    return attr == null ? null : attr.getValue();
  }

  public boolean containsOutAttribute(String name) {
    try {
      return find(name) != null;
    } catch (BadParameterException e) {
      // A null name gives false here, where getOutAttribute would throw.
      return false;
    }
  }

  public Object getOutAttributeAs(String name, Class type)
    throws BadParameterException, UnsupportedTypeException, TypeConversionException {
    ConstAttributeElement attr = find(name);
    return attr == null ? null : AttributeElementFactory.getValueAs(attr, type);
  }

  public Collection getAllOutAttributes() {
    return _outAttrs;
  }

  public AccessAllowed getAccessAllowed() {
    return _allowed;
  }

  public String getRuleId() {
    return _ruleId;
  }

  public String toString() {
    return "Rule " + _ruleId + " Privilege " + _priv + " Object " + _obj + " AccessAllowed " + _allowed + " OutAttrs " + _outAttrs;
  }
}
