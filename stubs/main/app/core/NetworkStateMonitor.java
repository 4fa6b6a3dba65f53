// Stand-in for a Flurry SDK internal: the network state; it reads no network.
package app.core;

import android.telephony.SignalStrength;

import com.flurry.sdk.e_2;

public final class NetworkStateMonitor extends CallbackDispatcher {
    public static int signalReportInterval;
    public NetworkStateCallback networkCallback;
    public SignalPhoneStateListener phoneStateListener;
    public boolean connected;
    public boolean forceReport;
    public boolean changed;
    public int networkType;
    public int signalDbm;
    public String dataNetworkType;
    public String networkOperatorName;
    public String networkOperator;
    public String simOperator;
    public String simCarrierName;
    public String simOperatorName;
    public String signalInfo1;
    public String signalInfo2;
    public String signalInfo3;
    public String signalInfo4;
    public String signalInfo5;
    public String signalInfo6;
    public String signalInfo7;

    public NetworkStateMonitor(e_2 source) {
    }

    public boolean isConnected() {
        return false;
    }

    public static int getNetworkType() {
        return 0;
    }

    public static int getSignalDbm(SignalStrength strength, String method, String field, int index) {
        return Integer.MAX_VALUE;
    }

    public static void updateSignalStrength(NetworkStateMonitor monitor, SignalStrength strength) {
    }

    public static void update(NetworkStateMonitor monitor, Object extra) {
    }
}
