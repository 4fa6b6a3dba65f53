/*
 * On click, shows an AlertDialog asking the user to confirm the typed card number. It reaches the
 * CarrierLoginFragment through the LoginPageTask's target and takes all strings from its
 * hostActivity. The positive button gets ConfirmDialogListener mode 1, which saves the entry, and
 * the negative button gets mode 0, which does nothing.
 */
package app.carrier;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tw.com.quaderix.invoice.R;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * The task must have been built with the fragment constructor, or every cast to
     * CarrierLoginFragment fails.
     */
    public final LoginPageTask task;

    public ConfirmClickListener(LoginPageTask loginPageTask) {
        this.task = loginPageTask;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String cancelText = ((CarrierLoginFragment) this.task.target).hostActivity.getString(R.string.carrier_login_alert_cancel_carrier);
        String confirmText = ((CarrierLoginFragment) this.task.target).hostActivity.getString(R.string.carrier_login_alert_confirm_carrier);
        AlertDialog.Builder builder = new AlertDialog.Builder(((CarrierLoginFragment) this.task.target).hostActivity);
        builder.setTitle(((CarrierLoginFragment) this.task.target).hostActivity.getString(R.string.carrier_login_alert_title_confirm_carrier)).setMessage(((CarrierLoginFragment) this.task.target).hostActivity.getString(R.string.carrier_login_alert_msg_confirm_carrier)).setPositiveButton(confirmText, new ConfirmDialogListener(this, 1)).setNegativeButton(cancelText, new ConfirmDialogListener(this, 0));
        // The listeners receive this object, so they can reach the fragment through task.target.
        builder.create().show();
    }
}
