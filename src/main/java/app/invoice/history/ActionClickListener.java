/*
 * Handles clicks in two modes chosen by action. Mode 0 opens a detail screen for the Invoice held
 * in target, started from the context of the InvoiceListAdapter held in context. Any other value
 * cancels the Dialog held in target. The types that context and target must have depend on action,
 * and a mismatch fails with a ClassCastException only when the view is clicked.
 */
package app.invoice.history;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import model.Invoice;

import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.carrier.CarrierDetailActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object context;
    public final int action;

    public ActionClickListener(int action, Object context, Object target) {
        this.action = action;
        this.context = context;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Bundle bundle = new Bundle();
                Invoice invoice = (Invoice) this.target;
                // An invoice with an empty or null card number is opened on the invoice detail
                // screen by number, date and random number. One with a card number goes to the
                // carrier detail screen, which gets the card number in place of the random number.
                if (TextUtils.isEmpty(invoice.cardNo)) {
                    bundle.putBoolean("FROM_HISTORY", true);
                    bundle.putString("INV_NUM", invoice.invNum);
                    bundle.putString("INV_DATE_TW", invoice.invDateTw);
                    bundle.putString("INV_RAND_NUM", invoice.randomNumber);
                    InvoiceListAdapter invoiceListAdapter = (InvoiceListAdapter) this.context;
                    Intent intent = new Intent(invoiceListAdapter.context, InvoiceDetailActivity.class);
                    intent.putExtras(bundle);
                    invoiceListAdapter.context.startActivity(intent);
                    return;
                }
                // Both branches put FROM_HISTORY, the number and the date in the extras; only the
                // fourth extra and the target activity differ.
                bundle.putBoolean("FROM_HISTORY", true);
                bundle.putString("INV_NUM", invoice.invNum);
                bundle.putString("INV_DATE_TW", invoice.invDateTw);
                bundle.putString("INV_CARDNO", invoice.cardNo);
                InvoiceListAdapter invoiceListAdapter2 = (InvoiceListAdapter) this.context;
                Intent intent2 = new Intent(invoiceListAdapter2.context, CarrierDetailActivity.class);
                intent2.putExtras(bundle);
                invoiceListAdapter2.context.startActivity(intent2);
                return;
            default:
                ((Dialog) this.target).cancel();
                return;
        }
    }
}
