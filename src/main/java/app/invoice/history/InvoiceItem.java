/*
 * Wraps one invoice as a list row of type 0, drawn as an invoice.
 */
package app.invoice.history;

import model.Invoice;

public final class InvoiceItem implements ListItem {

    public final Invoice invoice;

    public InvoiceItem(Invoice invoice){
        this.invoice = invoice;
    }

    @Override
    public int getType() {
        return 0;
    }
}
