// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.WeblogicRdbmsRelationBean).
package weblogic.j2ee.descriptor.wl;

public interface WeblogicRdbmsRelationBean {

  String getRelationName();
  String getTableName();
  WeblogicRelationshipRoleBean[] getWeblogicRelationshipRoles();

}
