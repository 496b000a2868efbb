/*
 * Static helpers for an EJB code generator. They cover several jobs: reshaping Java type and
 * property names, and reporting messages that either end the JVM or throw EJBGenException
 * depending on the global Options. They also parse "key = value" tag text into Properties and
 * check it against a tag's mandatory and known attributes, look up variables in the global options
 * merged with per-bean properties, and emit small XML descriptor fragments. Most reporting and
 * lookup methods read Options.getInstance(). verbose, validateProperties and getProperties use it
 * without a null check, so options must be initialised before parsing or lookups run.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.support.FileSystemPropertiesLoader;
import com.bea.sgen.support.PropertiesLoader;
import com.bea.sgen.util.XMLStringBuffer;
import com.bea.sgen.util.XMLUtils;
import org.apache.xmlbeans.impl.jam.JAnnotation;
import org.apache.xmlbeans.impl.jam.JClass;
import org.apache.xmlbeans.impl.jam.JPackage;
import com.bea.wls.ejbgen.support.BeanInfo;
import com.bea.wls.ejbgen.support.MethodParser;
import com.bea.wls.ejbgen.support.MethodParserFactory;
import com.bea.wls.ejbgen.support.ValuePackageGenerator;
import com.bea.wls.ejbgen.support.ValuePackageGeneratorFactory;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Miscellaneous utilities used by EJBGen.
 */
public class Utils {
   /**
    * Shared localized message source; error and warning labels and the formatted error texts below
    * are resolved through it.
    */
   private static final I18N m_res = I18N.getInstance();
   
   /**
    * Upper-cases the first character and prepends the prefix, e.g. ("get", "balance") gives
    * "getBalance"; an empty field makes charAt throw.
    */
   public static String prefixField(String prefix, String field) {
      char c = Character.toUpperCase(field.charAt(0));
      return prefix + c + field.substring(1);
   }

   /**
    * Lower-cases the whole string, then puts back an upper-case first character, e.g. "hELLO"
    * becomes "Hello"; null or empty input is returned as is.
    */
   public static String capitalizeOnlyFirstLetter(String string) {
     String result = string;
     if (result != null && result.length()>0) {
       char firstChar = Character.toUpperCase(result.charAt(0));
       result = result.toLowerCase();
       result = result.replaceFirst(Character.toString(result.charAt(0)),
                                    Character.toString(firstChar));
     }
     return result;
   }   

   /**
    * Precomputed indents of 2, 4, 6, 8 and 10 spaces, picked by level/2 in indent.
    */
   private static final String[] m_spaces = {
     "  ", "    ", "      ", "        ", "          " };
   
   /**
    * For levels 0 through 9 the level is halved to pick a cached string, so level 5 gives index 2,
    * six spaces, and levels 0 and 1 both give two spaces. From level 10 upward exactly level
    * spaces are built.
    */
   public static String indent(int level) {
     if (level/2 < m_spaces.length) {
       return m_spaces[level/2];
     }

      StringBuffer result = new StringBuffer();

      for (int i=0; i<level; ++i)
         result.append(" ");

      return result.toString();
   }
   
   public static boolean mustGeneratePKClass(Bean b) {
      return b.mustGeneratePKClass();
   }

   /**
    * A global noValueClasses setting overrides every bean: TRUE turns value classes off and FALSE
    * forces them on. Only when it is null (unset) does the bean decide.
    */
   public static boolean mustGenerateValueClass(Bean bean) {
      Boolean noValueClasses = Bean.getOptions().getNoValueClasses();
      boolean result;
      if (null != noValueClasses) {
         result = !noValueClasses;
      } else {
         result = bean.mustGenerateValueClass();
      }
      return result;
   }
   

   public static void error(String ejbName, Properties p, String s) throws EJBGenException {
      String sourcePosition = null != p ?
          p.getProperty("@source-position") : "";
      error(ejbName, sourcePosition, s);
   }

   /**
    * A null position becomes "", which keeps the "position type [ejb] text" layout rather than the
    * newline-led one.
    */
   public static void error(String ejbName, SourcePosition sp, String s) {
      error(ejbName, null == sp ? "" : sp.format(), s);
   }
   
   /**
    * Two layouts. A non-null position, even an empty one, gives "pos type [ejb] text", e.g.
    * ("Error", "Acct", "A.java:10", "bad") gives "A.java:10 Error [Acct] bad". A null position
    * gives a leading newline plus "[type][ejb] text". An empty ejb name leaves a single space in
    * its slot.
    */
   private static String formatMessage(String type, String ejbName,
                                       String sourcePosition, String s) {
      String result;
      
      String ejb = isEmptyString(ejbName) ? " " :
          "[" + ejbName + "] "; 
    
      if (null != sourcePosition) {
         result = sourcePosition + " " + type + " " + ejb + s;
      } else {
         String sType = null != type ? "[" + type + "]" : "";
         result = "\n" + sType + ejb + s;
      }
      return result;
   }
   
   /**
    * Produces "[type] message". An empty or null type leaves just the leading space, and a null
    * message becomes "".
    */
   private static String formatMessage(String type, String message) {
      StringBuffer result = new StringBuffer();
      String theType = isEmptyString(type)?"":"["+type+"]";
      result.append(theType).append(" ").
          append(message==null?"":message);
      return result.toString();
   }

