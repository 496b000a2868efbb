// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.RelationshipRoleSourceBean).
package weblogic.j2ee.descriptor;

public interface RelationshipRoleSourceBean {

  String getEjbName();

}
