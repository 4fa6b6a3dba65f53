// Stand-in for a Flurry SDK internal: the signal strength listener.
package app.core;

import android.telephony.PhoneStateListener;

public final class SignalPhoneStateListener extends PhoneStateListener {
    public SignalPhoneStateListener(NetworkStateMonitor monitor) {
    }
}
