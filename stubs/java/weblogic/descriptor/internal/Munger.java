// Stand-in for the management host's descriptor reader (weblogic.descriptor.internal.Munger): only the schema view it asks of each bean.
package weblogic.descriptor.internal;

public class Munger {

  /** Maps the XML elements of a bean onto its property indices. */
  public interface SchemaHelper {

    int getPropertyIndex(String elementName);

    boolean isArray(int propIndex);

    boolean isBean(int propIndex);

    SchemaHelper getSchemaHelper(int propIndex);
  }
}
