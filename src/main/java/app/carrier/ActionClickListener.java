/*
 * Dispatches a click to one of four actions chosen by the int mode fixed at construction, casting
 * the stored target to the type that action needs. Mode 0 closes a download progress dialog, mode
 * 1 opens an in-app web page for the mobile barcode, and mode 2 checks the entered image code and
 * starts a carrier download on a background thread. Any other mode opens the lotto screen. The
 * mode and target must be paired correctly by the caller, or the cast in onClick throws
 * ClassCastException.
 */
package app.carrier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.invoice.history.CarrierDownloadShowListener;
import app.invoice.history.LottoCheckDialog;
import app.measurement.CarrierDownloadRunnable;
import app.invoice.AdLifecycleHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.lotto.LottoActivity;
import tw.com.quaderix.invoice.web.WebviewActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 each have a case, and every other value falls to
     * the lotto branch.
     */
    public final int mode;
    /**
     * Its type must match the mode: DownloadProgressDialog for 0, CardnoDialog for 1,
     * CarrierDownloadShowListener for 2, LottoCheckDialog otherwise.
     */
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Dialog dialog = ((DownloadProgressDialog) this.target).dialog;
                // The dialog may not have been created yet, so a null dialog makes the click do
                // nothing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                CardnoDialog cardnoDialog = (CardnoDialog) this.target;
                Intent intent = new Intent(cardnoDialog.getContext(), WebviewActivity.class);
                // The host comes from the system property "server.gov_web" and falls back to the
                // built-in default when the property is unset; the page path is always appended.
                intent.putExtra("url", System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC500W/");
                intent.putExtra("title", "手機條碼");
                cardnoDialog.startActivity(intent);
                return;
            case 2:
                CarrierDownloadShowListener carrierDownloadShowListener = (CarrierDownloadShowListener) this.target;
                // Both credentials are stored double-Base64 encoded, so they are decoded before
                // use; a missing key decodes from the empty default.
                String mobile = AdLifecycleHelper.doubleBase64Decode(carrierDownloadShowListener.preferences.getString("settings_carrier_mobile", ""));
                String validNo = AdLifecycleHelper.doubleBase64Decode(carrierDownloadShowListener.preferences.getString("settings_carrier_validno", ""));
                // Trimming and upper-casing mean that " ab12 " is sent as "AB12", so the case the
                // user typed does not matter.
                String imageCode = carrierDownloadShowListener.imageCodeInput.getText().toString().trim().toUpperCase();
                // An empty code shows the error and returns early, leaving the dialog open so the
                // user can retry.
                if (TextUtils.isEmpty(imageCode)) {
                    carrierDownloadShowListener.errorView.setText(carrierDownloadShowListener.fragment.getString(R.string.download_carrier_dialog_error_msg_imagecode));
                    carrierDownloadShowListener.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                // A one-shot single-thread executor; calling shutdown right after execute still
                // lets the queued download run but refuses further tasks.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new CarrierDownloadRunnable(carrierDownloadShowListener.fragment, carrierDownloadShowListener.fragment.getActivity(), mobile, validNo, imageCode));
                executor.shutdown();
                // The error is cleared and the dialog closed straight after the hand-off, without
                // waiting for the download to finish.
                carrierDownloadShowListener.errorView.setText("");
                carrierDownloadShowListener.errorView.setVisibility(View.GONE);
                carrierDownloadShowListener.dialog.dismiss();
                return;
            default:
                LottoCheckDialog lottoCheckDialog = (LottoCheckDialog) this.target;
                // The intent is built from the application context of the dialog's activity, so
                // getActivity must not return null when this runs.
                Context applicationContext = lottoCheckDialog.getActivity().getApplicationContext();
                lottoCheckDialog.startActivity(new Intent(applicationContext, LottoActivity.class));
                return;
        }
    }
}
