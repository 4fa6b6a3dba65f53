/*
 * Dialog button handler that does nothing, for buttons whose only effect is the dialog's own
 * dismissal.
 */
package tw.com.quaderix.invoice;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public NoOpDialogClickListener() {
        super();
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    }
}
