/*
 * A single BroadcastReceiver whose type picks what onReceive does and how it casts its target. The
 * branches publish the locale or time zone to a SystemChangeMonitor, refresh a
 * NetworkStateMonitor, pass the intent to an instance-id callback, or call into two Play services
 * ads classes. They can also turn the active network into a code for an xv0 listener, or report
 * the battery plug state to a PowerMonitor. A target of the wrong class for its type does not fail
 * at construction. It fails with ClassCastException on the first broadcast.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.power.PowerMonitor;

import com.google.android.gms.internal.ads.gb;
import com.google.android.gms.internal.ads.uu0;
import com.google.android.gms.internal.ads.x9;
import com.google.android.gms.internal.ads.xv0;

import java.util.Locale;
import java.util.TimeZone;

public final class SystemEventReceiver extends BroadcastReceiver {

    /**
     * Each branch casts this target, so its class must match the type.
     */
    public final Object target;
    /**
     * The type is read once per broadcast, so a change takes effect from the next broadcast.
     */
    public int type;

    /**
     * Type 6 links an xv0 listener to the branch that classifies the network.
     */
    public SystemEventReceiver(xv0 listener) {
        type = 6;
        target = listener;
    }

    /**
     * No case matches type 7, so a PowerMonitor always reaches the battery branch.
     */
    public SystemEventReceiver(PowerMonitor monitor) {
        this(monitor, 7);
    }

    public SystemEventReceiver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object target = this.target;
        int type = this.type;
        switch (type) {
            case 0: {
                // The default locale is read when the broadcast arrives, which gives a pair such
                // as "en" and "US".
                String language = Locale.getDefault().getLanguage();
                String country = Locale.getDefault().getCountry();
                KeyValuePair locale = new KeyValuePair(language, country);
                ((SystemChangeMonitor) target).publish(locale);
                return;
            }
            case 1:
                // The monitor is refreshed with null as its second argument, and the intent is not
                // used.
                NetworkStateMonitor.update((NetworkStateMonitor) target, null);
                return;
            case 2: {
                // The id is read when the broadcast arrives, for example "Europe/Berlin".
                String timeZoneId = TimeZone.getDefault().getID();
                ((SystemChangeMonitor) target).publish(timeZoneId);
                return;
            }
            case 3: {
                // The debug line is written only when the InstanceID tag is loggable at DEBUG
                // level.
                if (Log.isLoggable("InstanceID", Log.DEBUG)) {
                    Log.d("InstanceID", "Received GSF callback via dynamic receiver");
                }

                // This branch is the only one that passes the intent itself on to the target.
                com.google.android.gms.iid.e_2 callbackTarget = (com.google.android.gms.iid.e_2) target;
                callbackTarget.c(intent);
                return;
            }
            case 4: {
                // Types 4 and 5 ignore the intent and only call a method on their target.
                x9 task = (x9) target;
                Handler handler = x9.B;
                task.d();
                return;
            }
            case 5: {
                gb ad = (gb) target;
                int value = gb.E;
                ad.c(3);
                return;
            }
            case 6: {
                // If getSystemService returns null, the code stays 0.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // 0 when the network state can't be read, 1 when not connected
                int networkType = 0;
                if (connectivityManager != null) {
                    label363: {
                        NetworkInfo networkInfo;
                        // A SecurityException while reading the active network leaves the code at
                        // 0.
                        try {
                            networkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e) {
                            break label363;
                        }

                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                            break label363;
                        }

                        // TYPE_MOBILE (0), TYPE_MOBILE_DUN (4) and TYPE_MOBILE_HIPRI (5) are
                        // refined by subtype. TYPE_WIFI (1) gives 2, TYPE_WIMAX (6) gives 5,
                        // TYPE_ETHERNET (9) gives 7, and any other type gives 8.
                        switch (networkInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                // These are TelephonyManager network types. For example, GPRS (1)
                                // gives 3, HSPA (10) gives 4, LTE (13) gives 5 and IWLAN (18)
                                // gives 2.
                                switch (networkInfo.getSubtype()) {
                                    case 1:
                                    case 2:
                                        networkType = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 becomes 9 only when SDK_INT is at least 29;
                                        // otherwise the code stays 0.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            networkType = 9;
                                            break;
                                        }
                                        break label363;
                                    // Subtypes not listed, such as GSM (16) or unknown (0), give
                                    // 6.
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                }

                // For code 5 with SDK_INT at 31 or more, a telephony callback is tried first; any
                // failure falls back to reporting 5.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    xv0 listener = (xv0) target;
                    label367:
                    {
                        TelephonyManager telephonyManager;
                        try {
                            telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        } catch (RuntimeException e) {
                            break label367;
                        }
                        // The telephony service must be non-null before registration is tried.
                        telephonyManager.getClass();

                        try {
                            uu0 callback = new uu0(listener);
                            // The callback is registered and at once unregistered. When both calls
                            // succeed, the method returns here and xv0.d is not called in this
                            // method.
                            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                            telephonyManager.unregisterTelephonyCallback(callback);
                            return;
                        } catch (RuntimeException e) {
                            // falls back to reporting the plain network type
                        }
                    }
                    xv0.d(5, listener);
                    return;
                } else {
                    // Every other outcome goes straight to the listener, for example 2 for Wi-Fi,
                    // 1 for no connection, or 5 on SDK levels below 31.
                    xv0.d(networkType, (xv0) target);
                    return;
                }
            }
            default: {
                // Any type outside 0 to 6 lands here, and broadcasts other than BATTERY_CHANGED
                // are ignored.
                String action = intent.getAction();
                if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                    // A missing plugged extra gives -1, and 0 means running on battery, so both
                    // count as unplugged. Any positive plug source, such as AC (1) or USB (2),
                    // counts as plugged.
                    int plugged = intent.getIntExtra("plugged", -1);
                    boolean unplugged;
                    if (plugged <= 0) {
                        unplugged = true;
                    } else {
                        unplugged = false;
                    }

                    if (unplugged) {
                        PowerMonitor powerMonitor = (PowerMonitor) target;
                        powerMonitor.onUnplugged();
                        return;
                    }

                    PowerMonitor monitor = (PowerMonitor) target;
                    int status = PowerMonitor.status;
                    monitor.onPlugged();
                    return;
                }

                return;
            }
        }
    }
}
