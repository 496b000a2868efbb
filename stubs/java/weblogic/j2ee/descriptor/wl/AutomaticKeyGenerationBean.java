// Stand-in for a bean of the application server's server-specific EJB deployment descriptor (weblogic.j2ee.descriptor.wl.AutomaticKeyGenerationBean).
package weblogic.j2ee.descriptor.wl;

public interface AutomaticKeyGenerationBean {

  String getGeneratorType();
  String getGeneratorName();
  int getKeyCacheSize();

}
