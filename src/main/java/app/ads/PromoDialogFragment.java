/*
 * Promo dialog fragment. For variants 0 and 1, onCreateDialog fills dialog_promo from the
 * RuleRecord in data and wires Go and Cancel listeners. The dialog cannot be closed by BACK or by
 * touching outside, and Cancel starts disabled until onStart hands it to a RefreshTask 2.5 s
 * later. createRecord turns a button press into a PromoRecord tied to the invoice in holder. Any
 * other variant returns a supplied dialog or a lazily built empty one, and variant 2 forwards
 * cancels to its listener. Set data, cancelListener and holder before the dialog is shown.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.carrier.DialogActionListener;
import app.promo.RuleRecord;
import promo.PromoRecord;

import entries.InvoiceEntry;

import tw.com.quaderix.invoice.R;

import task.RefreshTask;

import app.invoice.AdLifecycleHelper;
import app.invoice.ImageLoader;

import java.util.Objects;

/**
 * DialogFragment whose role depends on the variant. Variants 0 and 1 show a promo dialog and any
 * other value wraps a supplied Dialog. The untyped fields change meaning with the variant: data is
 * the RuleRecord or the Dialog, cancelListener is the tag String or an OnCancelListener, and holder
 * is the InvoiceEntry or a fallback Dialog.
 */
public final class PromoDialogFragment extends DialogFragment {
    public Object data;
    public Object cancelListener;
    public Object holder;
    public final int variant;

    public PromoDialogFragment(int i) {
        this.variant = i;
    }

