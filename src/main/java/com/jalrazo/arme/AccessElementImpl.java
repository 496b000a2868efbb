/*
 * Holds one access request and its result in plain fields, with input attributes kept in a HashMap
 * keyed by lowercased attribute name. Setters that change privilege, object or input attributes
 * clear _cacheKey, and getCacheKey rebuilds it on the next call from those three parts only.
 * Attribute collections are checked in full before anything is stored, and their elements are
 * rebuilt through AttributeElementFactory. Evaluation results and roles are kept as the caller's
 * own collections. clone gives a copy whose map and lists are new but whose elements are shared.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.AttributeElement;
import com.jalrazo.util.AttributeElementFactory;
import com.jalrazo.util.ConstAttributeElement;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AccessElementImpl implements AccessElement {
  // if component objects are null, should create objects when needed
  private String _priv;
  private String _appName = null;
	private String _resType = null;
	private String _res = null;
  private String _obj;
  private AccessAllowed _allowed;
  private boolean _findAllFacts = false;
  /**
   * Maps each lowercased attribute name to its attribute element. It stays null until the first
   * attribute is added, and getNumInAttributes and getAllInAttributes treat null as empty.
   */
  private Map _inattrs;
  private Collection _evalResults;
  /**
   * Built lazily by getCacheKey; null means it must be rebuilt.
   */
  private String _cacheKey = null;
  private Collection _roles;
	private boolean _computeRoles = false;
	private long _cacheTimeoutMS = 0;


  public String toString() {
    // Printed as {} when no attribute map has been created.
    String attrvalues = "{}";
    if (_inattrs != null) attrvalues = _inattrs.values().toString();

    String text = "Privilege " + _priv + " Application " + _appName + " Object " + _obj + " FindAllFacts " + _findAllFacts +" InAttrs " + attrvalues + " AccessAllowed " + _allowed;

    text += " EvalResults {";
    if (_evalResults != null) {
      Iterator itr = _evalResults.iterator();
      while (itr.hasNext()) {
	EvalResult er = (EvalResult)itr.next();
	text += "{" + er.toString() + "}";
	if (itr.hasNext()) text += ' ';
      }
    }
    text += '}';
    return text;
  }

  AccessElementImpl()
  {
    _inattrs = null;
    _findAllFacts = false;
    _evalResults = null;
    // A fresh element reports UNKNOWN until a query sets the decision.
    _allowed = AccessAllowed.UNKNOWN;
    _roles = null;
  }

  AccessElementImpl(String priv, String obj, boolean findAllFacts, Collection inattrs) throws BadParameterException
  {
    _priv = priv;
    _obj = obj;
    _findAllFacts = findAllFacts;
    _allowed = AccessAllowed.UNKNOWN;
    _inattrs = null;
    _evalResults = null;

    // Goes through setInAttributes so each element is checked and rebuilt; a null collection
    // leaves the map null.
    setInAttributes(inattrs);
    _roles = null;
  }

  /**
   * Stores the given map and list themselves, without copying; clone passes fresh copies so the
   * clone and the original don't share them.
   */
  AccessElementImpl(String priv, String obj, boolean findAllFacts, AccessAllowed allowed, Map inattrs, List evalResults)
  {
    _priv = priv;
    _obj = obj;

    _findAllFacts = findAllFacts;
    _allowed = allowed;
    _inattrs = inattrs;
    _evalResults = evalResults;
    _roles = null;
  }

  public Object clone()
  {
    // The map and lists are shallow copies: the attribute elements, evaluation results and roles
    // inside them are shared with the original. _cacheKey is not copied, so the clone rebuilds it
    // on first use.
    AccessElementImpl copy = new AccessElementImpl(_priv, _obj, _findAllFacts, _allowed,
        _inattrs == null ? null : new HashMap(_inattrs),
        _evalResults == null ? null : new ArrayList(_evalResults));
    copy._appName = _appName;
    copy._resType = _resType;
    copy._res = _res;
    copy._roles = _roles == null ? null : new ArrayList(_roles);
    copy._computeRoles = _computeRoles;
    copy._cacheTimeoutMS = _cacheTimeoutMS;
    return copy;
  }

  public void setFindAllFacts(boolean findAllFacts)
  {
    _findAllFacts = findAllFacts;
  }

  public boolean getFindAllFacts()
  {
    return _findAllFacts;
  }

  public void setObject(String object) throws BadParameterException
  {
    _obj = object;
    _cacheKey = null;
  }

  public void setApplication(String appName) throws BadParameterException
  {
    // Application, resource type and resource are not part of the cache key, so these setters
    // leave _cacheKey alone.
    _appName = appName;
  }

  public void setPrivilege(String privilege) throws BadParameterException
  {
    // Rejects null and "" here, though the no-argument constructor leaves the privilege null until
    // it is set.
    if (privilege == null || privilege.length() == 0) throw new BadParameterException("privilege must have a value", 1);
    _priv = privilege;
    _cacheKey = null;
  }

  public void setAccessAllowed(AccessAllowed allowed)
  {
    _allowed = allowed;
  }

  public void setInAttribute(String name, Object value) throws BadParameterException
  {
    if (name == null || name.length() == 0) throw new BadParameterException("name must have a value", 1);
    if (_inattrs == null) _inattrs = new HashMap();
    // Because the key is lowercased, names are case-insensitive: setting "Role" after "role"
    // replaces the first element.
    _inattrs.put(name.toLowerCase(), AttributeElementFactory.createAttributeElement(name, value, true));
    _cacheKey = null;
  }

  public void setInAttribute(ConstAttributeElement attr) throws BadParameterException
  {
    if (_inattrs == null) _inattrs = new HashMap();
    // Stores the caller's element object as is, unlike setInAttributes, which builds new elements
    // from each name and value.
    _inattrs.put(attr.getName().toLowerCase(), attr);
    _cacheKey = null;
  }

  // action is addAll not set
  public void setInAttributes(Collection attributes) throws BadParameterException
  {
    // Null does nothing. Existing attributes are kept, and the entries of a non-null collection
    // are merged in, replacing any with the same name.
    if (attributes == null) return;

    // check to make sure no null elements and names all have values
    Iterator it = attributes.iterator();
    ConstAttributeElement attr = null;
    while (it.hasNext()) {
      attr = (ConstAttributeElement)it.next();
      if (attr == null) throw new BadParameterException("AttributeElement cannot be null", 1);
      if (attr.getName() == null) throw new BadParameterException("AttributeElement name must have a value", 1);
    }

    it = attributes.iterator();
    while (it.hasNext()) {
      attr = (ConstAttributeElement)it.next();
      if (_inattrs == null) _inattrs = new HashMap();
      _inattrs.put(attr.getName().toLowerCase(), AttributeElementFactory.createAttributeElement(attr.getName(), attr.getValue(), true));
    }

    _cacheKey = null;
  }

  public void setEvalResults(Collection evalResults) throws BadParameterException
  {
    // Null leaves earlier results in place. Otherwise every element is checked, and then the
    // caller's collection is stored by reference.
    if (evalResults == null) return;

    // check to make sure no null elements
    Iterator it = evalResults.iterator();
    EvalResult er = null;
    while (it.hasNext()) {
      try { er = (EvalResult)it.next(); }
      catch (ClassCastException e) {
	throw new BadParameterException("All elements must be EvalResults");
      }
      if (er == null) throw new BadParameterException("EvalResults may not be null");
    }

    _evalResults = evalResults;
  }

  public Object removeInAttribute(String name) throws BadParameterException
  {
    if (name == null || name.length() == 0) throw new BadParameterException("attribute name must have value", 1);
    String key = name.toLowerCase();
    AttributeElement attr = null;
    // Removing an absent name throws rather than returning null. On success the value of the
    // removed element is returned, not the element itself.
    if (_inattrs != null && _inattrs.containsKey(key)) {
      attr = (AttributeElement)_inattrs.remove(key);
      _cacheKey = null;
    }
    else throw new BadParameterException("key " + name + " not found", 1);
    return attr.getValue();
  }

  public Collection removeAllInAttributes()
  {
    // Returns the removed elements themselves, not their values, in a new list; an element that
    // never had a map yields an empty list.
    if (_inattrs == null)
      return new ArrayList(0);

    List c = new ArrayList(_inattrs.size());
    Set tmp = _inattrs.entrySet();
    Iterator itr = tmp.iterator();
    while (itr.hasNext()) {
      Map.Entry entry = (Map.Entry)itr.next();
      c.add(entry.getValue());
    }
    _inattrs.clear();
    _cacheKey = null;
    return c;
  }

  public String getApplication()
  {
    return _appName;
  }

  public String getObject()
  {
    return _obj;
  }

  public String getPrivilege()
  {
    return _priv;
  }

  public Object getInAttribute(String name) throws BadParameterException
  {
    if (name == null || name.length() == 0) throw new BadParameterException("attribute name must have value", 1);
    // Creates the map even on this read, so an absent name reaches the not-found exception.
    if (_inattrs == null) _inattrs = new HashMap();
    String key = name.toLowerCase();
    if (!_inattrs.containsKey(key)) throw new BadParameterException("key " + name + " not found", 1);

    AttributeElement attr = (AttributeElement)_inattrs.get(key);
    return attr.getValue();
  }

  public int getNumInAttributes()
  {
    if (_inattrs == null) return 0;
    return _inattrs.size();
  }

  public String getCacheKey()
  {
    // For example, privilege "read" and object "doc1" with no attributes give "read+doc1". With
    // attributes, the map's values list is appended after another '+', in HashMap iteration order.
    // A null privilege or object appears as "null".
    if (_cacheKey == null) {
      if (_inattrs != null && !_inattrs.isEmpty())
	_cacheKey = _priv + '+' + _obj + '+' + _inattrs.values().toString();
      else _cacheKey = _priv + '+' + _obj;
      return _cacheKey;
    }
    else return _cacheKey;
  }

  public Collection getAllInAttributes()
  {
    if (_inattrs == null)
      return new ArrayList();
    return new ArrayList(_inattrs.values());
  }

  public Object getInAttributeAs(String name, Class type) throws BadParameterException, UnsupportedTypeException, TypeConversionException
  {
    if (name == null || name.length() == 0) throw new BadParameterException("attribute name must have value", 1);
    if (type == null) throw new BadParameterException("type must have value", 2);
    String key = name.toLowerCase();
    // Conversion to the requested class is done by AttributeElementFactory.getValueAs, which
    // declares the unsupported-type and conversion exceptions.
    if (_inattrs == null || !_inattrs.containsKey(key)) throw new BadParameterException("key " + name + " not found");

    return AttributeElementFactory.getValueAs((ConstAttributeElement)_inattrs.get(key), type);
  }

  public AccessAllowed getAccessAllowed()
  {
    return _allowed;
  }

  public Collection getAllEvalResults()
  {
    // Returns the stored collection itself when one is set, so changes made through it reach this
    // element; only the unset case gives a new empty list.
    if (_evalResults == null) {
      return new ArrayList(0);
    }
    return _evalResults;
  }

  /**
   * Kept by reference without copying; null is allowed and getRoles returns it unchanged.
   */
  public void setRoles(Collection roles) {
    _roles = roles;
  }

  public Collection getRoles() {
    return _roles;
  }

  public void setComputeRoles(boolean computeRoles) {
    _computeRoles = computeRoles;
  }

  public boolean getComputeRoles() {
    return _computeRoles;
  }

  public long getCacheTimeoutMS() {
    return _cacheTimeoutMS;
  }

  public void setCacheTimeoutMS(long timeoutMS) {
    _cacheTimeoutMS = timeoutMS;
  }

	public String getResourceType() {
	    return _resType;
	}

	public void setResourceType(String a_resType) {
	    _resType = a_resType;
	}

	/**
	*
	* @return resource
	*/
	public String getResource() {
	    return _res;
	}

	/**
	* resource
	*
	* @param a_res The resource to set
	*/
	public void setResource(String a_res) {
	    _res = a_res;
	}
}
