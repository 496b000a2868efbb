/*
 * Represents one subject, a user or a subject group, by its qualified key, its id and its
 * directory. One constructor parses an already qualified string with SubjectBuilder. The other
 * builds the key from an id and a directory, using a static default directory when none is given.
 * Equality compares only the type and the key.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.jalrazo.BadParameterException;
import com.jalrazo.util.SubjectBuilder;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;

public class Subject {
	private static Logger LOGGER = OESLogger.getLogger( OESLogger.ATZ_PROVIDER, Subject.class ); 

	private static final int USER = 0;
	private static final int SUBJECTGROUP = 1;
	private static final int INVALID = 2;
	private static final int NULLSUBJECT = 3;
	/**
	 * Static and shared: setDefaultDirectory affects only subjects constructed afterwards.
	 */
	private static String defaultDirectory;
	
	private String stringKey;
	private String stringId;
	private String stringDirectory;
	private int type;
	static {
		defaultDirectory = "DEFAULT";
	}

	public static void setDefaultDirectory(String defaultDirectory) {
		Subject.defaultDirectory = defaultDirectory;
	}

	/**
	 * The input string itself becomes the key. Only the exact prefix "//user/" gives USER; every
	 * other prefix becomes SUBJECTGROUP.
	 */
	public Subject( String strQulifiledSource ) throws BadParameterException{
		this.stringKey = "";
		this.stringId = "";
		this.stringDirectory = "";

		SubjectBuilder.Parts subj = SubjectBuilder.decomposeSubject(strQulifiledSource);
		this.stringKey = strQulifiledSource;
		if(true == subj.prefix.equals("//user/"))
			this.type = USER;
		else
			this.type = SUBJECTGROUP;

		this.stringDirectory = subj.directory;
		this.stringId = subj.name;
	}

	/**
	 * A null or whitespace-only directory falls back to defaultDirectory, which is "DEFAULT"
	 * unless it has been changed. The key is then built by SubjectBuilder for either a user or a
	 * subject group.
	 */
	public Subject( String strSource, String strDirectory, boolean isUser ) throws BadParameterException{
		this.stringKey = "";
		this.stringId = "";
		this.stringDirectory = "";
		this.type = INVALID;

		this.stringId = strSource;
		if ((null != strDirectory) && (true != strDirectory.trim().equals("")))
		{
			this.stringDirectory = strDirectory;
		}	
		else
		{
			this.stringDirectory = defaultDirectory;
		}
		if (true == isUser)
		{
			String stringUser = SubjectBuilder.constructUser(this.stringDirectory, strSource);
			this.stringKey = stringUser;
			this.type = USER;
		}
		else
		{
			String stringObjectGroup = SubjectBuilder.constructSubjectGroup(this.stringDirectory, strSource);
			this.stringKey = stringObjectGroup;
			this.type = SUBJECTGROUP;
		}
		if(LOGGER.isLoggable(Level.FINE))
			LOGGER.fine("Subject constructed: "+this.stringKey);
	}
	/**
	 * Two subjects are equal when both their type and their key match; id and directory are not
	 * compared separately.
	 */
	public boolean equals( Object o ) {
		Subject lh = (Subject)o;
		return (this.type == lh.type && this.stringKey.equals(lh.stringKey));
	}
	
	public int getType() {
		return this.type;
	}
	
	public String getDirectory() {
		return this.stringDirectory;
	}
	public String getKey() {
		return this.stringKey;
	}
	public String getId() {
		return this.stringId;
	}
}
