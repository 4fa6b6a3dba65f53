package app.task;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import app.carrier.CarrierLoginTask;

import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

/**
 * Reports one result of a carrier login on the target's UI thread: 10000 opens the barcode tab
 * (the target is then the MainNavActivity), 10002 tells that the download has started, and any
 * other code is a failure whose stored carrier error, if any, is shown.
 */
public final class ResultRunnable implements Runnable {
    public final CarrierLoginTask task;
    public final int code;
    public final int kind;
    public final Activity target;

    public ResultRunnable(CarrierLoginTask task, int code, int kind, Activity target) {
        this.task = task;
        this.code = code;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        target.runOnUiThread(() -> {
            if (code == 10000) {
                ((MainNavActivity) target).showBarcodeFragment();
            } else if (code == 10002) {
                Toast.makeText(target, R.string.download_progress_init, Toast.LENGTH_LONG).show();
            } else {
                String error = target.getSharedPreferences("tw.com.quaderix.invoice", 0).getString("error_carrier_settings", "");
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(target, error, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
