/*
 * Static string conversions between tag names, annotation names, descriptor names and enum values.
 * Most methods change case and swap dashes or underscores, and some pass their result through a
 * small table of exact-match exceptions.
 */
package com.bea.wls.ejbgen;

import org.apache.xmlbeans.impl.jam.JAnnotationValue;
import org.apache.xmlbeans.impl.jam.JClass;

public class Utils15 {
  /**
   * Converts names like "something-like-this-here" to "somethingLikeThisHere" if startsWithCapital is
   * false, or to "SomethingLikeThisHere" if startsWithCapital is true.  All dashes are
   * eliminated.
   */
  public static String convertCase(String s, boolean startsWithCapital) {
    StringBuffer sbResult = new StringBuffer();
    boolean capitalizeNext = startsWithCapital;
    // Runs of dashes and a trailing dash are dropped: "a--b" gives "aB", and "max-beans-" gives
    // "maxBeans".
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '-') {
        capitalizeNext = true;
      } else {
        if (capitalizeNext) {
          c = Character.toUpperCase(c);
          capitalizeNext = false;
        }
        sbResult.append(c);
      }
    }

    String result = sbResult.toString();

    // "interface" is a reserved keyword and can't be used for class names etc
    if ("interface".equals(result))
      result = "itf";
    return result;
  }

  /**
   * Converts the value of an enumerated type into a capitalized string value,
   * i.e. ALWAYS_REPLICATE will yield 'AlwaysReplicate'. Trues and
   * falses are only lowercased.
   */
  public static String convertAttributeValue(JAnnotationValue ann) {
    StringBuffer result = new StringBuffer();

    String value = ann.asString();
    JClass c = ann.getType();

    // true and false are checked first, whatever the annotation type is. Values of built-in enum
    // types are kept as they are.
    if ("true".equalsIgnoreCase(value))
      result.append("true");
    else if ("false".equalsIgnoreCase(value))
      result.append("false");
    else if (c.isEnumType() && !c.isBuiltinType())
      result.append(underscoresToCapitalized(value));
    else
      result.append(value);

    return result.toString();
  }

  /**
   * converts FOOF_BA to foof-ba ...
   */
  public static String underscoresToHyphens(String input) {
    StringBuffer result = new StringBuffer();
    char c;
    for (int i=0; i<input.length(); i++) {
      c = input.charAt(i);
      if (c == '_') {
        result.append("-");
      } else {
        result.append(Character.toLowerCase(c));
      }
    }
    return Utils15.finalTreatment(result.toString());
  }

 
  /**
   * converts FOOF_BA to FoofBa
   */
  public static String underscoresToCapitalized(String input) {
    StringBuffer result = new StringBuffer();
    char c;
    // The leading underscore makes the first letter uppercase, so "ALWAYS_REPLICATE" gives
    // "AlwaysReplicate".
    input = '_' + input;
    boolean capitalizeNext = true;
    for (int i = 0; i < input.length(); i++) {
      c = input.charAt(i);
      if (c == '_') {
        capitalizeNext = true;
      } else {
        result.append(capitalizeNext ? Character.toUpperCase(c) : Character.toLowerCase(c));
        capitalizeNext = false;
      }
    }
    return finalTreatment(result.toString());
  }

  /**
   * The lookup compares the untrimmed input against even positions and returns the following odd
   * entry. For example "AutoAcknowledge" gives "Auto-acknowledge". Inputs not in the table only
   * have surrounding double quotes trimmed.
   */
  private static String finalTreatment(String s) {
    String result = Utils.trimDoubleQuotes(s);
    String[] exceptions = new String[]
            {"DupsOkAcknowledge", "Dups-ok-acknowledge",
             "AutoAcknowledge", "Auto-acknowledge",
             "EjbPostCreate", "ejbPostCreate",
             "EjbCreate", "ejbCreate"};
    for (int i=0;i<exceptions.length; i += 2)
      if (exceptions[i].equals(s))
      {
        result = exceptions[i + 1];
        break;
      }
    return result;
  }
  
  /**
   * convert True to true and False to false
   */
  public static String convertSpecialCase(String s) {
    String result = s;
    if ("true".equalsIgnoreCase(s)) {
      result = "true";
    } else if ("false".equalsIgnoreCase(s)) {
      result = "false";
    }
    return result;
  }

  /**
   * converts DescriptionOfThis to description-of-this ...
   */
  public static String convertAttributeName(String name) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // Every uppercase letter after the first gets a dash, so "EJBName" gives "e-j-b-name".
      if (i > 0 && Character.isUpperCase(c))
        result.append("-");
      result.append(Character.toLowerCase(c));
    }
    return Utils.trimDoubleQuotes(result.toString());
  }

  /**
   * Implements the convention that:
   * <ul>
   *   <li>if tagName ends with a 'y', replace the 'y' with 'ies'</li>
   *   <li>otherwise, add 's' to tagName</li>
   * </ul>
   * @param tagName A name in element-camel-case.
   * @return The name for the container.
   */
  public static String createContainerName(String tagName) {
    String result = tagName + "s";
    // An empty tagName throws StringIndexOutOfBoundsException here. For example "property" gives
    // "properties" and "role" gives "roles".
    if (tagName.charAt(tagName.length() - 1) == 'y')
      result = tagName.substring(0, tagName.length() - 1 ) + "ies";
    return result;
  }

   public static String convertToAnnotationType(String simpleName)
   {
     // The assertion is checked only when assertions are enabled. Otherwise the first seven
     // characters are stripped regardless. For example "ejbgen:relation-role" gives
     // "weblogic.ejbgen.RelationRole".
     assert(simpleName.startsWith("ejbgen:"));

     // strip "ejbgen:" prefix
     String stripped = simpleName.substring("ejbgen:".length());

     // prepend package
     String result = "weblogic.ejbgen." + convertCase(stripped, true);

     return result; // weblogic.ejbgen.<classname>
   }

}
