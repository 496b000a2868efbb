// Stand-in for the application server's management error of a remote server.
package weblogic.management;

public class DistributedManagementException extends Exception {

  public DistributedManagementException(String message) {
    super(message);
  }
}
