// Stand-in for a bean of the application server's older server-specific CMP deployment descriptor (weblogic.j2ee.descriptor.wl60.FieldMapBean).
package weblogic.j2ee.descriptor.wl60;

public interface FieldMapBean {

  String getCmpField();
  String getDbmsColumn();

}
