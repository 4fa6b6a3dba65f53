/*
 * Carries out the choice made in InfoDialogFragment's dialog. Mode 1 looks up the paper invoice
 * held in the fragment's payload by number, date and random number and marks it deleted. Every
 * other mode does nothing.
 */
package app.invoice.history;

import android.content.DialogInterface;

import app.invoice.data.InvoiceStore;
import model.Invoice;
import entries.InvoiceEntry;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final InfoDialogFragment owner;
    public final int which;

    public DialogClickListener(InfoDialogFragment infoDialogFragment, int which) {
        this.which = which;
        this.owner = infoDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 1:
                InvoiceEntry entry = InvoiceStore.findPaperInvoice(((Invoice) this.owner.payload).invNum, ((Invoice) this.owner.payload).invDateTw, ((Invoice) this.owner.payload).randomNumber);
                if (entry != null) {
                    // The stored entry is flagged and saved, not removed. If no entry matches, the
                    // click is silently ignored.
                    entry.deleted = true;
                    InvoiceStore.updateInvoice(entry);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
