package com.bea.security.providers.authorization.asi.ARME.common;

import com.bea.security.providers.authorization.asi.ARME.exceptions.ArmeRuntimeException;
import com.jalrazo.BadParameterException;
import com.jalrazo.util.SubjectBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jps.internal.policystore.OESLogger;
import oracle.security.oes.holders.StringHolder;

/**
 * This class has some utility functions that are required by more than one 
 * class or potential bean class.  
 */
public class ArmeUtility {
	private static Logger LOGGER = OESLogger.getLogger(OESLogger.ATZ_PROVIDER,
						ArmeUtility.class);

	/**
	 * Accepts a delta action string and returns an integer indicating the 
	 * type of delta.
	 * @param content
	 * @return type of delta
	 */
	public static int getDeltaActionType(String content){
		if ("add".equals(content)){
			return 0;
		} else if ("del".equals(content)){
			return 1;
		} else if ("mod".equals(content)){
			return 2;
		} else if ("ren".equals(content)){
			return 3;
		} else if (content == null || content.trim().equals("")){
			return 5;
		} else {
			return 4;
		}
	}
	/**
	 * Reads from the reader to the delim, exclusive. Delimiter will not 
	 * be included and excess content after the delimiter will be ignored.
	 * @param reader
	 * @param delim
	 * @return char content the read content
	 * @exception IOException
	 */
	public static String readToDelim(BufferedReader reader, String delim) throws IOException {
		StringWriter sw = new StringWriter();
		int c;
		while(true){
			c = reader.read();
			if (c == -1) {
				LOGGER.fine("End of stream reached in readToDelim()");
				break;
			}
			sw.write(c);
		}
		String totalContent = sw.getBuffer().toString();
		LOGGER.fine("totalContent: '" + totalContent +"'");
		int pos = totalContent.indexOf(delim);
		if (pos == -1 ) {
			return totalContent;
		}
		return totalContent.substring(0, pos);
	   }

	/**
	 * Returns true if input is a valid directory, or false if not.
	 * Byname: %%isDirectory%%
	 * @param name name fqdn to test if it is a directory
	 * @param msg StringBuffer to store error messages
	 * @return boolean return true if succeed, false otherwise
	 */
	public static boolean isDirectory(String name,StringBuffer msg)
	{
		return isQualifiedName(name,"//dir/",msg,true);
	}

	/**
	 * Returns true if input is a user, role or user group. Otherwise
	 * returns false.  Byname: %%isSubject%%
	 * @param name name fqdn to test if it is a subject
	 * @param msg StringBuffer to store error messages
	 * @return boolean return true if succeed, false otherwise
	 * @throw BadParameterException
	 */    
	public static boolean isSubject(String name,StringBuffer msg) throws BadParameterException
	{
	    SubjectBuilder.Parts result = SubjectBuilder.decomposeSubject(name);
	    if ( result.prefix.equals("//role/") ||
		 result.prefix.equals("//user/") || 
		 result.prefix.equals("//sgrp/")){
	    		return true;
	    }
	    if ( msg != null ){
	    	msg.append(name + " is not one type of subjects(role/user/sgrp");
	    }
	    return false;
	}
	
	/**
	 * Return the directory name from the subject. Checked for its validness
	 * before calling.
	 *
	 * @param subject
	 * @return String
	 * @throws BadParameterException
	 */ 
	//byname: %%getDirectoryFromSubject%%
	public static String getDirectoryFromSubject(String subject) throws BadParameterException {
	    SubjectBuilder.Parts result = SubjectBuilder.decomposeSubject(subject); 	    
	    return result.directory;
	}

