// Stand-in for a bean of the application server's standard EJB deployment descriptor (weblogic.j2ee.descriptor.CmrFieldBean).
package weblogic.j2ee.descriptor;

public interface CmrFieldBean {

  String getCmrFieldName();

}
