/*
 * Task that runs one network-monitoring job for a NetworkStateMonitor, chosen by the mode fixed at
 * construction. Mode 0 registers a connectivity callback. Mode 1 registers a phone-state listener
 * on this thread's own looper. Mode 2 refreshes connection state and network type and always
 * publishes a NetworkStateEvent. Any other mode publishes only on a change or when a report is
 * forced. Each listener is created only if the monitor has none yet, then stored on the monitor,
 * so repeated runs reuse the same instance.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Looper;
import android.telephony.TelephonyManager;

import core.AppContext;

public final class NetworkMonitorTask extends BaseTask {
    public final int mode;

    public final NetworkStateMonitor monitor;

    public NetworkMonitorTask(NetworkStateMonitor networkStateMonitor, int i) {
        super();
        this.mode = i;
        this.monitor = networkStateMonitor;
    }

    @Override
    public final void execute() {
        int mode = this.mode;
        NetworkStateMonitor networkStateMonitor = this.monitor;
        switch (mode) {
            case 0:
                if (networkStateMonitor.networkCallback == null) {
                    networkStateMonitor.networkCallback = new NetworkStateCallback(networkStateMonitor, 0);
                }
                ((ConnectivityManager) AppContext.context.getSystemService("connectivity")).registerNetworkCallback(new NetworkRequest.Builder().build(), networkStateMonitor.networkCallback);
                return;
            case 1:
                // The listener is created after Looper.prepare so it binds to this thread's
                // looper. Looper.prepare throws if the thread already has a looper, so this mode
                // needs a thread without one.
                Looper.prepare();
                TelephonyManager telephonyManager = (TelephonyManager) AppContext.context.getSystemService("phone");
                if (networkStateMonitor.phoneStateListener == null) {
                    networkStateMonitor.phoneStateListener = new SignalPhoneStateListener(networkStateMonitor);
                }
                // 256 is the platform's signal-strengths listen flag, so only signal-strength
                // callbacks are requested.
                telephonyManager.listen(networkStateMonitor.phoneStateListener, 256);
                // loop does not return until the looper quits, so this thread stays busy
                // delivering phone-state callbacks.
                Looper.loop();
                return;
            case 2:
                networkStateMonitor.connected = networkStateMonitor.isConnected();
                networkStateMonitor.networkType = NetworkStateMonitor.getNetworkType();
                networkStateMonitor.publish(new NetworkStateEvent(networkStateMonitor.networkType, networkStateMonitor.connected, networkStateMonitor.signalInfo1, networkStateMonitor.signalInfo2, networkStateMonitor.signalInfo3, networkStateMonitor.signalInfo4, networkStateMonitor.signalInfo5, networkStateMonitor.signalInfo6, networkStateMonitor.signalInfo7));
                return;
            default:
                boolean connected = networkStateMonitor.isConnected();
                int networkType = NetworkStateMonitor.getNetworkType();
                // Publishes only when the connection state or network type changed, or a report is forced.
                if (networkStateMonitor.connected != connected || networkStateMonitor.networkType != networkType || networkStateMonitor.forceReport) {
                    networkStateMonitor.connected = connected;
                    networkStateMonitor.networkType = networkType;
                    // Resetting the flag makes a forced report fire once. For example, with stored
                    // values connected=true and type 1, a new reading of true and 1, and
                    // forceReport false, nothing is published.
                    networkStateMonitor.forceReport = false;
                    networkStateMonitor.publish(new NetworkStateEvent(NetworkStateMonitor.getNetworkType(), networkStateMonitor.connected, networkStateMonitor.signalInfo1, networkStateMonitor.signalInfo2, networkStateMonitor.signalInfo3, networkStateMonitor.signalInfo4, networkStateMonitor.signalInfo5, networkStateMonitor.signalInfo6, networkStateMonitor.signalInfo7));
                    return;
                }
                return;
        }
    }
}
