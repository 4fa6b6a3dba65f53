/*
 * Builds a dialog for downloading carrier invoices for the period passed in the "invPeriod"
 * argument. Its title shows the carrier card number read from the app's preferences. The layout
 * holds an image code input, an image button that refreshes the code through
 * RefreshOrSubmitListener, and a loading label. A BackgroundTask loads the first image while the
 * dialog is being created. The confirm button's behaviour is attached later by
 * CarrierDownloadShowListener, once the dialog is shown. The activity and fragment manager are
 * kept in public fields.
 */
package app.invoice.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.carrier.RefreshOrSubmitListener;

import app.measurement.BackgroundTask;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

public class CarrierDownloadDialogFragment extends DialogFragment {
    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    public String invPeriod = "";

    public CarrierDownloadDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // getArguments must not be null here, or this line throws NullPointerException. If the
        // "invPeriod" key is missing, invPeriod becomes null rather than staying empty.
        this.invPeriod = getArguments().getString("invPeriod");
        this.fragmentManager = getParentFragmentManager();
        this.activity = requireActivity();
        Context applicationContext = InvoiceApplication.getInstance().getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        // With no card number saved, the title ends in empty parentheses, for example "Title ()".
        String cardNo = sharedPreferences.getString("settings_carrier_cardno", "");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.dialog_download_carrier_invoice, null);
        builder.setView(view);
        TextView textView = (TextView) view.findViewById(R.id.download_carrier_errorMsg);
        EditText editText = (EditText) view.findViewById(R.id.download_carrier_imagecode);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.download_carrier_imagecode_image);
        TextView loadingView = (TextView) view.findViewById(R.id.download_carrier_imagecode_loading);
        RefreshOrSubmitListener refreshOrSubmitListener = new RefreshOrSubmitListener(this, imageButton, loadingView, editText, 1);
        imageButton.setOnClickListener(refreshOrSubmitListener);
        // Runs once when the dialog is created, off the main thread, on an executor created for
        // this dialog and shut down once the task is handed to it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new BackgroundTask(this, imageButton, loadingView, editText, 6));
        executor.shutdown();
        // Both buttons get null listeners here, and the cancel button still closes the dialog by
        // default. The confirm button's click handling is replaced in the show listener.
        builder.setTitle(getString(R.string.download_carrier_dialog_title) + " (" + cardNo + ")").setPositiveButton(getString(R.string.gen_confirm), null).setNegativeButton(getString(R.string.gen_cancel), null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new CarrierDownloadShowListener(this, dialog, sharedPreferences, editText, textView));
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
