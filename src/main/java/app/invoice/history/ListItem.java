package app.invoice.history;

/**
 * Implemented by each row kind in the history list. filterBy treats type 0 as an InvoiceItem.
 */
public interface ListItem {
    /**
     * @return it returns item type id
     */
    int getType();
}