   /**
    * In exit mode it prints the message and "1 error." to standard output and exits with status 1;
    * otherwise it throws EJBGenException. It never returns normally, which callers such as
    * unprefixField and parseAssignments rely on to stop before using invalid input.
    */
   public static void error(String ejbName, String sourcePosition, String s) {
      String message = formatMessage(m_res.getString("error"),
                                     ejbName,
                                     sourcePosition,
                                     s);
      if (exitOnError()) {
         System.out.println(message);
         System.out.println("1 error.");
         System.exit(1);
      } else {
         throw new EJBGenException(message);
      }
   }
   
   /**
    * Same exit-or-throw behaviour as the overload above, but with no bean name or position in the
    * text.
    */
   public static void error(String message) {
     String msg = formatMessage(m_res.getString("error"),
                                message);
     if (exitOnError()) {
        System.out.println(msg);
        System.out.println("1 error.");
        System.exit(1);
     } else {
        throw new EJBGenException(msg);
     }
   }

   /**
    * With no Options instance this is false, so errors are thrown rather than ending the process.
    */
   private static boolean exitOnError() {
      return Options.getInstance() != null && Options.getInstance().exitOnError();
   }

   /**
    * Passes an empty rather than null position, so the message keeps the "position type [ejb]
    * text" layout.
    */
   public static void errorNoLineNumber(String ejbName, String s)
   throws EJBGenException {
      error(ejbName, "", s);
   }
   
   /**
    * Silent when no Options exist or quiet is set. Uses print without a newline because the
    * null-position layout already starts the message on a new line.
    */
   public static void info(String ejbName, String message) {
      if (Options.getInstance() != null && !Options.getInstance().getQuiet()) {
         String realMessage = formatMessage(null, ejbName, null, message);
         System.out.print(realMessage);
      }
   }

   /**
    * Unlike info, this dereferences Options directly, so options must already be set.
    */
   public static void verbose(String className, String message) {
     if (Options.getInstance().isVerbose()) {
        info(className, message);
     }
   }
   
   public static void warningNoLineNumber(String bean, String s) {
      warning(bean, new SourcePositionJamImpl(null), s);
   }

   /**
    * Warnings go to standard error and are dropped when Options is missing or noWarn is on. A null
    * position is formatted as "".
    */
   public static void warning(String ejbName, SourcePosition sourcePosition, String s) {
      if (Options.getInstance() != null && !Options.getInstance().noWarn()) {
         String sourcePositionMessage = null == sourcePosition ? "" :
             sourcePosition.format();
         String message = formatMessage(m_res.getString("warning"),
                                        ejbName,
                                        sourcePositionMessage,
                                        s);
         System.err.println(message);
      }
   }
   
   /**
    * Inverse of prefixField, e.g. ("get", "getBalance") gives "balance". Both checks report
    * through error, which never returns, so the charAt below only runs when the field starts with
    * the prefix and is longer than it.
    */
   public static String unprefixField(Bean ejb, String prefix, String field) {
     if (0 != field.indexOf(prefix)) {
       error(ejb.getEJBName(), ejb.getSourcePosition(),
             m_res.format("does-not-start", field, prefix));
     }

     if (field.length() <= prefix.length()) {
       error(ejb.getEJBName(), ejb.getSourcePosition(),
             m_res.format("getter-with-no-name", field, prefix));
     }
     
     int ind = prefix.length();
     char c = Character.toLowerCase(field.charAt(ind));
     return c + field.substring(ind + 1);
   }
   
   /**
    * Copies javadoc parameters into Parameter objects, using the type's toString form and the
    * parameter name, in the same order.
    */
   public static Parameter[] convertParameters(com.sun.javadoc.Parameter[] parameters) {
      Parameter[] result = new Parameter[parameters.length];
      
      for (int i=0; i<result.length; ++i) {
         com.sun.javadoc.Parameter p = parameters[i];
         result[i] = new Parameter(p.type().toString(), p.name());
      }
      
      return result;
   }
   
   /**
    * Joins parameters as a declaration list, e.g. "int a, String b"; an empty array yields "".
    */
   public static String convertParametersToString(Parameter[] p) {
      StringBuffer result = new StringBuffer();
      
      for (int i=0; i<p.length; ++i) {
         if (i > 0) {
            result.append(", ");
         }
         result.append(p[i].getType()).append(" ").
             append(p[i].getName());
      }
      
      return result.toString();
   }
   
   /**
    * Wraps each annotation in an XTag bound to the same class name, keeping array order.
    */
   public static XTag[] convertTags(JAnnotation[] tags, String className) {
      XTag[] result = new XTag[tags.length];
      
      for (int i=0; i<result.length; ++i) {
         result[i] = new XTag(tags[i], className);
      }
      return result;
   }
   

   /**
    * Convert an array of objects with toString() implemented into
    * a string separated by the separator.
    */
   public static String arrayToString(Object[] objects, String delimiter) {
     // An empty array yields "", and a null element makes toString throw.
     StringBuffer result = new StringBuffer();
     for (int i = 0; i < objects.length; ++i){
       if (i>0) {
         result.append(delimiter);
       }
       result.append(objects[i].toString());
     }
     return result.toString();
   }

   

