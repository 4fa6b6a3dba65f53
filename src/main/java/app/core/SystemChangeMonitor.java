/*
 * A dispatcher that watches one system setting through a broadcast receiver it registers in its
 * constructor. Mode 1 listens for time zone changes, and the receiver publishes the new zone id.
 * Any other mode listens for locale changes and publishes the language and country. Subscribing
 * adds the listener and then posts a further task, with 5 for mode 0 and 11 for any other mode.
 */
package app.core;

import android.content.Context;
import android.content.IntentFilter;
import app.env.AppContext;

public final class SystemChangeMonitor extends CallbackDispatcher {

    public static final int defaultMode;
    public final int mode;

    static {
        defaultMode = 0;
    }

    public SystemChangeMonitor(int type) {
        mode = type;
        // The receiver's type, 2 or 0, picks the time zone branch or the locale branch of
        // SystemEventReceiver.onReceive.
        switch (mode) {
            case 1: {
                SystemEventReceiver receiver = new SystemEventReceiver(this, 2);
                Context context = AppContext.context;
                IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
                // With no application context, no receiver is registered, so the receiver never
                // fires for this monitor.
                if (context != null) {
                    context.registerReceiver(receiver, filter);
                }
                break;
            }

            default: {
                SystemEventReceiver receiver = new SystemEventReceiver(this, 0);
                Context context = AppContext.context;
                IntentFilter filter = new IntentFilter("android.intent.action.LOCALE_CHANGED");
                if (context != null) {
                    context.registerReceiver(receiver, filter);
                }
            }
        }

    }

    @Override
    public final void subscribe(Listener listener) {
        switch (mode) {
            case 0: {
                // The base method ignores a null listener, but the follow-up task below is posted
                // even for null.
                super.subscribe(listener);
                TaskRunner task = new TaskRunner(5, this, listener);
                this.post(task);
                break;
            }

            default:
                // Mode 2 registers for locale changes in the constructor but still subscribes with
                // 11 here, because only mode 0 uses 5.
                super.subscribe(listener);
                TaskRunner task = new TaskRunner(11, this, listener);
                this.post(task);
        }

    }
}
