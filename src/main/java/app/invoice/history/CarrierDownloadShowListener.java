package app.invoice.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import app.carrier.ActionClickListener;

/**
 * Carries the input, error view and preferences so the positive-button handler can reach them.
 */
public final class CarrierDownloadShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText imageCodeInput;
    public final TextView errorView;
    public final CarrierDownloadDialogFragment fragment;
    public final SharedPreferences preferences;

    public CarrierDownloadShowListener(CarrierDownloadDialogFragment carrierDownloadDialogFragment, AlertDialog alertDialog, SharedPreferences sharedPreferences, EditText editText, TextView textView) {
        this.fragment = carrierDownloadDialogFragment;
        this.dialog = alertDialog;
        this.preferences = sharedPreferences;
        this.imageCodeInput = editText;
        this.errorView = textView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Attached in onShow because getButton only returns the button once the dialog is shown.
        // A listener set directly on the button replaces the default dismiss-on-click.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, 2));
    }
}
