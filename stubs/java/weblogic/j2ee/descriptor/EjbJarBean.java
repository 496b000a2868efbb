// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EjbJarBean).
package weblogic.j2ee.descriptor;

public interface EjbJarBean {

  AssemblyDescriptorBean getAssemblyDescriptor();
  RelationshipsBean getRelationships();
  String getEjbClientJar();

}
