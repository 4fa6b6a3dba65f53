package app.invoice.history;

/**
 * The list filter behind InvoiceListAdapter.itemFilter; FilterToggleClickListener casts it to
 * InvoiceListFragment to call filterBy.
 */
public interface ItemFilter {
}
