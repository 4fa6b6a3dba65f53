/*
 * Builds one of two dialogs chosen by mode. The mode is saved in the instance state and read back
 * before the switch, so a recreated fragment shows the same dialog. Mode 0 reads an Invoice from
 * the "INVOICE_HEADER" argument. If it has no card number, the dialog asks to delete it, with
 * DialogClickListener modes 1 and 0 on its buttons. Otherwise it says that a carrier invoice
 * cannot be deleted. Any other mode shows a contact list, with the app version name stored in
 * payload.
 */
package app.invoice.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import app.invoice.AdLifecycleHelper;

import app.coroutine.InvoiceFormatter;

import model.Invoice;

import app.util.StringUtils;

import tw.com.quaderix.invoice.R;

public final class InfoDialogFragment extends DialogFragment {
    public Serializable payload;
    /**
     * 0 selects the delete dialog and any other value the contact dialog. mode is not stored in
     * the arguments, so it survives recreation only through onSaveInstanceState.
     */
    public int mode;

    /**
     * Used when the framework recreates the fragment; onCreateDialog takes mode back from the saved
     * state.
     */
    public InfoDialogFragment() {
    }

    public InfoDialogFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("mode", this.mode);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        if (bundle != null) {
            // The saved value takes precedence over the constructor's. A newly built fragment has
            // a null bundle and keeps the mode it was given.
            this.mode = bundle.getInt("mode");
        }
        switch (this.mode) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                if (getArguments() != null) {
                    this.payload = (Invoice) getArguments().getSerializable("INVOICE_HEADER");
                }
                // With no arguments, or no invoice in them, an empty dialog is returned, with no
                // title, message or buttons.
                if (this.payload == null) {
                    return builder.create();
                }
                if (TextUtils.isEmpty(((Invoice) this.payload).cardNo)) {
                    // The message is the number, the amount in parentheses, then the remark or,
                    // failing that, the store name, then the date. All parts are joined by
                    // LINE_SEPARATOR.
                    String message = InvoiceFormatter.toDisplayName(((Invoice) this.payload).invNum) + " (" + InvoiceFormatter.formatAmount(((Invoice) this.payload).amount) + ")";
                    if (!TextUtils.isEmpty(((Invoice) this.payload).displayTitle)) {
                        StringBuilder newBuilder = StringUtils.newBuilder(message);
                        newBuilder.append(AdLifecycleHelper.LINE_SEPARATOR);
                        newBuilder.append(((Invoice) this.payload).displayTitle);
                        message = newBuilder.toString();
                    } else if (!TextUtils.isEmpty(((Invoice) this.payload).companyName)) {
                        StringBuilder newBuilder2 = StringUtils.newBuilder(message);
                        newBuilder2.append(AdLifecycleHelper.LINE_SEPARATOR);
                        newBuilder2.append(((Invoice) this.payload).companyName);
                        message = newBuilder2.toString();
                    }
                    // The date line is always appended. The message therefore has two lines when
                    // neither the remark nor the store name is set, and three otherwise.
                    StringBuilder newBuilder3 = StringUtils.newBuilder(message);
                    newBuilder3.append(AdLifecycleHelper.LINE_SEPARATOR);
                    newBuilder3.append(InvoiceFormatter.formatDate(((Invoice) this.payload).invDate));
                    builder.setTitle(R.string.inv_h_dg_title_delete);
                    builder.setMessage(newBuilder3.toString()).setPositiveButton(R.string.inv_h_dg_yes, new DialogClickListener(this, 1)).setNegativeButton(R.string.inv_h_dg_cancel, new DialogClickListener(this, 0));
                } else {
                    builder.setMessage(R.string.inv_h_dg_carrier_no_delete);
                    builder.setNeutralButton(R.string.gen_ok, new DialogClickListener(this, 2));
                }
                return builder.create();
            default:
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
                try {
                    // If the package lookup fails, the stack trace is printed and payload keeps
                    // its earlier value, which is null on a new fragment.
                    this.payload = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle(getResources().getString(R.string.settings_contactus_title));
                builder2.setItems(R.array.contact_us, new app.carrier.DialogClickListener(2, this, sharedPreferences));
                return builder2.create();
        }
    }
}
