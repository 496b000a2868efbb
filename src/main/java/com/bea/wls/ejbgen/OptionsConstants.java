/*
 * Builds the table of EJBGen's own options plus sgen's options once, at class load, and indexes it
 * three ways. initializeEJBGenOptions loads definitions from an XML resource on the classpath and
 * rewrites each option's documentation through a MessageTemplate. doGetAllOptions appends
 * SGen.SGEN_OPTIONS and sorts the combined array. A static block then fills maps keyed by property
 * name, command-line string and Ant name. Callers receive the shared array and maps, not copies.
 */
package com.bea.wls.ejbgen;

import com.bea.sgen.ClasspathXmlOptionConfigLoader;
import com.bea.sgen.Option;
import com.bea.sgen.OptionConfigLoader;
import com.bea.sgen.SGen;
import com.bea.wls.ejbgen.support.MessageTemplate;
import com.bea.wls.ejbgen.support.MessageTemplateImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Constants for all of the EJBGen Options.
 *
 */
public class OptionsConstants {

  /**
   * Must stay declared before allOptions, because static initializers run in textual order and
   * doGetAllOptions reads this field.
   */
  private static final Option [] m_ejbgenOptions = initializeEJBGenOptions();
  
  private static final Option[] allOptions = doGetAllOptions();

  /**
   * Each map holds one entry per key, so if two options share a name, the one later in sorted
   * order replaces the earlier one.
   */
  private static Map<String, Option> m_optionsMap     = new HashMap<String, Option>();
  private static Map<String, Option> m_optionsByCommandMap = new HashMap<String, Option>();
  private static Map<String, Option> m_optionsByAntMap     = new HashMap<String, Option>();
  
  static {
    for (Option allOption : allOptions) {
      m_optionsMap.put(allOption.getPropertyName(), allOption);
      m_optionsByCommandMap.put(allOption.getCommandLine(), allOption);
      m_optionsByAntMap.put(allOption.getAntName(), allOption);
    }
  }

  /**
   * @return all EJBGen and SGen options, sorted.
   */
  public static Option[] getAllOptions() {
      return allOptions;
  }

  public static Option[] getOptions() {
    return getAllOptions();
  }


  public static Map getOptionsMap() {
    return m_optionsMap;
  }

  public static Map getOptionsByCommandMap() {
    return m_optionsByCommandMap;
  }

  public static Map getOptionsByAntMap() {
    return m_optionsByAntMap;
  }
  
  public static final String EJBGEN_OPTIONS_CONFIG_FILE = "/com/bea/wls/ejbgen/ejbgen.options.definition.xml";
  
  private static Option[] initializeEJBGenOptions() {
    try {
      OptionConfigLoader loader = new ClasspathXmlOptionConfigLoader(EJBGEN_OPTIONS_CONFIG_FILE);
      MessageTemplate mt = new MessageTemplateImpl();
      List<Option> options = loader.load();
      List<Option> result = new ArrayList<Option>();
      for (Iterator<Option> iterator = options.iterator(); iterator.hasNext();) {
        Option option = iterator.next();
        // Documentation is rewritten on a clone rather than on the Option returned by the loader.
        Option newOption = (Option)option.clone();
        newOption.setDocumentation(
              mt.replace(newOption.getDocumentation()));
        result.add(newOption);
      }
      return result.toArray(new Option[0]);
    } catch (CloneNotSupportedException ex) {
      // Because this runs during class initialization, the exception reaches the first user of the
      // class wrapped in an ExceptionInInitializerError.
      throw new RuntimeException(ex);
    }
  }
  
  private static Option[] doGetAllOptions() {
    int len = m_ejbgenOptions.length;
    Option[] result = new Option[len+SGen.SGEN_OPTIONS.size()];
    System.arraycopy(m_ejbgenOptions, 0, result, 0, len);
    System.arraycopy(SGen.SGEN_OPTIONS.toArray(new Option[SGen.SGEN_OPTIONS.size()]),
                     0, result, len, SGen.SGEN_OPTIONS.size());
    // Sorts by Option's natural ordering, which sets the order that getOptions callers and toHTML
    // walk.
    Arrays.sort(result);
    return result;
  }

}
