/*
 * On a long press, shows InfoDialogFragment's delete dialog in mode 0 for this row's invoice,
 * passed under "INVOICE_HEADER". The dialog is shown through the platform fragment manager of the
 * activity hosting the adapter's listener fragment.
 */
package app.invoice.history;

import android.os.Bundle;
import android.view.View;

import model.Invoice;

public final class InvoiceLongClickListener implements View.OnLongClickListener {
    public final Invoice invoiceHeader;
    public final InvoiceListAdapter owner;

    public InvoiceLongClickListener(InvoiceListAdapter invoiceListAdapter, Invoice invoice) {
        this.owner = invoiceListAdapter;
        this.invoiceHeader = invoice;
    }

    @Override
    public final boolean onLongClick(View view) {
        InvoiceListFragment invoiceListFragment = (InvoiceListFragment) this.owner.mListener;
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INVOICE_HEADER", this.invoiceHeader);
        infoDialogFragment.setArguments(bundle);
        infoDialogFragment.show(invoiceListFragment.getActivity().getFragmentManager().beginTransaction(), "tag_longlclick_delete");
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
