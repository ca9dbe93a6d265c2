/*
 * Keeps one shared monitor that registers a ConnectivityCallback for an activity's default
 * network. It remembers both, so the registration can later be undone.
 */
package connectivity;

import android.app.Activity;
import android.net.ConnectivityManager;

import network.ConnectivityCallback;

/** Registers the default-network callback for an activity; BaseActivity.onDestroy undoes it. */
public class NetworkMonitor {
    public static NetworkMonitor instance;
    public Object activity;
    public Object networkCallback;

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * activity and networkCallback hold only the latest registration, since each call overwrites
     * them.
     */
    public void register(Activity activity) {
        ConnectivityCallback callback = new ConnectivityCallback();
        ((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(callback);
        this.activity = activity;
        this.networkCallback = callback;
    }
}
