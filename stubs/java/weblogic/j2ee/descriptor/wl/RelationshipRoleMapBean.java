// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.RelationshipRoleMapBean).
package weblogic.j2ee.descriptor.wl;

public interface RelationshipRoleMapBean {

  ColumnMapBean[] getColumnMaps();

}