   /**
    * Matching is by substring, so both "RemoteException" and "java.rmi.RemoteException" are
    * dropped; the remaining names keep their order.
    */
   public static String[] removeRemoteExceptions(String[] exceptions) {
      List<String> vResult = new ArrayList<>();
      
      for (String exception : exceptions) {
        if (-1 == exception.indexOf("RemoteException")) {
          vResult.add(exception);
        }
      }
      
      return vResult.toArray(new String[0]);
   }
   
   /**
    * Get the presentation format of a java type.
    * Rewrite <code>java.lang.T</code> into <code>T</code>.
    */
   public static String rewriteType(String type) {
      String result = type;
      String JL = "java.lang.";
      // The "java.lang." prefix is stripped only when it starts the string, e.g.
      // "java.lang.String" becomes "String".
      int ind = type.indexOf(JL);
     if (0 == ind) {
       result = type.substring(JL.length());
     }
     
     // Nested-class separators are converted in the result, e.g. "a.B$C"
     // becomes "a.B.C".
     if (type.indexOf("$") > -1) {
       result = result.replace('$','.');
     }
      
      return result;
   }
   
   public static boolean isArray(String type) {
     // True for any occurrence of "[]", so multi-dimensional types count too.
     return -1 != type.indexOf("[]");
   }
   
   public static boolean isPrimitive(String type) {
     // Only exact primitive names and their one-dimensional arrays match; "int[][]" or "Integer"
     // return false.
     return type.equals("int")
         || type.equals("int[]")
     ||  type.equals("double")
     || type.equals("double[]")
     || type.equals("float")
     || type.equals("float[]")
     || type.equals("char")
     || type.equals("char[]")
     || type.equals("long")
     || type.equals("long[]")
     || type.equals("boolean")
     || type.equals("boolean[]")
     || type.equals("short")
     || type.equals("short[]")
     || type.equals("byte")
     || type.equals("byte[]");
   }
   
   public static boolean isBoolean(String type) {
     return type.equals("boolean") || type.equals("boolean[]");
   }
   
   public static boolean isUnqualifiedJavaLangType(String type) {
     // Only simple names match; "java.lang.Integer" returns false.
     return
         "Boolean".equals(type)
         || "Byte".equals(type)
         || "Character".equals(type)
         || "Double".equals(type)
         || "Float".equals(type)
         || "Integer".equals(type)
         || "Long".equals(type)
         || "Short".equals(type)
         || "String".equals(type);
   }

   public static boolean isPrimitiveOrLang(String type) {
      // Prefix checks carry no trailing dot, so any name beginning with "java.lang" or "java.util"
      // qualifies.
      return isPrimitive(type) ||
          0 == type.indexOf("java.lang") ||
         0 == type.indexOf("java.util");
   }
      
   
   /**
    * Preconditions:
    * @param type A rewritten java type
    */
   public static boolean isPrimitiveOrJava(String type) {
      // Any name starting with "java" matches, which includes "javax." types.
      return isPrimitive(type)
      || 0 == type.indexOf("java");
   }
   
   /**
    * Preconditions:
    * @param s A rewritten java type
    */
   public static boolean isUserType(String s) {
      return !isPrimitiveOrJava(s);
   }

   
   
   /**
    * Replaces the '.' with '/' or '\\' for the given system.
    *
    * <B>Note:</B> This does not deal with the '/' of URL's properly.
    */
   public static String classToPath(String className) {
      // Each '.' becomes the platform separator, e.g. "com.foo.Bar" becomes "com/foo/Bar" on Unix;
      // no file extension is added and null yields "".
      String result = "";
      
      if (null != className) {
         int ind = className.indexOf(".");
         
         while (-1 != ind) {
            result += className.substring(0, ind) + File.separatorChar;
            className = className.substring(ind+1);
            ind = className.indexOf(".");
         }
         
         result += className;
      }
      
      return result;
   }
   
   /**
    * Emits a method element with ejb-name, an optional method-intf and method-name. A
    * method-params block, one method-param per parameter type, is written only when there are
    * parameters. Every push is matched by a pop of the same name.
    */
   public static void methodToXML(XMLStringBuffer xsb,
                                  String desc,
         String ejbName,
         String intf,
         String methodName, Parameter[] params) {
      xsb.push("method");
      xsb.addRequired("ejb-name", ejbName);
      xsb.addOptional("method-intf", intf);
      xsb.addRequired("method-name", methodName);
      if (params.length > 0) {
         xsb.push("method-params");
         for (Parameter param : params) {
           xsb.addRequired("method-param", 
                            param.getType());
         }
         xsb.pop("method-params");
      }
      xsb.pop("method");
   }
   