    /**
     * Builds the log record for a press. id and url come from the arguments, and tag is
     * cancelListener cast to String. Any action other than "cancel" is stored as "go", and a null
     * action throws. An Exception in the digest block, including a null holder, is caught and
     * printed, and the record is still returned with count 0 and digest and extra left unset.
     */
    public final PromoRecord createRecord(String str, String str2, String str3) {
        switch (this.variant) {
            case 0:
                PromoRecord promoRecord = new PromoRecord();
                promoRecord.id = str;
                promoRecord.url = str2;
                promoRecord.note = "";
                promoRecord.tag = (String) this.cancelListener;
                promoRecord.time = AdLifecycleHelper.currentUtcTimestamp();
                if (str3.equals("cancel")) {
                    promoRecord.action = "cancel";
                } else {
                    promoRecord.action = "go";
                }
                // Kind "s" marks variant 0, whose digest source is the two QR halves joined.
                promoRecord.kind = "s";
                try {
                    promoRecord.digest = AdLifecycleHelper.doubleBase64Encode(((InvoiceEntry) this.holder).invoice.qrLeft + ((InvoiceEntry) this.holder).invoice.qrRight);
                    // TextUtils.isEmpty is true for null or "", so missing details give an empty
                    // extra.
                    if (TextUtils.isEmpty(((InvoiceEntry) this.holder).invoice.details)) {
                        promoRecord.extra = "";
                    } else {
                        promoRecord.extra = AdLifecycleHelper.doubleBase64Encode(((InvoiceEntry) this.holder).invoice.details);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                promoRecord.count = 0;
                return promoRecord;
            default:
                PromoRecord promoRecord2 = new PromoRecord();
                promoRecord2.id = str;
                promoRecord2.url = str2;
                promoRecord2.note = "";
                promoRecord2.tag = (String) this.cancelListener;
                promoRecord2.time = AdLifecycleHelper.currentUtcTimestamp();
                if (str3.equals("cancel")) {
                    promoRecord2.action = "cancel";
                } else {
                    promoRecord2.action = "go";
                }
                // Kind "c" marks every variant other than 0, whose digest is built from invoice
                // number, date, amount and card number.
                promoRecord2.kind = "c";
                try {
                    String str4 = ((InvoiceEntry) this.holder).invoice.invNum;
                    String str5 = ((InvoiceEntry) this.holder).invoice.invDateTw;
                    // amount is narrowed to int before hex conversion. Negative values always give
                    // eight hex digits.
                    str2 = Integer.toHexString((int) ((InvoiceEntry) this.holder).invoice.amount);
                    // Left-pads to eight hex digits, so amount 255 becomes "000000ff".
                    while (str2.length() < 8) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("0");
                        stringBuilder.append(str2);
                        str2 = stringBuilder.toString();
                    }
                    // The digest source is the invoice number, the ROC date, the eight hex digits,
                    // "_" and the card number. "AB12345678", "1130105", amount 255 and card
                    // "/ABC1234" give "AB123456781130105000000ff_/ABC1234".
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(str4);
                    stringBuilder2.append(str5);
                    stringBuilder2.append(str2);
                    stringBuilder2.append("_");
                    stringBuilder2.append(((InvoiceEntry) this.holder).invoice.cardNo);
                    promoRecord2.digest = AdLifecycleHelper.doubleBase64Encode(stringBuilder2.toString());
                    if (TextUtils.isEmpty(((InvoiceEntry) this.holder).invoice.details)) {
                        promoRecord2.extra = "";
                    } else {
                        promoRecord2.extra = AdLifecycleHelper.doubleBase64Encode(((InvoiceEntry) this.holder).invoice.details);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                promoRecord2.count = 0;
                return promoRecord2;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.variant) {
            case 2:
                // Variant 2 hands the cancel only to its listener and skips super.onCancel; with a
                // null listener the cancel does nothing here.
                if (((DialogInterface.OnCancelListener) this.cancelListener) != null) {
                    ((DialogInterface.OnCancelListener) this.cancelListener).onCancel(dialogInterface);
                    break;
                }
                break;
            default:
                super.onCancel(dialogInterface);
                break;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        switch (this.variant) {
            case 0: {
                // onCreate runs again from here. setRetainInstance(true) keeps this instance, with
                // its data, tag and holder fields, across configuration changes.
                onCreate(bundle);
                setRetainInstance(true);
                Activity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_promo, null);
                builder.setView(inflate);
                TextView textView = inflate.findViewById(R.id.txtTitle);
                TextView textView2 = inflate.findViewById(R.id.txtDesc);
                ImageView imageView = inflate.findViewById(R.id.imgMain);
                Button button = inflate.findViewById(R.id.btnCancel);
                Button button2 = inflate.findViewById(R.id.btnGo);
                textView.setText(((RuleRecord) this.data).title);
                textView2.setText(((RuleRecord) this.data).description);
                button2.setText(((RuleRecord) this.data).buttonText);
                activity = getActivity();
                // ImageLoader fetches imageUrl into imgMain; the text fields are already set.
                new ImageLoader(activity).displayImage(((RuleRecord) this.data).imageUrl, imageView);
                AlertDialog alertDialog = builder.create();
                RuleRecord promoInfo = (RuleRecord) this.data;
                // Go gets PromoButtonClick variant 0, which logs "go" and opens the URL. Cancel
                // gets variant 1, which logs "cancel" and cancels the dialog.
                button2.setOnClickListener(new PromoButtonClick(this, promoInfo, alertDialog, 0));
                button.setOnClickListener(new PromoButtonClick(this, promoInfo, alertDialog, 1));
                // Cancel cannot be pressed when the dialog appears; onStart passes this button to
                // a RefreshTask posted 2500 ms later.
                button.setEnabled(false);
                // With outside touches ignored and BackKeyListener consuming BACK, the two buttons
                // are the only way to close the dialog.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setOnKeyListener(new BackKeyListener(0));
                return alertDialog;
            }
            case 1: {
                onCreate(bundle);
                setRetainInstance(true);
                Activity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_promo, null);
                builder.setView(inflate);
                TextView textView = inflate.findViewById(R.id.txtTitle);
                TextView textView2 = inflate.findViewById(R.id.txtDesc);
                ImageView imageView = inflate.findViewById(R.id.imgMain);
                Button button = inflate.findViewById(R.id.btnCancel);
                Button button2 = inflate.findViewById(R.id.btnGo);
                textView.setText(((RuleRecord) this.data).title);
                textView2.setText(((RuleRecord) this.data).description);
                button2.setText(((RuleRecord) this.data).buttonText);
                activity = getActivity();
                new ImageLoader(activity).displayImage(((RuleRecord) this.data).imageUrl, imageView);
                AlertDialog alertDialog = builder.create();
                RuleRecord promoInfo2 = (RuleRecord) this.data;
                // Same layout and locking as variant 0, but both buttons are handled by
                // DialogActionListener, and onStart uses RefreshTask code 4 instead of 3.
                button2.setOnClickListener(new DialogActionListener(this, promoInfo2, alertDialog, 0));
                button.setOnClickListener(new DialogActionListener(this, promoInfo2, alertDialog, 1));
                button.setEnabled(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setOnKeyListener(new BackKeyListener(1));
                return alertDialog;
            }
            default: {
                Dialog dialog = (Dialog) this.data;
                // With no supplied dialog, the fragment stops showing itself as a dialog. It
                // returns holder, creating an empty AlertDialog once; requireNonNull throws if the
                // fragment has no activity.
                if (dialog == null) {
                    setShowsDialog(false);
                    if (((Dialog) this.holder) == null) {
                        Activity activity = getActivity();
                        Objects.requireNonNull(activity);
                        this.holder = new AlertDialog.Builder(activity).create();
                    }
                    dialog = (Dialog) this.holder;
                }
                return dialog;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (this.variant) {
            case 0:
                super.onStart();
                // The button is looked up in the created dialog, so this needs super.onStart to
                // have run. new Handler() binds to the calling thread's looper, so the task runs
                // on that thread.
                Button button = getDialog().findViewById(R.id.btnCancel);
                new Handler().postDelayed(new RefreshTask(3, this, button), 2500);
                return;
            case 1:
                super.onStart();
                Button button2 = getDialog().findViewById(R.id.btnCancel);
                new Handler().postDelayed(new RefreshTask(4, this, button2), 2500);
                return;
            default:
                super.onStart();
                return;
        }
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        // Every variant simply delegates to DialogFragment.show.
        switch (this.variant) {
            case 2:
                super.show(fragmentManager, str);
                return;
            default:
                super.show(fragmentManager, str);
                return;
        }
    }
}
