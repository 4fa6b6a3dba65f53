/*
 * Lets one listener class serve several dialog buttons, choosing its action from a variant fixed
 * at construction; the dialog and button index passed to onClick are ignored.
 */
package app.ads;

import android.content.DialogInterface;

import tw.com.quaderix.invoice.MainNavActivity;

/**
 * Dialog button listener. Variant 0 finishes MainNavActivity and any other value does nothing.
 */
public final class FinishOnClick implements DialogInterface.OnClickListener {
    public final int variant;
    public final MainNavActivity activity;

    public FinishOnClick(MainNavActivity mainNavActivity, int i) {
        this.variant = i;
        this.activity = mainNavActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                // finish() closes the whole MainNavActivity, not only the dialog.
                this.activity.finish();
                return;
            // Other variants never read activity, so a null activity is harmless for them.
            default:
                return;
        }
    }
}
