// Stand-in for the descriptor framework's listener of a two-phase bean update.
package weblogic.descriptor;

public interface BeanUpdateListener {
  void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;

  void activateUpdate(BeanUpdateEvent event);

  void rollbackUpdate(BeanUpdateEvent event);
}
