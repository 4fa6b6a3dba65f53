/*
 * TelephonyCallback for signal-strength changes that forwards a reading to
 * NetworkStateMonitor.updateSignalStrength. It is throttled per listener by lastReportTime.
 */
package app.core;

import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;

public final class SignalStrengthListener extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
    public long lastReportTime;

    public final NetworkStateMonitor monitor;

    public SignalStrengthListener(NetworkStateMonitor networkStateMonitor) {
        this.monitor = networkStateMonitor;
    }

    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        long currentTimeMillis = System.currentTimeMillis();
        int interval = NetworkStateMonitor.signalReportInterval;
        // Reports the signal strength at most once an hour.
        if (currentTimeMillis - this.lastReportTime > 3600000L) {
            this.lastReportTime = currentTimeMillis;
            NetworkStateMonitor.updateSignalStrength(this.monitor, signalStrength);
        }
    }
}
