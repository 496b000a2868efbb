/*
 * Fills a plain-text template line by line, replacing each $name with a value from an IContext,
 * and writes the result to a writer. The template comes from the template directory when one is
 * set, otherwise from the classpath. merge opens the template again on every call and passes each
 * line through substituteLine, which uses extractKeyword to read each variable name.
 * createVelocityContext copies the same map into a Velocity context.
 */
package com.bea.wls.ejbgen.template;

import com.bea.wls.ejbgen.Debug;
import com.bea.wls.ejbgen.I18N;
import com.bea.wls.ejbgen.Options;
import com.bea.wls.ejbgen.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.VelocityContext;

/**	
 * Simple template engine based on a HashMap containing properties.
 * If the template name cannot be found in the template directories specified by buildPath,
 * it is searched as resource using the class loader.
 */
public class Template implements ITemplate {
	private final static I18N m_res = I18N.getInstance();
	private String m_buildPath = null;
	private InputStream m_templateInputStream = null;
	private String m_templateName;
	private String m_templateDir;

	private static final String OPENING_STRING = "$";

	/**	
	* create a new template with template name
	* @param templateName name of template (without directory)
	*/
	public Template(String templateName)  {
  		m_templateName = templateName;
	}
	
	/**	
	* set template directory
	* @param templateDir template directory for loading templates from file
	*/
	@Override
	public void setTemplateDir(String templateDir) {
		m_templateDir = templateDir;
	}
	
	/**	
	* initialize template
	*/
	private void initializeTemplate() {
		// m_templateDir only turns the file lookup on; the directory actually used comes from
		// Options.getInstance().getTemplateDir().
		m_templateInputStream = null;
		if (null != m_templateDir) {
			m_buildPath = Options.getInstance().getTemplateDir() 
	        + File.separatorChar + m_templateName;
			try {
				File f = new File(m_buildPath);
				m_templateInputStream = new FileInputStream( f );
				
				Debug.assertion(null != m_templateInputStream,
					"Couldn't find template " + m_buildPath);

			} catch(FileNotFoundException e) {
			}
			
		}
		// Reached when no directory is set or the file was missing, because the swallowed
		// FileNotFoundException leaves the stream null; the bundled resource is then used.
		if (null == m_templateInputStream) {
			ClassLoader cl = getClass().getClassLoader();
    	    m_buildPath = "com/bea/wls/ejbgen/templates//" + m_templateName;
	        m_templateInputStream = cl.getResourceAsStream(m_buildPath);
	        
	        Debug.assertion(null != m_templateInputStream, 
	    			"Couldn't find resource " + m_buildPath);
        }
	}
		
	/** 
	 * merge properties with template, producing the output the writer
	 *
	 * @param	props properties to use for merge. Has to be an IContext.
	 * @param	pw output writer
	 */
	@Override
	public void merge(Object props, Writer pw) {
		initializeTemplate();
		IContext context = (IContext) props;
		BufferedReader br = new BufferedReader(new InputStreamReader(m_templateInputStream));
		
		try {
			for (String l = br.readLine(); null != l; l = br.readLine()) {
				l = substituteLine(l,context);
				pw.write(l);
				// readLine strips line terminators, so every output line ends with a single \n
				// whatever the template used.
				pw.write("\n");
			}
		} catch (IOException ignore) {
			// An I/O failure is only printed; output already written stays, and merge returns
			// normally.
			ignore.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 
	 * substitute all variables in string, return substituted string
	 *
	 * @param	l string, may contain [$,a-Z][a-Z,A-Z,0-9]* as variables
	 * @param	props properties for substitution
	 */
	private static String substituteLine(String l,IContext props) {
		String result = new String(l);
		// Worked case from main: in "public class $beanClassName $implements {" the first $ is at
		// index 13 and the keyword is beanClassName. replaceAll gives "public class A $implements
		// {", and the search resumes after the value, from 14, and finds $implements.
		int ind = result.indexOf(OPENING_STRING);
		while (ind != -1) {
			String keyword = extractKeyword(result.substring(ind+OPENING_STRING.length()));
			// regex for the keyword
			Pattern pattern = Pattern.compile("\\"+OPENING_STRING+keyword);
			Matcher matcher = pattern.matcher(result);
			String value = props.getProperty(keyword);
			if (null != value) {
				// replaceAll substitutes every occurrence of this variable at once, not just the
				// one at ind.
				result = matcher.replaceAll(Matcher.quoteReplacement(value));
				ind = result.indexOf(OPENING_STRING, ind + value.length());				
			} else {
				Utils.warningNoLineNumber(null, m_res.format("unknown-variable",keyword));
				// An unknown variable blanks the whole line and stops scanning, after a warning.
				result = "";
				ind = -1;
			}
		}
		return result;
	}


	/** 
	 * extract the keyword from the beginning of n that conforms to the java syntax for identifiers.
	 * @return	the keyword
	 * 
	 * @param	n string to extract keyword from
	 */
	private static String extractKeyword(String n) {
		StringBuffer result = new StringBuffer();
		if (n.length() == 0) return result.toString();
		int i=0;
		char c = n.charAt(i++);
		// Collects the leading run of Java identifier characters or hyphens, so names such as
		// ejb-name work; for "beanClassName $implements" it stops at the space.
		while (i < n.length()
			&& (Character.isJavaIdentifierPart(c) || '-' == c) ) {
			result.append(c);
			c = n.charAt(i++);
		}
		// When the string ends, the loop exits without appending the last character read, so that
		// character is checked here; "ab" thus yields ab.
		if (Character.isJavaIdentifierPart(c) || '-' == c) result.append(c);
		return result.toString();
	}
	
	/** 
	 * create a new Velocity context from context
	 * @param	c context for building Velocity context
	 */
	public static VelocityContext createVelocityContext(Context c) {
		VelocityContext result = new VelocityContext();
		// Every entry is copied unchanged into the Velocity context, keyed by its key's string
		// form.
		Iterator it = c.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next().toString();
			Object value = c.get(key);
			result.put(key,value);
		}
		return result;
	}

	/** 
	 * main method for testing
	 * @param	argv command line params
	 */
	 public static void main(String[] argv) {
		String in = "public class $beanClassName $implements {";
		String out = "public class A implements Serializable {";
		IContext p = new Context();
		p.setProperty("beanClassName","A");
		p.setProperty("implements","implements Serializable");
		String real = substituteLine(in,p);
		Debug.assertion(real.equals(out),real);
	 }
}