	/**
	 * Return the element(Role/User/Subject Group) name from the fqdn. Checked for its validness
	 * before calling.
	 *
	 * @param subject
	 * @throws BadParameterException
	 */ 
	private static void getElementNameFromSubject(String subject,
				StringHolder type, StringHolder dir, StringHolder name) 
				  throws BadParameterException {
	    
	    SubjectBuilder.Parts results = SubjectBuilder.decomposeSubject(subject);
	    type.value = results.prefix;
	    dir.value = results.directory;
	    name.value = results.name;
	}
	/**
	 * Return whether special qualifier support multi-byte.
	 * @param qualifier
	 * @return true if "//user/" or "//dir/"  or "//sgrp/" or "//role/"
	 */
	private static boolean isSupportMultiByte(String qualifier){
		if ( qualifier.equals("//user/") || 
		     qualifier.equals("//dir/") ||
		     qualifier.equals("//sgrp/") ||
		     qualifier.equals("//role/")
		   )
		     {
		         return true;
		     }
		else
			return false;
	}
	/**
	 * Returns true if the passed name starts with the qualifier passed.
	 * Will use caseCompare to indicate whether to case sensitive match
	 * 
	 * @param name name to test
	 * @param qualifier qualifier to test for
	 * @param msg Error message buffer
	 * @param caseCompare Whether to use case sensitive match
	 * @return boolean whether the name start with the qualifier
	 */
	private static boolean isQualifiedName(String name, 
					String qualifier, StringBuffer msg,
					boolean caseCompare)
	{
		boolean supportMultiByte = isSupportMultiByte(qualifier);
		if ( !supportMultiByte && !isAscii(name)){ 
			if ( msg != null ){
				msg.append("Name should not contain illegal character");
		    }
			return false;
		}

		if( name == null || name.trim().equals(""))
		{
		    if ( msg != null ){
		    	msg.append("Name should not be empty");
		    }
		    return false;
		}
	
		int indx =  qualifier.length();
		if ( name.length() < indx){
		    if ( msg != null ){
		    	msg.append("The name should have a qualifier"
						+ qualifier);
		    }
		    return false;		
		}

		String subStrOfname = name.substring(0,indx);
		if ( true == caseCompare && 
		     false == subStrOfname.equals(qualifier)  ||
		     false == caseCompare &&
		     false == subStrOfname.equalsIgnoreCase(
				     qualifier)
		)
		{
		    if ( msg != null ){
		    	msg.append( "The name should have a qualifier" + 
				    qualifier + "with exact case match");
		    }
		    return false;
		}
	
		boolean isQualified = (name.indexOf("//") == 0);
		if ( !supportMultiByte){
			if( true == isQualified ) {
				if ( false == validQualifiedName( name, ConfigDefiniens.legalSpecialCharsWithQualifiedPrefix)){
					if ( msg != null ){
						msg.append( "The name contains one or more illegal characters.");
					}
					return false;
				}
			}
			else
			{
				if ( false == validQualifiedName( name, ConfigDefiniens.legalSpecialChars))
				{
				    if ( msg != null ){
				    	msg.append( "The name contains one or more illegal characters.");
				    }
				    return false;
				}
			}
		}
		String namePart = null;
		namePart = removeQualifierFromQualifiedName(name,qualifier);
		if ( namePart.equals("")){
		    if (msg != null ){
		    	msg.append("The name should not be empty");
		    }
		    return false;
		}
		if (qualifier.equals("//user/") || 
		    qualifier.equals("//sgrp/"))
		{
		    if ( -1 == namePart.indexOf("/")){
		    	if (msg != null ){
		    		msg.append( "SubjectGroup and user name should follow"
					    +" directory name after slash");
		    	}
		    	return false;
		      }
		      
		      namePart = removeFirstSlashAndBefore(namePart);
		      if(namePart ==null || namePart.equals("")) {
		        if ( msg != null ){
		         msg.append( "The name should not be empty");
		        }
		        return false;
		      }
		}

		if(false == qualifier.equals("//app/")){
			if ( namePart.indexOf("/") != -1 ){
				if (msg != null ){
					msg.append("Slash in the name part is not allowed"
					         + " except for applications");
				}
			    return false;
			}
		}
		else { // application qualifier
			if ( true == isHasSpecialString( namePart, "//")){
				if (msg != null ){
					msg.append("Application name should not contain double slashes");
				}
				return false;
			} else if ( true == isEndUpWithSlash(namePart)){
				if (msg != null ){
					msg.append("Application name should not end up with slash");
				}
				return false;
			}
		}
		return true;
	}

	private static boolean isEndUpWithSlash( String name){
		if( true == name.endsWith("/")){
			return true;
		}
		return false;
	}
	
	private static boolean isHasSpecialString( String name, String specialSubString ) {
		String[] results = name.split(specialSubString);
		if ( results.length <= 1 && false != results[0].equals(name))
			return false;
		else
			return true;
	}

