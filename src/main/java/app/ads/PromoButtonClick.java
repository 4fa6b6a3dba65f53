/*
 * Handles the Go and Cancel buttons of the promo dialog. Each press builds a PromoRecord through
 * the host fragment, with action "go" or "cancel", and hands it to a SendTask to be sent off the
 * UI thread.
 */
package app.ads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.promo.RuleRecord;
import promo.PromoRecord;

public final class PromoButtonClick implements View.OnClickListener {
    public final int variant;
    public final PromoDialogFragment host;
    public final RuleRecord promo;
    public final Dialog dialog;

    public PromoButtonClick(PromoDialogFragment promoDialogFragment, RuleRecord promoInfo, AlertDialog alertDialog, int i) {
        this.variant = i;
        this.host = promoDialogFragment;
        this.promo = promoInfo;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        PromoDialogFragment promoDialogFragment;
        switch (this.variant) {
            case 0:
                promoDialogFragment = this.host;
                RuleRecord promoInfo = this.promo;
                // The record is queued before the dialog closes and the browser opens, so the
                // press is logged even if the user leaves the app.
                PromoRecord[] records = {promoDialogFragment.createRecord(promoInfo.ruleId, promoInfo.url, "go")};
                new SendTask(promoDialogFragment).execute(records);
                this.dialog.dismiss();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.promo.url));
                // The opened page gets its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // A chooser with a null title is shown, so the user picks the app that opens the
                // promo URL.
                promoDialogFragment.startActivity(Intent.createChooser(intent, null));
                return;
            default:
                promoDialogFragment = this.host;
                RuleRecord promoInfo2 = this.promo;
                PromoRecord[] records2 = {promoDialogFragment.createRecord(promoInfo2.ruleId, promoInfo2.url, "cancel")};
                new SendTask(promoDialogFragment).execute(records2);
                // cancel rather than dismiss, so the dialog's cancel listener also runs.
                this.dialog.cancel();
                return;
        }
    }
}
