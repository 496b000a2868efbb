// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.EnvEntryBean).
package weblogic.j2ee.descriptor;

public interface EnvEntryBean {

  String getEnvEntryName();
  String getEnvEntryType();
  String getEnvEntryValue();

}