	/**
	 * Return the substring of the fqdn, everything begin after and including
	 * the first slash.
	 * @param name
	 * @return String 
	 */
	private static String removeFirstSlashAndBefore(String name)
	{
		int pos = name.indexOf("/");
		if ( pos == -1 ) {
			return name;
		}
		return name.substring(pos);
	}

	/**
	 * Return the substring of the fqdn before the first slash, keeping a
	 * leading "//" prefix, trimmed.
	 * @param name
	 * @return String 
	 */
	private static String removeFirstSlashAndAfter(String name)
	{
	    String prefix = "";
	    String content = name;
	    if ( true == name.startsWith("//")){
	    	prefix = "//";
	    	content = name.substring(2);
	    }
	    int pos = content.indexOf("/");
	    if ( pos ==  -1){
	    		String result = prefix + content;
	    		return result.trim();
	    }
	    String result = prefix + content.substring(0,pos);
	    return result.trim();
	}	
	
	/**
	 * Checks a qualified name and extracts the name portion.
	 *
	 */
	public static String removeQualifierFromQualifiedName(String name, String qualifier)
	{
		int ind = qualifier.length(); 
		if (ind > name.length() ){
		    return new String("");  
		}
		else {
			return name.substring(ind);
		}
	}
	
	/**
	 * Determine whether the name is a subject group.
	 * 
	 * byname: %%isSubjectGroup%%
	 * @param qualifiedName String to test against
	 * @param msg String to store error message
	 * @return boolean True on success, False otherwise
	 * @throws BadParameterException
	 */
	public static boolean isSubjectGroup(String qualifiedName,StringBuffer msg) throws BadParameterException
	{
		SubjectBuilder.Parts results;
		try {
			results = SubjectBuilder.decomposeSubject(qualifiedName); 
		}catch (BadParameterException bpe){
			if (msg!=null){
				msg.append(bpe.getMessage());
			}
			return false;
		}
			
		if (false == results.prefix.equals("//sgrp/")){
		    return false;
		}
		return true;
	}
	/**
	 * Determine whether the supplied name is a valid user name.
	 *
	 * Byname: %%isUser%%
	 * @param name String to test against
	 * @param msg String to store error message
	 * @return boolean true on success, false otherwise
	 * @throws BadParameterException
	 */
	public static boolean isUser(String name,StringBuffer msg) throws BadParameterException
	{
	
		SubjectBuilder.Parts results = SubjectBuilder.decomposeSubject(name);
		
		if (false == results.prefix.equals("//user/"))  // not in "//user/" format
		{
		    if (msg!=null) {
		    	msg.append("User name must be qualified by //user/");
		    }
		    return false;
		}
		if(name.toCharArray()[name.length() -1] != '/')
		{
		    if (msg!=null) {
		    	msg.append("user name should be end with '/'");
		    }
		    return false;
		}    
		return true;
	
	}
	/**
	 * Return whether the role name is valid. 
	 *
	 * Byname: %%isRole%%
	 * @param qualifiedName
	 * @param msg StringBuffer to store error messages
	 * @return boolean true on success, false otherwise
	 */
	public static boolean isRole(String qualifiedName,StringBuffer msg)
	{	
		return isQualifiedName(qualifiedName,"//role/",msg,true);
	}	

	/**
	 * Return whether the name is a valid "Privilege".
	 *
	 * Byname: %%isPrivilege%%
	 * @param name String to check.
	 * @param msg StringBuffer to store error messages
	 * @return boolean True   on success
	 *         False  otherwise
	 */
	public static boolean isPrivilege(String name,StringBuffer msg)
	{
		return isQualifiedName(name,"//priv/",msg,true)
		    || name.equals("any");		    
	}
	
	
	/**
	 * Accepts a string, and does two things with that string.
	 * 1) split the string by " " 
	 * 2) set firstValue.value to the first member and secondValue.value
	 *    to the last member of the split array
	 *
	 * @param content
	 * @param firstValue The first value of the split array, or null if there
	 * are fewer than 2 
	 * @param secondValue The last value of the split array, or null if there
	 * are fewer than 2 
	 */
	public static void getFirstValueAndSecondValue(String content, 
	StringHolder firstValue, StringHolder secondValue) throws ArmeRuntimeException {
	
	if ( content == null){
		firstValue.value = null;
		secondValue.value = null;
		return;
	}
	String[] subContent = content.split(" ");
	if ( subContent.length < 2){
		firstValue.value = null;
		secondValue.value = null;
		return;
	}
	firstValue.value = subContent[0];
	secondValue.value = subContent[subContent.length -1];
	return;
	}
	
