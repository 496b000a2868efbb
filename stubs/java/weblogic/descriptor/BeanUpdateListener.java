// Stand-in for the management host's bean update listener (weblogic.descriptor.BeanUpdateListener).
package weblogic.descriptor;

/**
 * Told of an update to the bean it is registered on: first asked to accept it, then told that it
 * was applied, or that it was dropped after a listener rejected it.
 */
public interface BeanUpdateListener {

  void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;

  void activateUpdate(BeanUpdateEvent event);

  void rollbackUpdate(BeanUpdateEvent event);
}
