package app.invoice.history;

/**
 * The screen behind InvoiceListAdapter.mListener; InvoiceLongClickListener casts it to
 * InvoiceListFragment.
 */
public interface InvoiceListScreen {
}
