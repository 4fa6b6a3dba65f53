/*
 * Tells a SimpleRecyclerView to update its empty-view visibility whenever its adapter reports a
 * full data change. Only onChanged is overridden, so item-range notifications do not trigger the
 * update.
 */
package app.invoice.history;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.quaderix.invoice.history.SimpleRecyclerView;

public final class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
    public final SimpleRecyclerView recyclerView;

    public RecyclerDataObserver(SimpleRecyclerView view) {
        this.recyclerView = view;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        super.onChanged();
        this.recyclerView.updateEmptyViewVisibility();
    }
}
