/*
 * A RecyclerView that trades places with a separate empty view. setAdapter moves the single
 * emptyViewObserver, built around this view, from the old adapter to the new one and then
 * recomputes visibility. updateEmptyViewVisibility hides the list and shows the empty view when
 * the item count is zero, and does the reverse otherwise.
 */
package tw.com.quaderix.invoice.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.invoice.history.RecyclerDataObserver;

public class SimpleRecyclerView extends RecyclerView {
    public View emptyView;

    public final RecyclerDataObserver emptyViewObserver;

    public SimpleRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.emptyViewObserver = new RecyclerDataObserver(this);
    }

    // Shows the empty view in place of the list while the adapter has no items.
    public final void updateEmptyViewVisibility() {
        // Nothing can be decided until both an empty view and an adapter are set.
        if (this.emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering from the outgoing adapter first keeps the one observer from listening to
        // two adapters.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.emptyViewObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.emptyViewObserver);
        }
        super.setAdapter(adapter);
        // Recomputes at once so the views match the new adapter without waiting for a data change.
        updateEmptyViewVisibility();
    }

    /**
     * Only stores the view; visibility is applied on the next setAdapter or update call.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
