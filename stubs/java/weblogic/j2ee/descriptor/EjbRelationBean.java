// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EjbRelationBean).
package weblogic.j2ee.descriptor;

public interface EjbRelationBean {

  String getEjbRelationName();
  EjbRelationshipRoleBean[] getEjbRelationshipRoles();

}
