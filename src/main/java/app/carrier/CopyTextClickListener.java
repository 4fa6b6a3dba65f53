/*
 * Click handler that copies the given card number to the clipboard as plain text labelled "simple
 * text" and shows a long toast confirming the copy. The mode value selects a switch branch, but
 * mode 0 and all other values run the same steps.
 */
package app.carrier;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import tw.com.quaderix.invoice.R;

public final class CopyTextClickListener implements View.OnClickListener {

    public final Context context;
    public final String text;

    public CopyTextClickListener(Context context, String cardno, int mode) {
        this.mode = mode;
        this.context = context;
        this.text = cardno;
    }

    /**
     * Set from the constructor; with both branches identical, its value does not change what a
     * click does.
     */
    public final int mode;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("simple text", text));
                Toast.makeText(context, R.string.carrier_cardno_copied, Toast.LENGTH_LONG).show();
                return;
            default:
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("simple text", text));
                Toast.makeText(context, R.string.carrier_cardno_copied, Toast.LENGTH_LONG).show();
                return;
        }
    }
}
