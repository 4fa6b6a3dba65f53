package app.invoice.history;

/**
 * Implemented by the activity that hosts InvoiceListFragment; HistoryScrollListener hides and
 * shows that activity's bottom navigation.
 */
public interface OnInvoiceListScrolledListener {
}
