// Stand-in for a bean of the application server's older server-specific CMP deployment descriptor (weblogic.j2ee.descriptor.wl60.BaseWeblogicRdbmsBeanBean).
package weblogic.j2ee.descriptor.wl60;

public interface BaseWeblogicRdbmsBeanBean {

  String getDataSourceJndiName();

}
