/*
 * One EJBGen tag with its attributes, rendered as a Javadoc tag or as an annotation.
 */
package com.bea.wls.revejbgen;

public interface ITag {

    /** The tag name, e.g. "ejbgen:cmp-field". */
    public String getName();

    /** Sets an attribute; setting it again replaces the value. */
    public void addProperty(String name, String value);

    /**
     * " * @ejbgen:cmp-field\n *   column = ID\n" for -source 1.4, else
     * "  @CmpField(column = \"ID\")\n".
     */
    public String toJava();
}
