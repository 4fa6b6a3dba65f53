package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.carrier.DownloadProgressDialog;
import app.carrier.WebInvoiceClient;
import app.invoice.history.CarrierDownloadDialogFragment;
import logging.AppLogger;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.Http401Exception;

/**
 * The web login of the history download dialog: checks the image code, logs in with the stored
 * mobile and validation numbers, then shows the download progress dialog for the dialog's
 * period. A failure is shown in a toast; a wrong mobile or validation number is also stored as
 * the carrier error, as the login tab's task does.
 */
public final class CarrierDownloadRunnable implements Runnable {
    public final CarrierDownloadDialogFragment fragment;
    public final FragmentActivity activity;
    public final String mobile;
    public final String validNo;
    public final String imageCode;

    public CarrierDownloadRunnable(CarrierDownloadDialogFragment fragment, FragmentActivity activity, String mobile, String validNo, String imageCode) {
        this.fragment = fragment;
        this.activity = activity;
        this.mobile = mobile;
        this.validNo = validNo;
        this.imageCode = imageCode;
    }

    @Override
    public final void run() {
        String error;
        try {
            if (!WebInvoiceClient.getInstance().verifyCaptcha(imageCode)) {
                error = activity.getString(R.string.download_carrier_dialog_error_msg_imagecode);
            } else if (WebInvoiceClient.getInstance().login(activity, validNo, mobile) == null) {
                error = "登入時發生錯誤";
            } else {
                activity.runOnUiThread(() -> {
                    DialogFragment dialog = DownloadProgressDialog.newInstance(fragment.invPeriod);
                    dialog.setCancelable(false);
                    dialog.show(activity.getSupportFragmentManager(), "progress_dialog");
                });
                return;
            }
        } catch (Http401Exception unauthorized) {
            error = activity.getString(R.string.settings_error_msg_mobile_or_validno_incorrect);
            SharedPreferences.Editor edit = activity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit();
            edit.putString("error_carrier_settings", error);
            edit.commit();
        } catch (Exception exception) {
            AppLogger.log(exception.toString());
            error = "登入時發生未預期錯誤";
        }
        final String message = error;
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
    }
}
