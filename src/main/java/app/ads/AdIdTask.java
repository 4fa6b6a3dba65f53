/*
 * Reads the device's Google advertising ID on whatever thread runs it, publishes it through static
 * fields on AdLifecycleHelper and saves it in the app's shared preferences, then walks the
 * device's network list. The lookup blocks on Google Play services, so the task needs a background
 * thread. Each failure, including an Error, is reported to Flurry and leaves the earlier static
 * values in place.
 */
package app.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import app.invoice.AdLifecycleHelper;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.MainNavActivity;

public final class AdIdTask implements Runnable {
    /**
     * Supplies the context used for both the ID lookup and the connectivity service.
     */
    public final MainNavActivity activity;

    public AdIdTask(MainNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdvertisingIdClient.Info info;
        MainNavActivity activity = this.activity;
        // getAdvertisingIdInfo blocks, and on the main thread it throws IllegalStateException,
        // which lands in the generic Exception branch below.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(activity.context);
        } catch (IOException ex) {
            FlurryAgent.onError("MainNavActivity.GetAdIDTask IOException", ex.getMessage(), ex);
            info = null;
        } catch (GooglePlayServicesRepairableException ex2) {
            FlurryAgent.onError("MainNavActivity.GetAdIDTask GooglePlayServicesRepairableException", ex2.getMessage(), ex2);
            info = null;
        } catch (GooglePlayServicesNotAvailableException ex3) {
            FlurryAgent.onError("MainNavActivity.GetAdIDTask GooglePlayServicesNotAvailableException", ex3.getMessage(), ex3);
            info = null;
        } catch (Exception ex4) {
            FlurryAgent.onError("MainNavActivity.GetAdIDTask Exception", ex4.getMessage(), ex4);
            info = null;
        } catch (Error err) {
            FlurryAgent.onError("MainNavActivity.GetAdIDTask Error", err.getMessage(), err);
            info = null;
        }
        // Only a successful lookup overwrites the statics and the saved value, so a failed run
        // keeps whatever ID an earlier run stored.
        if (info != null) {
            AdLifecycleHelper.advertisingId = info.getId();
            AdLifecycleHelper.adTracking = info.isLimitAdTrackingEnabled();
            // Mode 0 is MODE_PRIVATE. commit writes synchronously and returns when the write is
            // done, which is acceptable off the main thread.
            SharedPreferences.Editor editor = InvoiceApplication.getInstance().getApplicationContext().getSharedPreferences("tw.com.quaderix.invoice", 0).edit();
            editor.putString("settings_device_id", AdLifecycleHelper.advertisingId);
            editor.commit();
        }
        Activity context = activity.context;
        String advertisingId = AdLifecycleHelper.advertisingId;
        try {
            NetworkInfo[] allNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getAllNetworkInfo();
            int length = allNetworkInfo.length;
            for (int i = 0; i < length; i++) {
                NetworkInfo networkInfo = allNetworkInfo[i];
                if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    networkInfo.isConnected();
                }
                if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    networkInfo.isConnected();
                }
            }
        } catch (Exception ex5) {
            ex5.printStackTrace();
        } catch (Error err2) {
            err2.printStackTrace();
        }
    }
}
