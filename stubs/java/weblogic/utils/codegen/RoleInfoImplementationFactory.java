// Stand-in for the management host's implementation factory with role information (weblogic.utils.codegen.RoleInfoImplementationFactory).
package weblogic.utils.codegen;

public interface RoleInfoImplementationFactory extends ImplementationFactory {

  String[] getInterfacesWithRoleInfo();

  String getRoleInfoImplementationFactoryTimestamp();
}
