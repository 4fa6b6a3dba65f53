/*
 * Handles the two buttons of the card-number confirm dialog. Mode 0 does nothing beyond the
 * dialog's own dismissal. Any other mode reads the three inputs, saves them to preferences and
 * starts a sync through CarrierLoginService. It then uploads the encoded user info, asks every
 * carrier widget to update, switches the host to the barcode screen and shows a toast. Unlike
 * CarrierLoginTask, it saves the card number without any server check or reset of the failure
 * counters.
 */
package app.carrier;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.login.CarrierLoginService;
import app.invoice.AdLifecycleHelper;
import app.invoice.net.InvoiceApi;

import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierWidgetProvider;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final ConfirmClickListener parent;
    /**
     * 0 for the cancel button; any other value runs the save path.
     */
    public final int which;

    public ConfirmDialogListener(ConfirmClickListener confirmClickListener, int i) {
        this.which = i;
        this.parent = confirmClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0:
                return;
            default:
                String validNo = ((CarrierLoginFragment) this.parent.task.target).validnoInput.getText().toString().trim();
                String mobile = ((CarrierLoginFragment) this.parent.task.target).mobileInput.getText().toString().trim();
                // Upper-cased so that "/abc" is saved as "/ABC"; the card number is stored plain,
                // while the other two are double-Base64 encoded to match what CarrierLoginFragment
                // decodes.
                String cardNo = ((CarrierLoginFragment) this.parent.task.target).cardnoInput.getText().toString().trim().toUpperCase();
                SharedPreferences.Editor edit = ((CarrierLoginFragment) this.parent.task.target).getActivity().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
                edit.putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(validNo));
                edit.putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode(mobile));
                edit.putString("settings_carrier_cardno", cardNo);
                edit.putBoolean("flag_permission_granted", false);
                // commit writes synchronously, so the new values are saved before the sync starts.
                edit.commit();
                CarrierLoginService.sync(null, false);
                String carrierInfo = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(((CarrierLoginFragment) this.parent.task.target).activity));
                InvoiceApi.getInstance().uploadCarrierInfo(carrierInfo);
                Intent intent = new Intent(((CarrierLoginFragment) this.parent.task.target).activity, CarrierWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The update broadcast lists all CarrierWidgetProvider widget ids, so each one
                // refreshes. The cast that follows requires the host activity to be a
                // MainNavActivity.
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(((CarrierLoginFragment) this.parent.task.target).activity.getApplication()).getAppWidgetIds(new ComponentName(((CarrierLoginFragment) this.parent.task.target).activity.getApplication(), CarrierWidgetProvider.class)));
                ((CarrierLoginFragment) this.parent.task.target).activity.sendBroadcast(intent);
                ((MainNavActivity) ((CarrierLoginFragment) this.parent.task.target).activity).showBarcodeFragment();
                // The application context lets the toast outlive the screen change just made.
                Toast.makeText(((CarrierLoginFragment) this.parent.task.target).getActivity().getApplicationContext(), R.string.carrier_login_loggingin, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
