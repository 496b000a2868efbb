/*
 * Contract for a user's credentials within a domain, location and application. It exposes the
 * underlying ARMESubject and identity names, holds a set of named attributes, and answers access
 * questions through accessAllowed and queryRoles. The accessAllowed overloads differ in how many
 * inputs they take, from privilege and object alone up to the full form with output attributes and
 * the find-all-facts and cacheable flags.
 */
package com.jalrazo.arme;

import com.jalrazo.BadParameterException;
import com.jalrazo.Relocatable;
import com.jalrazo.util.TypeConversionException;
import com.jalrazo.util.UnsupportedTypeException;

import java.util.Collection;

public interface Credentials extends Cloneable, Relocatable {

  public Object clone();

	public void finalize();

  public ARMESubject getARMESubject();

  public String getUserId();

  public String getDirectoryName();

  public String getDomainName();

  public String getLocationName();

  public String getApplicationName();

  public Object getAttribute(String name) throws BadParameterException;

  public Object getAttributeAs(String name, Class<?> type) throws BadParameterException, UnsupportedTypeException, TypeConversionException;

	public Collection<?> getAllAttributes();

  public void setAttribute(String name, Object object) throws BadParameterException, UnsupportedTypeException, TypeConversionException;

  public void setAttributes(Collection<?> attributes) throws BadParameterException, UnsupportedTypeException, TypeConversionException;

  public Object removeAttribute(String name) throws BadParameterException;

  public Collection<?> removeAllAttributes();

	public void relocate();

	public void done();

  /**
   * Fullest common form: input attributes, evaluation controls, a role-computation flag, a
   * resource object, a collection for output attributes and the find-all-facts flag. AccessAllowed
   * has a private constructor, so a non-null result is GRANT, DENY or UNKNOWN.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> inAttributes,
				     Collection evalControls,
				     boolean computeRoles,
                                     Object resource,
				     Collection<?> outAttributes,
				     boolean findAllFacts) throws BadParameterException, AttributeException;

  /**
   * Same inputs as above, plus a cacheable flag.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> inAttributes,
				     Collection evalControls,
				     boolean computeRoles,
                                     Object resource,
				     Collection<?> outAttributes,
  		  boolean findAllFacts, boolean cacheable) throws BadParameterException, AttributeException;


  /**
   * Drops findAllFacts from the full form.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> inAttributes,
				     Collection evalControls,
				     boolean computeRoles,
                                     Object resource,
				     Collection<?> outAttributes) throws BadParameterException, AttributeException;

  /**
   * Drops the resource object as well.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
                                     Collection<?> inAttributes,
                                     Collection evalControls,
				     boolean computeRoles,
				     Collection<?> outAttributes) throws BadParameterException, AttributeException;

  /**
   * Drops computeRoles too, keeping attributes, controls and output attributes.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> inAttributes,
				     Collection evalControls,
				     Collection<?> outAttributes) throws BadParameterException, AttributeException;

  /**
   * Four-argument form; its third and fourth parameters are named controls and attributes.
   */
  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> controls,
				     Collection<?> attributes) throws BadParameterException, AttributeException;

  public AccessAllowed accessAllowed(String privilege,
				     String object,
				     Collection<?> inAttributes) throws BadParameterException, AttributeException;

  public AccessAllowed accessAllowed(String privilege,
				     String object) throws BadParameterException, AttributeException;


  /**
   * Asks for roles on the object rather than for a single decision, and declares
   * AttributeException just as accessAllowed does.
   */
  public Collection queryRoles(String object,
			       Collection<?> inAttributes,
			       Collection evalControls) throws BadParameterException, AttributeException;

  /**
   * Same query with an extra resType argument typed as Object.
   */
  public Collection queryRoles(String object,
                               Collection<?> inAttributes,
                               Collection evalControls,
                               Object resType) throws BadParameterException, AttributeException;

  public Collection<?> getExternalAttributeNames ();


  /**
   * Variant that takes a proID string.
   */
  public Collection<?> getExternalAttributeNames (String proID);

}
