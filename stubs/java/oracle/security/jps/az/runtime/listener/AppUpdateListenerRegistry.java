// Stand-in for the policy platform's registry of application update listeners.
package oracle.security.jps.az.runtime.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppUpdateListenerRegistry {

    private final List<AppUpdateListener> listeners = new CopyOnWriteArrayList<AppUpdateListener>();

    public void registerListener(AppUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Tells every listener that the application's policy changed.
     */
    public void notifyListeners(String appName) {
        for (AppUpdateListener listener : listeners)
            listener.refreshApplicationPolicy(appName);
    }
}
