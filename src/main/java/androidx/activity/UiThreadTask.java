package androidx.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.DecodeThread;
import app.ads.UiThreadPoster;
import app.carrier.DownloadProgressDialog;
import app.measurement.BackgroundTask;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

/**
 * The app's own UI-thread runnables, picked by kind: 13 and 14 show the
 * carrier sync's outcome on the main screen, 15 watches the web download, 16 ends the captcha
 * load of the history download dialog.
 */
public final class UiThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiThreadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13:
                // The query succeeded and the saved carrier error is cleared, so the settings
                // badge goes.
                ((UiThreadPoster) target).navActivity.bottomNav.getOrCreateBadge(R.id.navigation_settings).setVisible(false);
                return;
            case 14: {
                // The sync failed: its message and code are shown, and the settings badge marks
                // the saved error.
                DecodeThread thread = (DecodeThread) target;
                MainNavActivity activity = (MainNavActivity) thread.latch;
                Toast.makeText(activity, thread.hints + " (" + thread.decoder + ")", Toast.LENGTH_LONG).show();
                activity.bottomNav.getOrCreateBadge(R.id.navigation_settings).setVisible(true);
                return;
            }
            case 15: {
                // CarrierTask renews startTime before every step; once one step has hung for 30 s
                // the done button lets the user close the dialog.
                DownloadProgressDialog dialog = (DownloadProgressDialog) target;
                if (dialog.startTime > 0 && System.currentTimeMillis() - dialog.startTime > 30000) {
                    dialog.completedButton.setVisibility(View.VISIBLE);
                } else {
                    dialog.handler.postDelayed(this, 1000);
                }
                return;
            }
            default: {
                // Kind 16: the captcha load is over; the image button replaces the loading text and
                // the code input is emptied.
                BackgroundTask task = (BackgroundTask) target;
                ((View) task.label).setVisibility(View.GONE);
                ((View) task.data).setVisibility(View.VISIBLE);
                ((EditText) task.extra).setText("");
            }
        }
    }
}
