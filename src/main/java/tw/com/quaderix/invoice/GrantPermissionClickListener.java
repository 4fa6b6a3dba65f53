/*
 * Dialog button handler that stores consent by writing true under "flag_permission_granted" in the
 * app's private preferences file, the key the navigation listener checks before it opens the
 * scanner.
 */
package tw.com.quaderix.invoice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class GrantPermissionClickListener implements DialogInterface.OnClickListener {
    public GrantPermissionClickListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final SharedPreferences prefs = InvoiceApplication.getInstance()
                .getApplicationContext()
                .getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("flag_permission_granted", true);
        // commit() writes synchronously, so the flag is stored before onClick returns, unlike
        // apply(), which writes in the background.
        editor.commit();
    }
}
