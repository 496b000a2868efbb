package com.bea.metagen;

/** A Javadoc tag of an attribute class. */
public class Tag {
  private String m_name = null;

  public Tag(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }

  /** @return the annotation type of the tag */
  public String toJava() {
    return "public @interface " + Utils.convertCase(m_name, true) + " {\n}\n";
  }

  public String toString() {
    return "  [Tag: " + m_name + "]\n";
  }
}
