// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EjbRelationshipRoleBean).
package weblogic.j2ee.descriptor;

public interface EjbRelationshipRoleBean {

  String getEjbRelationshipRoleName();
  String getMultiplicity();
  CmrFieldBean getCmrField();
  RelationshipRoleSourceBean getRelationshipRoleSource();
  EmptyBean getCascadeDelete();

}
