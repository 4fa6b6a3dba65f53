/*
 * Click handler for the two buttons of a promo dialog. Each click builds a PromoRecord from the
 * rule's id and url, tagged "go" or "cancel", and sends it with a SendTask before closing the
 * dialog. Only the "go" path opens the rule's url, through an app chooser.
 */
package app.carrier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.PromoDialogFragment;
import app.ads.SendTask;
import app.promo.RuleRecord;
import promo.PromoRecord;

public final class DialogActionListener implements View.OnClickListener {

    public final PromoDialogFragment activity;
    public final RuleRecord info;
    public final Dialog dialog;

    public DialogActionListener(PromoDialogFragment activity, RuleRecord info, AlertDialog dialog, int mode) {
        this.action = mode;
        this.activity = activity;
        this.info = info;
        this.dialog = dialog;
    }

    public final int action;

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Any mode other than 0 is treated as cancel: it records "cancel" and cancels the
            // dialog instead of dismissing it.
            default:
                PromoRecord[] params_c = {activity.createRecord(info.ruleId, info.url, "cancel")};
                new SendTask(activity, 0).execute(params_c);
                dialog.cancel();
                return;
            case 0:
                // Mode 0 records "go", closes the dialog, then opens the url.
                PromoRecord[] params = {activity.createRecord(info.ruleId, info.url, "go")};
                new SendTask(activity, 0).execute(params);
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
                // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen app as a separate document task,
                // apart from this app's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                activity.startActivity(Intent.createChooser(intent, null));
        }
    }

}
