/*
 * Click listener for the main screen: variant 0 shows a long Snackbar whose "Action" button has no
 * listener, and any other variant launches ScanActivity.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import tw.com.quaderix.invoice.MainActivity;
import tw.com.quaderix.invoice.scan.ScanActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int variant;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        Intent intent;
        switch (this.variant) {
            case 0:
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                return;
            default:
                // The VIEW intent gets an explicit class name in the activity's own package, so it
                // starts ScanActivity directly instead of going through intent resolution.
                intent = new Intent("android.intent.action.VIEW");
                context = this.activity;
                intent.setClassName(context.getPackageName(), ScanActivity.class.getName());
                context.startActivity(intent);
                return;
        }
    }
}
