// Stand-in for the management host's schema view of a descriptor bean (weblogic.descriptor.internal.SchemaHelper).
package weblogic.descriptor.internal;

/** Maps XML element names onto property indices and back. */
public interface SchemaHelper {

  int getPropertyIndex(String elementName);

  String getElementName(int propIndex);

  boolean isArray(int propIndex);

  boolean isBean(int propIndex);

  SchemaHelper getSchemaHelper(int propIndex);
}