   /**
    * Missing parent directories are created too. A null or empty name, or an existing path, does
    * nothing, and a failed mkdirs is reported through errorNoLineNumber, which exits or throws.
    */
   public static void createDir(String dir) {
     
     if (null != dir && dir.length() > 0) {

       File f = new File(dir);
       if (!f.exists()) {
         boolean success = f.mkdirs();
         if (!success) {
           errorNoLineNumber(null,
                             m_res.format("could-not-create-directory", dir));
         }
       }
     }
     
   }
   /**
    * Shared banner body, including the generator version, wrapped by the XML, Java and JSP
    * variants below.
    */
   private static String generateBanner() {
      return "  ** This file was automatically generated by \n" + 
          "  ** EJBGen " + Tags.getEjbGenVersion();
   }
   
   public static String generateXMLBanner() {
     return "\n<!--\n" + generateBanner() +
         "\n-->\n";
   }
   
   public static String generateJavaBanner() {
     return "\n/*\n" + generateBanner() +
         "\n*/\n";
     
   }
   
   public static String generateJSPBanner() {
     return "<!-- " + generateBanner() + "  -->";
   }

   /**
    * Only space, tab and newline count as blanks; a carriage return does not.
    */
   private static boolean isBlank(char c) {
     return ' ' == c || '\t' == c || '\n' == c;
   }
   
   /**
    * Characters allowed inside keys and unquoted values: anything but a blank or '='.
    */
   private static boolean isLegal(char c) {
     return !isBlank(c) && '=' != c;
   }
   
   /**
    * Consumes one assignment per pass from the front of the text until no '=' remains. The key
    * runs up to a blank or '='. The value starts after the first '=' and is either quoted text or
    * a run of legal characters. Example: "ejb-name = Account ds=\"my ds\"" sets ejb-name to
    * Account and ds to "my ds". A repeated key overwrites the earlier value.
    */
   public static void parseAssignments(Properties result, String line) {
     verbose("PARSING LINE " + line);
     // Comments are removed first so that "//" text is not parsed as part of a key or value.
     line = removeComments(line);
     
// process the new line
     while (null != line && -1 != line.indexOf("=")) {
       int keyStart  = -1;
       int keyEnd    = -1;
       int valueStart= -1;
       int valueEnd  = -1; 
       
       int ind = 0;
       char c = line.charAt(ind);
       while (isBlank(c)) {
         ++ind;
         c = line.charAt(ind);
       }
       
       keyStart = ind;
       
       while (isLegal(line.charAt(ind))) {
         ++ind;
       }
       
       keyEnd = ind;
       String key = line.substring(keyStart, keyEnd);
       
       // The value is located from the first '=' in the remaining text, not from the end of the
       // key.
       ind = line.indexOf("=");
       Debug.assertion(-1 != ind);
       ++ind;
       
       try {
       c = line.charAt(ind);
       } catch (StringIndexOutOfBoundsException ex) {
         errorNoLineNumber(null, line);
       }
       while (isBlank(c)) {
         ++ind;
         c = line.charAt(ind);
       }
       
       // Quoted values exclude the quotes and may contain blanks and '='. A missing closing quote
       // is reported, which stops parsing through exit or exception.
       if ('"' == c) {
         ++ind;
         valueStart = ind;
         while ('"' != line.charAt(ind)) {
           ++ind;
           if (ind >= line.length()) {
             errorNoLineNumber(null, m_res.format("missing-double-quotes", line));
           }
         }
         valueEnd = ind;
       } else {
         // The first value character is taken without checking it, then the value extends while
         // characters are legal or until the text ends.
         valueStart = ind++;
         while (ind < line.length() && isLegal(line.charAt(ind))) {
           ++ind;
         }
         valueEnd = ind;
       }
       
       String value = line.substring(valueStart, valueEnd);
        
       // dont overflow
       if (ind < line.length()) {
         // Skips one character past the value, the closing quote or the delimiter. When the value
         // ran to the end, a null line ends the loop.
         line = line.substring(ind + 1);
       } else {
         line = null;
       }
       
       verbose("[Utils]   SETTING KEY:" + key + " VALUE:" + value);
       result.setProperty(key, value);
     }
   }

   
   /**
    * Self-test for removeComments: the array holds input and expected-output pairs, and each
    * result is checked with Debug.assertion.
    */
   public static void main(String[] argv) {

     final String[] tests = {
         "Cedric // comment\nAlois"                  , "Cedric\n\nAlois",
         "ejb-name = Account // comment1\n"+
         "data-source = foo\n"+
         "pk-class = pk  // comment2",                 "ejb-name = Account\n"+
         "data-source = foo\n"+
         "pk-class = pk",

         "ejb-name = Account // comment1\n"+
         "data-source = foo\n"+
         "pk-class = pk  // comment2next",             "ejb-name = Account\n"+
         "data-source = foo\n"+
         "pk-class = pk\n"+
         "next"
     };

     String result;
     for (int i=0; i<tests.length; i+=2) {
       result = removeComments(tests[i]);
       ppp("TESTING '" + tests[i] + "' '" + result + "'");
       Debug.assertion(result.equals(tests[i+1]),"No match:'" + result + "' '" + tests[i+1]);
     }
   }
   
