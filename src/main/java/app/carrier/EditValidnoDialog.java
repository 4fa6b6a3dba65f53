/*
 * Builds a dialog with one text field for the validation number. The confirm button passes the
 * field to DialogClickListener action 0, which saves non-empty text encoded in shared preferences
 * and shows a toast. The cancel button goes to PermissionDialogClick with code 4.
 */
package app.carrier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.ads.PermissionDialogClick;
import tw.com.quaderix.invoice.R;

public class EditValidnoDialog extends DialogFragment {
    public EditValidnoDialog() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_validno, (ViewGroup)null);
        EditText validno = (EditText)view.findViewById(R.id.edit_validno);
        builder.setView(view);
        builder.setTitle(this.getString(R.string.edit_validno_dialog_title));
        builder.setPositiveButton(R.string.gen_confirm, new DialogClickListener(0,this,validno));
        builder.setNegativeButton(R.string.gen_cancel, new PermissionDialogClick(this, 4));
        return builder.create();
    }
}
