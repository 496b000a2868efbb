// Stand-in for the application server's descriptor bean: the type of a bean read from configuration.
package weblogic.descriptor;

public interface DescriptorBean {
}