   /**
    * Strips every "//" through the end of its line. Each preceding segment is trimmed and followed
    * by a newline, the tail after the last comment is appended, and the whole result is trimmed.
    * Trace: "Cedric // comment\nAlois" gives "Cedric\n" plus "\nAlois", which is
    * "Cedric\n\nAlois".
    */
   private static String removeComments(String value) {
     String result = "";
     int size = value.length();
     String current = value;
     int currentIndex = 0;

     int beginning = current.indexOf("//");

     int doubleQuotesIndex = current.indexOf("\"");
     // When a double quote appears before the first "//", the text is kept unchanged, so quoted
     // values containing "//" survive; text with no "//" is also returned only trimmed.
     if (-1 != doubleQuotesIndex && doubleQuotesIndex < beginning) {
       result = value;
     } else {

       int  end;
       while (currentIndex < size && -1 != beginning) {
         beginning = value.indexOf("//", currentIndex);
         if (-1 != beginning) {
           String sComment = value.substring(beginning);
           end = value.indexOf((int)'\n', beginning);
           if (-1 == end) {
             end = size;
           }
           result += value.substring(currentIndex, beginning).trim() + "\n";
           current = value.substring(end);
           currentIndex = end;
         }
       }
       result += current;
     }
     return result.trim();
   }
   
   public static void parsePropertiesNoValidation(Properties result, 
           String ejb,
           String line, EJBGenTag tag) {
     parseProperties(result, ejb, line, tag, false);
   }
   
   public static void parseProperties(Properties result, 
           String ejb,
           String line, EJBGenTag tag) {
     parseProperties(result, ejb, line, tag, true);
   }
   
   /**
    * Parses into the given Properties and returns that same object, so earlier entries remain
    * unless overwritten. Validation runs after all assignments are read.
    */
   public static Properties parseProperties(Properties result,
           String ejb,
           String line, EJBGenTag tag,
           boolean validate) {
      parseAssignments(result, line);
      if (validate) {
         validateProperties(ejb, result, tag);
      }
      return result;
   }
   
   public static void validateProperties(String ejb, Properties properties,
                                         EJBGenTag tag){
      Iterator i = tag.getMandatoryAttributes().values().iterator();
      
      verbose("[Utils]", "Validating content of tag " + tag.getName());
      
      while (i.hasNext()) {
         String s = (String) i.next();
         
         // In verbose mode the full property list is dumped once for each mandatory attribute
         // checked.
         if (Options.getInstance().isVerbose()) {
           verbose("[Utils]", "Properties found:");
           Enumeration e = properties.propertyNames();
           while (e.hasMoreElements()) {
             String n = (String) e.nextElement();
             info(null, "   '" + n + "' = '" + properties.getProperty(n) + "'");
           }
         }
           
         if (null == properties.getProperty(s)) {
           error(ejb, properties,
                 m_res.format("mandatory-attribute-not-found", tag.getName(), s));
         }
      }

// check that every attribute has indeed been found in the mandatory
// or the optional list
      final Enumeration e = properties.propertyNames();
      String s;
      while (e.hasMoreElements()) {
        s = (String) e.nextElement();
        
        if (!s.startsWith("@") && null == tag.getAllAttributes().get(s) ) {
          error(ejb, properties,
                m_res.format("unknown-attribute",
                tag.getName(), s));
        }
      }
   }

   /**
    * Sends to the debug log rather than standard output, and requires Options to be set.
    */
   public static void verbose(String s) {
     if (Options.getInstance().isVerbose()) {
       MessageSvc.debugLog("[Info] " + s);
     }
   }

   
   /**
    * Builds a fresh merged copy: global option properties first, then the given ones, so the given
    * values win on equal keys. Null sources are skipped, values are stored via toString, and
    * neither input is changed.
    */
   public static Properties getProperties(Properties properties) {
      Properties result = new Properties();

      Properties[] allProperties = {
          Options.getInstance().getProperties(),
          properties
      };
      
      for (Properties p : allProperties) {
         if (null != p) {
            for (Object key : p.keySet()) {
              Object value = p.get(key);
              
              result.setProperty(key.toString(), value.toString());
            }
         }
      }
      
      return result;
   }
   
   /**
    * Looks up a variable in the global options merged with the given
    * properties.
    *
    * The variable prefixed with the ejb name is tried first, then the
    * variable without any prefix.
    */
   public static String getVariable(String ejbName,
                                    String variableName,
                                    Properties properties) {
      String result = null;
      // Example: ejb "Account" and variable "base" try "Account.base" before "base". The merged
      // copy is always a new object, so the null check always passes.
      Properties p = Utils.getProperties(properties);
            
      if (null != p) {
         result = p.getProperty(ejbName + "." + variableName);
         if (null == result) {
            result = p.getProperty(variableName);
         }
      }
      
      return result;
   }
   
   /**
    * Precedence is the looked-up variable, then the option argument, then def. Only the first two
    * get "extends " added, e.g. an unset variable with option "BaseBean" gives "extends BaseBean",
    * while def is returned verbatim.
    */
   public static String getExtends(String ejbName, 
                                   String variableName, 
                                   String option, 
                                   String def,
                                   Properties p) {
      String result = def;
      String v = getVariable(ejbName, variableName, p);
      if (null == v) {
         v = option;
      }
      
      if (null != v) {
         result = "extends " +  v;
      }
      
      return result;
   }
   
