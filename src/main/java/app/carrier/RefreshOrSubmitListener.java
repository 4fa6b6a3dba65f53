/*
 * Click handler whose mode selects one of two unrelated actions. Mode 0 reloads the login page,
 * and so the captcha, through LoginPageTask, switching the captcha views to a loading state first.
 * Any other mode runs a BackgroundTask with code 6 for the carrier download dialog on a fresh
 * background thread. The fragment passed in must match the mode, since each branch casts it to a
 * specific type.
 */
package app.carrier;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.invoice.history.CarrierDownloadDialogFragment;
import app.measurement.BackgroundTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RefreshOrSubmitListener implements View.OnClickListener {

    public final ImageButton button;
    public final TextView view;
    public final EditText text;
    public final Fragment fragment;

    public RefreshOrSubmitListener(Fragment fragment, ImageButton button, TextView view, EditText text, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.button = button;
        this.view = view;
        this.text = text;
    }

    public final int mode;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                // Any mode other than 0 requires a CarrierDownloadDialogFragment; another fragment
                // type throws ClassCastException here.
                CarrierDownloadDialogFragment fragDown = (CarrierDownloadDialogFragment) fragment;
                // A new single-thread executor per click; shutdown lets the queued task finish and
                // then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new BackgroundTask(fragDown, button, view, text, 6));
                executor.shutdown();
                break;

            case 0:
                // Mode 0 requires a CarrierLoginFragment.
                CarrierLoginFragment fragLogin = (CarrierLoginFragment) fragment;
                View captchaLoadingView = fragLogin.imageCodeLoading;
                // Null checks cover a fragment whose captcha views are not bound; the task still
                // runs.
                if (captchaLoadingView != null) {
                    captchaLoadingView.setVisibility(View.VISIBLE);
                }
                View captchaImageBtnView = fragLogin.imageCodeButton;
                if (captchaImageBtnView != null) {
                    captchaImageBtnView.setVisibility(View.GONE);
                }
                new LoginPageTask(fragLogin).execute(button, view, text);
        }
    }
}
