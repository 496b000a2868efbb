/*
 * Holds an ordered list of subjects, with the user at position 0 and groups after it, plus the
 * list of index positions computed for them. The session code builds these vectors and reads the
 * user's key, id and directory from the first entry.
 */
package com.bea.security.providers.authorization.asi.ARME.engine;

import com.bea.security.providers.authorization.asi.ARME.common.Index;
import com.jalrazo.BadParameterException;

import java.util.ArrayList;
import java.util.Iterator;

public class SubjectVector {
	private ArrayList subjectsArrayList;
	private ArrayList subjectIndexArrayList = new ArrayList();

	public SubjectVector(){
		subjectsArrayList = new ArrayList();
	}
	
	/**
	 * Only the first subject added through this method becomes a user; every later one is built as
	 * a subject group in the given directory.
	 */
	public void addSubject(String strSubject, String strDirectory) throws BadParameterException{
		boolean isUser = true;
		if(subjectsArrayList.size() != 0) isUser = false;
		Subject s = new Subject(strSubject, strDirectory, isUser);
		subjectsArrayList.add(s);
	}

	/**
	 * Adds the subject as given, without setting user or group by position.
	 */
	public void addSubject(Subject subject){
		subjectsArrayList.add(subject);
	}
	
	public String elementAtOperartor(int i){
		Subject subject;
		subject = (Subject) subjectsArrayList.get(i);
		return subject.getKey();
	}
	
	/**
	 * Throws if the vector is empty; userdir is the only accessor here that handles an empty
	 * vector, by returning null.
	 */
	public String user(){
		Subject subject;
		subject = (Subject) subjectsArrayList.get(0);
		return subject.getKey();
	}
	
	public String userid(int i){
		Subject subject;
		subject = (Subject) subjectsArrayList.get(i);
		return subject.getId();
	}
	
	public String userdir(){
		Subject subject;
		if(subjectsArrayList.size() != 0){
			subject = (Subject) subjectsArrayList.get(0);
			return subject.getDirectory();
		}else return null;
	}
	public int length(){
		return subjectsArrayList.size();
	}
	
	/**
	 * Looks up each subject key in id in list order and adds the results to subjectIndexArrayList.
	 * The list is never cleared, so calling this again appends a second set.
	 */
	public void computeIndex(Index id){
		Iterator itOfSubjectsArrayList = subjectsArrayList.iterator();
		while(true == itOfSubjectsArrayList.hasNext()){
			Subject subject;
			int hoppa;
			subject = (Subject) itOfSubjectsArrayList.next();
			hoppa = id.find(subject.getKey());
			if(hoppa != 1)
				subjectIndexArrayList.add(new Integer(hoppa));
		}
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList getIndex(){
		return subjectIndexArrayList;
	}
	
}
