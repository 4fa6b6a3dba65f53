// Stand-in for a Flurry SDK internal: the network callback.
package app.core;

import android.net.ConnectivityManager;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public NetworkStateCallback(NetworkStateMonitor monitor, int kind) {
    }
}
