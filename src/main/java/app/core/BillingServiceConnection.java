/*
 * Android ServiceConnection that hands the billing service to callbacks queued in BillingHelper.
 * On connect it stores the service, then calls each queued callback with code 0 and that service.
 * On disconnect it clears the service and connection state, then calls each callback with code 1
 * and null. Both paths hold BillingHelper.lock and empty the queue afterwards, so a queued
 * callback hears about one event and is then dropped.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public final class BillingServiceConnection implements ServiceConnection {
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (BillingHelper.lock) {
            BillingHelper.setService(IInAppBillingService.Stub.asInterface(iBinder));
            for (BillingCallback callback : (ArrayList<BillingCallback>) BillingHelper.getCallbacks()) {
                callback.onResult(0, BillingHelper.getService());
            }
            BillingHelper.getCallbacks().clear();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (BillingHelper.lock) {
            BillingHelper.service = null;
            BillingHelper.connectionState = null;
            for (BillingCallback callback : (ArrayList<BillingCallback>) BillingHelper.callbacks) {
                callback.onResult(1, null);
            }
            BillingHelper.callbacks.clear();
        }
    }
}
