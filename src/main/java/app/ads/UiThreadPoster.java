/*
 * Thread whose run only posts UiThreadTask code 13 to the given activity's UI thread, handing that
 * task this object, which carries both activities.
 */
package app.ads;

import android.app.Activity;

import tw.com.quaderix.invoice.MainNavActivity;

public final class UiThreadPoster extends Thread {
    public final MainNavActivity navActivity;
    public final Activity activity;

    public UiThreadPoster(MainNavActivity mainNavActivity, Activity activity) {
        this.navActivity = mainNavActivity;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new androidx.activity.UiThreadTask(this, 13));
    }
}
