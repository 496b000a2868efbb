// Stand-in for a bean of the application server's older server-specific CMP deployment descriptor (weblogic.j2ee.descriptor.wl60.WeblogicRdbmsBeanBean).
package weblogic.j2ee.descriptor.wl60;

public interface WeblogicRdbmsBeanBean extends BaseWeblogicRdbmsBeanBean {

  String getTableName();
  FieldMapBean[] getFieldMaps();

}