	/**
	 * Indicates whether a name has illegal characters.
	 * 0-9, a-z, A-Z, and the specific legal special characters are legal.
	 * 
	 * @param strName
	 * @return boolean whether it is a valid name.
	 */
	private static boolean validQualifiedName(String strName, char legalSpecialChars[])
	{
	    char[] charArray = strName.toCharArray();
	    int len = strName.length();
	
	for (int pos = 0;pos < len; pos++) {
		if ( charArray[pos] < '0'
		|| charArray[pos] > '9' 
		                  && charArray[pos] < 'A' 
		                  || charArray[pos] > 'Z' 
		                  && charArray[pos] < 'a' 
		                  || charArray[pos] > 'z')  {
		boolean isLegal = false;
		// now check the legal special chars to see if it is legal
		for (int i =0; i < legalSpecialChars.length; i++) {
			if (charArray[pos]== legalSpecialChars[i]) {
				isLegal = true;
				break;
			}
		}
	
		if (false == isLegal) {
			return false;
		}		
		
		}	    
	}
	return true;
	} 

	/**
	 * Returns true if every character of the input encodes to a single
	 * byte in the platform default charset; false otherwise or if empty.
	
	 * @param str
	 * @return boolean 
	 */
	private static boolean isAscii(String str)
	{
	    boolean result = false;
	    char [] charArray = str.toCharArray();
	    for ( int i = 0 ;i < charArray.length ;i ++)
	    {
	    		String strObj = String.valueOf(charArray[i]);
	    		byte[] bytes = strObj.getBytes();
	    		if ( bytes == null || 
	    			 bytes.length > 2 || 
	    			 bytes.length < 0)
	    		{
	    				result = false;
	    		}
	    		if ( bytes.length == 1) 
	    		{
					result = true;
				}
	    		else
	    		{
	    			return false;
	    		}
	     }
	    return result;
	}


	/**
	 * Retrieves the stack trace for a given Throwable object.
	 * @param e 
	 * @return String containing the stack trace
	 */
	public static String getStackTrace(Throwable e)
	{
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		String stackTrace = sw.toString();
		if (stackTrace == null)
		{
			return "";
		}
		return stackTrace;
	}
	/**
	 * Derives the scope of a resource from the application deployment parent.
	 * The part of the parent after "//app/policy/" (with a trailing "/") is
	 * followed by the first path element of the resource below the parent,
	 * and all "/" are replaced with "!".
	 * e.g. parent //app/policy/RootOrg, resource //app/policy/RootOrg/EntitlementUI/x
	 * => RootOrg!EntitlementUI
	 * @param applicationDeploymentParent Application deployment path, fqdn
	 * @param fqResource fully qualified resource
	 * @return scope string format, e.g. RootOrg!EntitlementUI, or null
	 */
	public static String getScope(String applicationDeploymentParent, String fqResource)
	{
		
		if (fqResource == null) {
			return null;
		} else {
			if (!fqResource.startsWith(applicationDeploymentParent)) {
				if (fqResource.startsWith("//app/policy/RootOrg/EntitlementUI/")) {
					return "RootOrg!EntitlementUI";
				}
				return null;
			}
		}
		if (!applicationDeploymentParent.startsWith("//app/policy")) {
			// application parent not parsed
			return null;
		}
		String scope = null;
		if (applicationDeploymentParent.equals("//app/policy")) {
			scope = "";
		} else {
			scope = applicationDeploymentParent.substring("//app/policy".length()+1); // discard the first "/"
			// keep a trailing "/"
			if (!scope.endsWith("/")) {
				scope += "/";
			}
		}
		
		String relativeRes = fqResource.substring(applicationDeploymentParent.length());
		if (relativeRes.startsWith("/")) {
			relativeRes = relativeRes.substring(1);
		}
		
		String application = relativeRes.split("/")[0];
		scope += application;
		return scope.replace('/', '!');
	}
	
    /**
     * Get the scope free private name
     * e.g. //app/priv/RootOrg!EntitlementUI!myapp!riviera!riv_priv1 => riviera!riv_priv1.
     */
    public static String getScopeFreePrivName(String scope, String privName) {
      String scopeFreePrivName = privName.replaceFirst(scope+"!", "");
      return scopeFreePrivName;
    }