   /**
    * Prefix and suffix are removed from the simple name only, and the package is put back, e.g.
    * ("com.x.AccountBean", null, "Bean") gives "com.x.Account".
    */
   public static String removePrefixAndSuffix(String name, String prefix,
           String suffix) {
       String result = name;
       String pkg = null;

       int lastDot = result.lastIndexOf(".");
       if (-1 != lastDot) {
           pkg = result.substring(0, lastDot);
           result = result.substring(lastDot + 1);
       }

       if (null != prefix && result.startsWith(prefix)) {
           result = result.substring(prefix.length());
       }

       if (null != suffix && result.endsWith(suffix)) {
           result = result.substring(0, result.length() - suffix.length());
       }

       if (null != pkg) {
           result = pkg + "." + result;
       }

       return result;
   }
   
   public static String[] parseMultiValueString(String s) {
      return parseMultiValueString(s, ", ");
   }
   
   public static String[] parseMultiValueString(String roles,
                                                String separator) {
      return parseMultiValueString(roles, separator, null);
   }
   
   /**
    * StringTokenizer treats every character of the separator as a delimiter, so the default ", "
    * splits on commas or spaces and never yields empty tokens: "a, b,c" gives [a, b, c]. Null
    * input returns def, which the shorter overloads pass as null; "" gives an empty array.
    */
   public static String[] parseMultiValueString(String roles,
            String separator, String[] def) {
      String[] result = def;
      
      if (null != roles) {
         StringTokenizer st = new StringTokenizer(roles, separator);
        List<String> vResult = new ArrayList<>();
         
         while (st.hasMoreTokens()) {
            vResult.add(st.nextToken());
         }
         
         result = vResult.toArray(new String[0]);
      }
      
      return result;
   }
   /**
    * Only "true", in any case, reads as true; any other present text, such as "yes", is false, and
    * an absent property gives the default.
    */
   public static boolean readBooleanProperty(Properties p, String propName, 
                                           boolean defaultValue) {
      boolean result = defaultValue;
      String value = p.getProperty(propName);
      if (null != value) {
         result = "true".equalsIgnoreCase(value);
      }
      return result; 
   }

   /**
    * With a null default, callers can tell an absent property from an explicit false.
    */
   public static Boolean readBooleanProperty(Properties p, String propName, Boolean defaultValue) {
       Boolean result = defaultValue;
       String value = p.getProperty(propName);
       if (null != value) {
           result = "true".equalsIgnoreCase(value);
       }
       return result; 
    }
   
   public static boolean isNonEmptyString(String s) {
      // Whitespace-only strings count as empty here, unlike isEmptyString, which accepts them as
      // non-empty.
      return s != null && ! s.trim().equals("");
   }
   
   private static void ppp(String s) {
      MessageSvc.debugLog("[Utils] " + s);
   }
   
   /**
    * The package name comes from the factory's pluggable generator, fed with the bean's EJB name
    * and package.
    */
   public static String getValuePackage(Bean bean) {
     ValuePackageGenerator generator 
       = ValuePackageGeneratorFactory.getInstance()
       .getValuePackageGenerator();
     return generator.generate(new BeanInfo(bean.getEJBName(), bean.getPackage()));
   }

   /**
    * otherTags is a flat array of pairs: the value at even index i and the element name at i+1.
    * Pairs with a null value are skipped, and the length is expected to be even.
    */
   public static void generateDescriptorPairs(XMLStringBuffer xsb, String[] otherTags) {
       for (int i = 0; i < otherTags.length; i+=2) {
         if (otherTags[i] != null) {
           xsb.addRequired(otherTags[i + 1], otherTags[i]);
         }
      }
   }
   
   /**
    * Same pairing rule as above, but writes each pair through XMLUtils.xml with the indent sp into
    * a StringBuffer.
    */
   public static void generateDescriptorPairs(StringBuffer pw,
                                              String sp, String[] otherTags) {
     for (int i = 0; i<otherTags.length; i+=2) {
       if (otherTags[i] != null) {
         pw.append(XMLUtils.xml(sp, otherTags[i + 1], otherTags[i], null));
       }
     }
   }
   /**
    * Logs the title, then one line per key and value to the debug log, in the map's iteration
    * order.
    */
   public static void dumpHashMap(String title, HashMap h) {
      ppp(title);
      
      for (Object key : h.keySet()) {
        Object o = h.get(key);
         
         ppp("  KEY:" + key + " OBJECT:" + o);
      }
   }
   
   /**
    * The first bean in array order whose local or remote name, full or simple, equals type is
    * returned; null when none matches.
    */
   public static Bean findEJBByType(Bean[] beans, String type) {
      
      for (Bean result : beans) {
        
        if (type.equals(result.getFullLocalName())
            || type.equals(result.getLocalName())) {
          return result;
        }
        if (type.equals(result.getFullRemoteName())
                || type.equals(result.getRemoteName())) {
              return result;
            }
      }
      
      // not found
   return null;
   }   
   
