package network;

import android.net.ConnectivityManager;

/** The default-network callback NetworkMonitor registers; BaseActivity.onDestroy unregisters it. */
public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
}
