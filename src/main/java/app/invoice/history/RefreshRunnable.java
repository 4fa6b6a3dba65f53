package app.invoice.history;

public final class RefreshRunnable implements Runnable {
    public final androidx.emoji2.text.InvoiceTableObserver holder;

    public RefreshRunnable(androidx.emoji2.text.InvoiceTableObserver holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        InvoiceListFragment owner = (InvoiceListFragment) holder.fragment;

        owner.adapter.notifyDataSetChanged();
        owner.items.clear();

        // When filtered is set, the last filterBy result is shown again instead of reloading the
        // period from the store.
        if (owner.filtered) {
            owner.items.addAll(owner.filteredItems);
        } else {
            owner.items.addAll(owner.loadItems());
        }

        owner.adapter.notifyDataSetChanged();
    }
}