   /**
    * Loads the file and keeps only keys beginning with "ejbgen.<tag>.", with that prefix stripped.
    * Example: tag "ejbgen:jndi-name" and key "ejbgen.jndi-name.local" give "local". A blank file
    * name, or a loader returning null, yields an empty result.
    */
   public static Properties findTagsInPropertiesFile(String propFile, String tagName) {
      Properties result = new Properties();
      
      if (isNonEmptyString(propFile)) {
         if (tagName.startsWith("ejbgen:")) {
           tagName = tagName.substring("ejbgen:".length());
         }
         PropertiesLoader loader = new FileSystemPropertiesLoader(propFile);
         Properties pf = loader.load();
         pf = pf == null ? new Properties() : pf ;
         
         String prefix = "ejbgen." + tagName + ".";
         for (Object each : pf.keySet()) {
            String key = (String)each;
            if (key.startsWith(prefix)) {
               String value = pf.getProperty(key);
               String choppedKey = key.substring(prefix.length());
               
               result.setProperty(choppedKey, value);
            }
         }
      }
      
      return result;
   }
   
   public static boolean isEmptyString(String s) {
      // Only null and "" count as empty; "  " does not.
      return null == s || "".equals(s);
   }
   

   
   /**
    * Names without a dot are replaced by a known type from EJBGenContext whose name ends in "."
    * plus the name. Qualified names, or names with no match, come back unchanged.
    */
   public static String fixType(String type) {
    String result = type;
    if (-1 == type.indexOf(".")) {
      String qt = EJBGenContext.getTypeThatEndsWith("." + type);
      if (null != qt) {
        result = qt;
      }
    }
    return result;
   }
   
   /**
    * Matches a doc that starts with a parenthesized list of letters, digits, dots and '|' followed
    * by more text. '.' does not cross line breaks, so the text after the list must stay on one
    * line.
    */
   private static final String CHOICE_PATTERN_STRING =
       "\\(([.0-9|a-zA-Z]+)\\).*";
   private static final Pattern CHOICE_PATTERN
       = Pattern.compile(CHOICE_PATTERN_STRING);
   
   /**
    * Example: "(true|false) Whether it applies" gives [true, false]. Empty alternatives are kept,
    * so "(a||b)" gives [a, "", b], and a doc that does not match gives an empty list.
    */
   public static List parseChoiceDocumentation(String doc) {
     
     List result = new ArrayList();
     
     Matcher m = CHOICE_PATTERN.matcher(doc);
    m.groupCount();
     
     if (m.matches()) {
       String choices = m.group(1);
       int ind = 0;
       while (ind < choices.length()) {
         int bar = choices.indexOf("|", ind);
         String aChoice;
         if (-1 == bar) {
           aChoice = choices.substring(ind);
           ind = choices.length();
         } else {
           aChoice = choices.substring(ind, bar);
           ind = bar+1;
         }
         
         result.add(aChoice);
       }
     }
     return result; 
   }
   
   /**
    * Copies only a present value, so an absent key never clears an existing entry in outProp.
    */
   public static void possiblySetProperty(Properties inProp,
           String key,
           Properties outProp) {
      String value = inProp.getProperty(key);
     
      if (null != value) {
        outProp.setProperty(key, value);
      }
   }

   /**
    * A non-empty "id" other than "unspecified" is returned as is. Otherwise a key is built from
    * the present inherited attributes, then the key attributes, each prefixed with a space.
    * Example: ejb-name=Acct inherited and name=f as key gives " Acct f", leading space included.
    */
   public static String generateKeyValue(Properties p, EJBGenTag tag) {
      String result = p.getProperty("id", "");
     
     if ("".equals(result) || "unspecified".equalsIgnoreCase(result)) {
       
       String[] inheritableAttributes =
           tag.getInheritanceRequiredAttributes();
       String[] keyAttributes = tag.getKeyAttributes();
       
       Debug.assertion(null != keyAttributes, "Tag " +
       tag.getName() + " doesn't have a key attribute");
       // the first part is the attributes that are inherited from
       // the parent tag
        if (null != inheritableAttributes) {
          for (String inheritableAttribute : inheritableAttributes) {
            if (null != p.getProperty(inheritableAttribute)) {
              result += " " + p.getProperty(inheritableAttribute);
            }
          }
        }

       for (String keyAttribute : keyAttributes) {
         if (null != p.getProperty(keyAttribute)) {
           result += " " + p.getProperty(keyAttribute);
         }
       }
     }
     
     return result; 
   }


    /**
     * Example: base class "Base" and interfaces "Foo" give "extends Base implements Serializable ,
     * Foo". With neither set, the result starts with " implements Serializable", since def is "".
     */
    public static String getImplementValue(
            Bean bean, String baseClassVariable,
                                           String interfacesVariable,
                                           String baseClass
                                           )
    {
        String extend =
            getExtends(bean.getEJBName(), baseClassVariable,
                              baseClass,
                              "",
                              bean.getBeanProperties());
        
      String implement = getVariable(bean.getEJBName(), interfacesVariable,
                                     bean.getBeanProperties());
      if (null != implement) {
        implement = ", " + implement;
      } else {
        implement = "";
      }
      
      return extend + " implements Serializable " + implement;
      
    }
    
