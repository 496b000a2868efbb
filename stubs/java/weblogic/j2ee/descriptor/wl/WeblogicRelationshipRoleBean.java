// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.WeblogicRelationshipRoleBean).
package weblogic.j2ee.descriptor.wl;

public interface WeblogicRelationshipRoleBean {

  String getRelationshipRoleName();
  RelationshipRoleMapBean getRelationshipRoleMap();

}
