/*
 * Dialog button handler: variants 0, 1 and 3 request a runtime permission from the activity they
 * reach through value, variants 4 and 5 dismiss a carrier dialog, and any other variant does
 * nothing. The pressed button index is ignored, so every button acts the same.
 */
package app.ads;

import app.carrier.CardnoDialog;
import app.carrier.EditValidnoDialog;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.MainNavItemSelectedListener;
import tw.com.quaderix.invoice.carrier.CarrierDetailActivity;

public final class PermissionDialogClick implements DialogInterface.OnClickListener {
    public final int variant;
    public final Object value;

    public PermissionDialogClick(Object obj, int i) {
        this.variant = i;
        this.value = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                // Request code 2 marks storage requests and code 1 the camera request; the result
                // comes back to that activity's onRequestPermissionsResult with the same code.
                ActivityCompat.requestPermissions(((InvoiceDetailActivity) this.value).activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            case 1:
                ActivityCompat.requestPermissions(((MainNavItemSelectedListener) this.value).activity.context, new String[]{"android.permission.CAMERA"}, 1);
                return;
            case 3:
                ActivityCompat.requestPermissions(((CarrierDetailActivity) this.value).activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            case 4:
                ((EditValidnoDialog) this.value).dismiss();
                return;
            case 5:
                ((CardnoDialog) this.value).dismiss();
                return;
            default:
                return;
        }
    }
}