  /**
   * Hyphens are dropped and capitalize the next character, e.g. "ejb-name" gives "ejbName", or
   * "EjbName" when startsWithCapital is true. Repeated or trailing hyphens add nothing.
   */
  public static String convertCase(String s, boolean startsWithCapital) {
    StringBuffer result = new StringBuffer();
    boolean capitalizeNext = startsWithCapital;
    char c;
    for (int i = 0; i<s.length(); ++i) {
      c = s.charAt(i);
      
      if ('-' == c) {
        capitalizeNext = true;
      } else {
        if (capitalizeNext) {
          c = Character.toUpperCase(c);
          capitalizeNext = false;
        }
        result.append(new Character(c).toString());
      }
    }
    return result.toString();
  }
  
  /**
   * Same rule as convertCase with a chosen separator, e.g. ("max_beans", false, '_') gives
   * "maxBeans".
   */
  public static String convertCaseNew(String s, 
          boolean startsWithCapital, char separator) {
      StringBuffer result = new StringBuffer();
      boolean capitalizeNext = startsWithCapital;
      char c;
      for (int i = 0; i<s.length(); ++i) {
        c = s.charAt(i);
        
        if (separator == c) {
          capitalizeNext = true;
        } else {
          if (capitalizeNext) {
            c = Character.toUpperCase(c);
            capitalizeNext = false;
          }
          result.append(new Character(c).toString());
        }
      }
      return result.toString();
    }
  
  /**
   * After trimming whitespace, one leading prefix and one trailing suffix are removed, e.g.
   * trimDoubleQuotes("  \"abc\" ") gives "abc". Null returns null; prefix and suffix must be
   * non-null.
   */
  public static String trim(String s, String prefix, String suffix) {
     String result = s;
     if (null != result) {
       result = s.trim();
       if (result.startsWith(prefix)) {
         result = result.substring(prefix.length());
       }
       if (result.endsWith(suffix)) {
         result = result.substring(0, result.length()-suffix.length());
       }
     }
     return result;
  }
  
  public static String trimDoubleQuotes(String s) {
    return trim(s, "\"", "\"");
  }

  /**
   * Walks the superclass chain starting at cls itself, so cls comes first. With includeInterfaces,
   * each class's interfaces and, recursively, their ancestors are added after it, skipping
   * duplicates. Classes on the superclass chain are added without a duplicate check.
   */
  public static JClass[] findParents(JClass cls, boolean includeInterfaces) {
      List<JClass> result = new ArrayList<>();
   
      for (JClass current = cls; null != current; current = current.getSuperclass()) {
        result.add(current);

        if (includeInterfaces) {
          JClass[] interfaces = current.getInterfaces();

          for (JClass thisInterface : interfaces) {
            Utils.addElementToCollectionNoDuplicate(result, thisInterface);
            JClass[] thisInterfaceParents = findParents(thisInterface, includeInterfaces);
            for (JClass thisInterfaceParent : thisInterfaceParents) {
                Utils.addElementToCollectionNoDuplicate(result,
                                                        thisInterfaceParent);
            }
          }
        }
      }
      
      return result.toArray(new JClass[result.size()]);
    }

    /**
     * Duplicate detection uses contains, so it relies on the elements' equals and scans the whole
     * collection on each call.
     */
    private static void addElementToCollectionNoDuplicate(
            Collection collection, Object element) {
      if (!collection.contains(element)) {
        collection.add(element);
      }
    }

    /**
     * The packages the class imports with a star: the imported packages that hold none of the
     * classes it imports one by one.
     */
    public static JPackage[] getImportedStarPackages(JClass cls) {
      List<JPackage> result = new ArrayList<>(Arrays.asList(cls.getImportedPackages()));
      for (JClass each : cls.getImportedClasses()) {
        result.remove(each.getContainingPackage());
      }
      return result.toArray(new JPackage[0]);
    }

    /**
     * Parsing is delegated to whichever parser the factory supplies.
     */
    public static Method parseMethodSignature(String sig) {
      MethodParser parser = MethodParserFactory.getInstance().getMethodParser();
      return parser.parse(sig);
    }
    
    /**
     * For each Properties it prints the tag name, then one " att = value" line per entry, all
     * under the given indent. A null entry fails the assertion.
     */
    public static void displayProperties(PrintStream out,
                                    String indent,
                                    Collection allProperties, EJBGenTag tag) {

      for (Iterator it2 = allProperties.iterator(); it2.hasNext();) {
        Properties thisProperty = (Properties) it2.next();
        Debug.assertion(null != thisProperty,
        "null properties for tag " + tag);
        Enumeration e = thisProperty.propertyNames();
        out.println(indent + tag.getName());
        if (e.hasMoreElements()) {
          String att;
          while (e.hasMoreElements()) {
            att = (String) e.nextElement();
            String value = thisProperty.getProperty(att);
            
            out.println(indent + " " + att + " = " + value);
          }
        }
     }
   }

    /**
     * Does this attribute value hold a boolean value?
     * @param value
     * @return boolean
     */
    public static boolean isBooleanValue(final String value) {
        // Case-insensitive; null returns false.
        return "true".equalsIgnoreCase(value) ||
                "false".equalsIgnoreCase(value);
    }

    
}
