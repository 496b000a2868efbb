package com.jalrazo.arme;

import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Collection;

public final class ARMESubject {

  private String _username = null;
  private String _directory = null;
  private Collection _subjectGroups = null;
  private boolean _lookupGroups = false;

	/**
	 * ARMESubject constructor.
	 * @param	username	the username of this ARMESubject.
	 * @param	directory	the directory of this ARMESubject.
	 * @param	subjectGroups	a Collection of ARMESubject names that this ARMESubject may belong to.
   * @param lookupGroups      A flag indicating whether ARMESubject names to which
   *                             this ARMESubject belongs should be automatically looked up.
	 * @throws	BadParameterException if any arguments have bad values.
	 */	
  public ARMESubject(String username, String directory, Collection subjectGroups, boolean lookupGroups) throws BadParameterException
  {
    if (username == null)
      throw new BadParameterException("username must have a value, cannot be null", 1);
    _username = username;

    _lookupGroups = lookupGroups;

    if (directory == null) {
      _directory = null;
    }
    else _directory = new String(directory);

    if (subjectGroups == null)
      _subjectGroups = null;
    else _subjectGroups = new ArrayList(subjectGroups);
  }

	/**
	 * Return the username associated with this ARMESubject.
	 * @return username the username of this ARMESubject.
	 */	
  public String getUsername()
  {
    return _username;
  }

	/**
	 * Return the directory associated with this ARMESubject.
	 * @return ARMESubjectDirectory the directory of this ARMESubject.
	 */	
  public String getDirectory()
  {
    return _directory;
  }

	/**
	 * Return the ARMESubject names associated with this ARMESubject.
	 * @return the ARMESubject names associated with this ARMESubject. 
	 */	    
  public Collection getSubjectGroups()
  {
    if (_subjectGroups == null) return null;
    return new ArrayList(_subjectGroups); 
  }

  public boolean getLookupGroups()
  {
    return _lookupGroups;
  }

  public String toString()
  {
    StringBuffer out = new StringBuffer();
  
    out.append("name = ");
    out.append(_username);
    out.append(" directory = ");
    out.append(_directory);
    out.append(" lookupGroups = ");
    out.append(_lookupGroups);
    out.append(" groups = ");
    out.append(_subjectGroups);

    return out.toString();
  }
}
