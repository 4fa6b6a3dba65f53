/*
 * When its preference is clicked, copies the carrier card number it was built with to the system
 * clipboard as plain text and confirms with a long toast.
 */
package settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import tw.com.quaderix.invoice.R;

public final class CopyCardNoClickListener implements Preference.OnPreferenceClickListener {

    public final Context context;
    public final String cardNo;

    /**
     * str is the card number read when SettingsFragment built the screen; the field is final, so
     * later changes to the stored number do not reach it.
     */
    public CopyCardNoClickListener(Context context, String str) {
        this.context = context;
        this.cardNo = str;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("simple text", this.cardNo));
        Toast.makeText(this.context, R.string.carrier_cardno_copied, Toast.LENGTH_LONG).show();
        // Returning false leaves default preference click handling in place.
        return false;
    }

}