    /**
     * Get the scope free resource name
     * e.g. RootOrg/EntitlementUI/myapp!riviera/riv_priv1 => riviera/riv_priv1.
     */
    public static String getScopeFreeResourceName(String scope, String resourceName) {
        String scopePrefix = (scope.substring(0, scope.lastIndexOf('!')+1)).replace('!', '/');  // e.g. myAppScope!riviera5/ -> myAppScope/riviera5/
        String scopeFreeResName = resourceName.replaceFirst(scopePrefix , "");
        return scopeFreeResName;
      }

    /**
     * Get scope free qualified subject name
     * e.g. //role/RootOrg!EntitlementUI!myapp!riviera/riv_role1/ => riviera/riv_role1.
     */
    public static String getScopeFreeQualifiedSubjectName(String scope, String subjectName) {
    	String scopeFreeSubjName = subjectName;
        String possibleScope = scope; // e.g. RootOrg!EntitlementUIS!myapp!riviera5
        int endIndex = scope.lastIndexOf("!");  // maybe not the last scope name e.g. EntitlementUIS
        while (endIndex > 0) {
        	// e.g. RootOrg!EntitlementUI!myapp!riviera5
        	possibleScope = possibleScope.substring(0, endIndex); 
        	if (subjectName.indexOf(possibleScope) >= 0) {
        		scopeFreeSubjName = subjectName.replaceFirst(possibleScope+"!", "");
    	        LOGGER.fine("trim scope info from subject "+subjectName+": " +scopeFreeSubjName);
        		break;
        	}
        	endIndex = possibleScope.lastIndexOf("!");
        }
        return scopeFreeSubjName;
      }

    /**
     * Get the scope free Directory name
     * e.g. //dir/RootOrg!EntitlementUI!myapp!riviera5/ => riviera5
     * @param dirName Directory name
     * @return directory name without scope, or dirName unchanged if no scope part is found.
     */
    public static String getScopeFreeDirName(String scope, String dirName) {
        String scopeFreeDirName = dirName;	
    	String possibleScope = scope;
        int endIndex = scope.lastIndexOf("!");  // maybe not the last scope name e.g. EntitlementUIS
        while (endIndex > 0) {
        	// e.g. RootOrg!EntitlementUI!myapp!riviera5
        	possibleScope = possibleScope.substring(0, endIndex); 
        	if (dirName.indexOf(possibleScope) >= 0) {
        		scopeFreeDirName = dirName.replaceFirst(possibleScope+"!", "");
    	        LOGGER.fine("trim scope info from dir "+dirName+": " +scopeFreeDirName);
        		break;
        	}
        	endIndex = possibleScope.lastIndexOf("!");
        }
        return scopeFreeDirName;
    }


	/**
	 * Reads the salt value, stored as a local file in the root of the directory.
	 * @param strDirectory The directory where the file is stored
	 * @return salt. It would be null if no file was found
	 */
	static public byte[] readSalt(String strDirectory)
	{
		FileInputStream istream = null;
		try {
			StringBuffer s = new StringBuffer(strDirectory);
			s.append(File.separator);
			s.append("salt.data");
			
			File saltFile = new File(s.toString());
			if (!saltFile.exists())
				return null;
			
			istream = new FileInputStream(saltFile);
			byte[] salt = new byte[(int)saltFile.length()];
			istream.read(salt);
			return salt;
		} catch (IOException e) {
			LOGGER.fine("Failed to read salt file for " + e.getMessage());
			return null;
		}
		finally {
			if (istream != null) {
				try {
					istream.close();
				} catch (IOException ioe) {
					LOGGER.log(Level.SEVERE, "JPS-03190");
					LOGGER.log(Level.SEVERE, "JPS-03164", ioe);
				}
			}
		}
	}
	
	/**
	 * Writes the salt value as a local file in the root of the directory.
	 * @param salt The actual salt 
	 * @param strDirectory The directory where the file will be written
	 */
	static public void writeSalt(byte[] salt, String strDirectory) throws IOException
	{
		FileOutputStream ostream = null;
		try {
			StringBuffer s = new StringBuffer(strDirectory);
			s.append(File.separator);
			s.append("salt.data");
			
			ostream = new FileOutputStream(s.toString());
			ostream.write(salt);
		} finally {
			if (ostream != null)
				ostream.close();
		}
	}


}
