/*
 * Builds the dialog where the user types a carrier card number. A CarrierCodeWatcher flags length
 * problems while typing. The confirm button hands the EditText to DialogClickListener action 1,
 * which stores the upper-cased text and starts a download. The cancel button goes to
 * PermissionDialogClick with code 5.
 */
package app.carrier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ads.PermissionDialogClick;
import tw.com.quaderix.invoice.R;

public class CardnoDialog extends DialogFragment {
    public CardnoDialog() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        View view = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_cardno, (ViewGroup)null);

        TextView errMsg = (TextView)view.findViewById(R.id.enter_cardno_errmsg);
        EditText cardno = (EditText)view.findViewById(R.id.enter_cardno);
        TextView cardnoWhatIs = (TextView)view.findViewById(R.id.cardno_what_is);
        // The watcher only sets an error on the field and never disables confirm, so any non-empty
        // text still reaches the listener.
        cardno.addTextChangedListener(new CarrierCodeWatcher(cardno));
        // LinkMovementMethod makes links inside this text respond to taps, alongside the click
        // listener set next.
        cardnoWhatIs.setMovementMethod(LinkMovementMethod.getInstance());
        cardnoWhatIs.setOnClickListener(new ActionClickListener(this,1));

        builder.setView(view);
        builder.setTitle(this.getString(R.string.carrier_login_enter_cardno));
        builder.setPositiveButton(R.string.gen_confirm, new DialogClickListener(1,this,cardno));
        builder.setNegativeButton(R.string.gen_cancel, new PermissionDialogClick(this, 5));
        return builder.create();
    }
}
