package app.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int variant;

    public BackKeyListener(int i) {
        this.variant = i;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        boolean z;
        switch (this.variant) {
            case 0:
                z = true;
                break;
            default:
                z = true;
                break;
        }
        // Returning true consumes BACK, so it cannot close the dialog.
        // Both variants behave the same.
        return i != KeyEvent.KEYCODE_BACK ? false : z;
    }
}
