package com.bea.sgen;

/**
 * A command-line option of SGen or of one of its modules. Options sort by their command-line
 * name.
 */
public class Option implements Cloneable, Comparable<Option> {
  /** Cardinality of an option that is followed by a value; a flag, given alone, has 1. */
  public static final int VALUE = 2;

  private String m_commandLine;
  private int m_cardinality;
  private String m_antName;
  private String m_propertyName;
  private String m_documentation;
  private String m_default;
  private String m_argumentType;

  /**
   * @param commandLine the option as typed, e.g. "-d"
   * @param cardinality 1 for a flag, VALUE for an option followed by a value
   * @param antName the attribute name in an Ant task
   * @param propertyName the key in a property file (-propertyFile)
   * @param documentation the help text
   * @param defaultValue the value used when the option is not set
   * @param argumentType the description of the value in the help, e.g. "[directory]"
   */
  public Option(String commandLine, int cardinality, String antName, String propertyName,
                String documentation, String defaultValue, String argumentType) {
    m_commandLine = commandLine;
    m_cardinality = cardinality;
    m_antName = antName;
    m_propertyName = propertyName;
    m_documentation = documentation;
    m_default = defaultValue;
    m_argumentType = argumentType;
  }

  public String getCommandLine() {
    return m_commandLine;
  }

  public int getCardinality() {
    return m_cardinality;
  }

  public String getAntName() {
    return m_antName;
  }

  public String getPropertyName() {
    return m_propertyName;
  }

  public String getDocumentation() {
    return m_documentation;
  }

  public void setDocumentation(String documentation) {
    m_documentation = documentation;
  }

  public String getDefault() {
    return m_default;
  }

  public String getArgumentType() {
    return m_argumentType;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public int compareTo(Option other) {
    return m_commandLine.compareToIgnoreCase(other.m_commandLine);
  }

  public String toString() {
    return m_commandLine;
  }
}
