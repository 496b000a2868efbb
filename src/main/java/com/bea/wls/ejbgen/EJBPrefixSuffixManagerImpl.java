/*
 * Splits an unqualified EJB class name into a base name plus the suffix and prefix it carries.
 * setClassName strips a matching suffix, then a matching prefix, and stores the base name and the
 * rebuilt bean class name; the getters throw until that has happened. The prefix and any explicit
 * suffix come from the global Options. The public methods are synchronized because matching
 * rewrites shared fields.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.util.Assertion;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class EJBPrefixSuffixManagerImpl implements EJBPrefixSuffixManager {
	private static final String SUFFIX_BEAN = "Bean";
	private static final String SUFFIX_EJB = "EJB";
	private static final String NULL_STRING = "";
	
	private String automaticEJBPrefix;
	private String automaticEJBSuffix;

	/**
	 * Built-in suffixes kept in insertion order (Bean, then EJB), filled once in the constructor.
	 */
	private final Set<String> automaticSuffix;
	private boolean initialized;
	private String baseName;
	private String beanClassName;
	
	public EJBPrefixSuffixManagerImpl(){
		this.automaticEJBPrefix = NULL_STRING;
		this.automaticEJBSuffix = NULL_STRING;
		this.initialized = false;
		this.automaticSuffix = new LinkedHashSet<String>();
		this.automaticSuffix.addAll(Arrays.asList(this.doGetAutomaticSuffixes()));
		}
	
	public synchronized void setClassName(final String className) {
		Assertion.notEmpty(className, "ClassName cannot be empty.");
		// A dot marks a qualified name, which is rejected.
		if(className.indexOf("." ) >= 0){
			throw new IllegalArgumentException("ClassName cannot be qualified name.");
		}
		this.baseName = this.initializeBaseName(className);
		// The stored prefix and suffix are exactly what was stripped, so the name is rebuilt
		// unchanged: FooBean with no options gives base Foo, suffix Bean and bean class name
		// FooBean.
		this.beanClassName = this.getEJBPrefix() + baseName + this.getEJBSuffix(); 
		this.initialized = true;
	}

	public synchronized String getBaseName() {
		if(!this.initialized){
			throw new IllegalStateException("Not initialized, please set classname first.");
		}
		return this.baseName;
	}

	public synchronized String getBeanClassName() {
		if(!this.initialized){
			throw new IllegalStateException("Not initialized, please set classname first.");
		}
		return this.beanClassName;
	}

	private String initializeBaseName(final String className) {
		String result = className;
		// The suffix is stripped before the prefix, and each match call overwrites its stored
		// part, leaving it empty when nothing matched.
		if(this.matchEJBSuffix(result)){
			result = result.substring(0, result.length() - this.getEJBSuffix().length());
		}
		if(this.matchEJBPrefix(result)){
			result = result.substring(this.getEJBPrefix().length(), result.length());
		}
		return result;
	}
	
	private boolean matchEJBPrefix(final String name){
		final String specifiedEJBPrefix = this.doGetSpecifiedEJBPrefix();
		// With no prefix configured, the empty string matches every name, so an empty prefix is
		// stored and the name is left as is.
		if(name.startsWith(specifiedEJBPrefix)){
			this.automaticEJBPrefix = specifiedEJBPrefix;
			return true;
		}
		else{
			this.automaticEJBPrefix = NULL_STRING;
			return false;
		}
	}
	
	private String getEJBPrefix(){
		return this.automaticEJBPrefix;
	}
	
	private boolean matchEJBSuffix(final String name){
		String specifiedEJBSuffix = this.doGetSpecifiedEJBSuffix();
		// A configured suffix equal to a built-in one is blanked, so the whole built-in list is
		// tried; with suffix Bean set, a name ending in EJB still loses EJB.
		specifiedEJBSuffix = this.automaticSuffix.contains(specifiedEJBSuffix) ? NULL_STRING : specifiedEJBSuffix;
		
		if(!Utils.isEmptyString(specifiedEJBSuffix)){
			if(name.endsWith(specifiedEJBSuffix)){
				this.automaticEJBSuffix = specifiedEJBSuffix;
				return true;
			}
			else{
				this.automaticEJBSuffix = NULL_STRING;
				return false;
			}
		}
		else{
			// The first built-in suffix the name ends with wins. An explicit suffix such as Impl
			// bypasses this list, so FooBean then keeps FooBean as its base.
			for(String each : this.automaticSuffix){
				if(name.endsWith(each)){
					this.automaticEJBSuffix = each;
					return true;
				}
			}
			this.automaticEJBSuffix = NULL_STRING;
			return false;
		}
	}
	
	private String getEJBSuffix(){
		return this.automaticEJBSuffix;
	}
	
	String doGetSpecifiedEJBPrefix(){
		// A missing Options instance and a null setting both read as the empty string.
		if(null == Options.getInstance()){
			return NULL_STRING;
		}
		final String result = Options.getInstance().getEJBPrefix();
		return null == result ? NULL_STRING : result;
	}
	
	String doGetSpecifiedEJBSuffix(){
		if(null == Options.getInstance()){
			return NULL_STRING;
		}
		final String result = Options.getInstance().getEJBSuffix();
		return null == result ? NULL_STRING : result;
	}	
	
	String[] doGetAutomaticSuffixes(){
		return new String[]{
				SUFFIX_BEAN
				,SUFFIX_EJB
		};
	}
}
