package tw.com.quaderix.invoice.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.invoice.history.RecyclerDataObserver;

public class SimpleRecyclerView extends RecyclerView {
    public static final int DEFAULT_VISIBILITY = 0;
    public View emptyView;

    public final RecyclerDataObserver emptyViewObserver;

    public SimpleRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.emptyViewObserver = new RecyclerDataObserver(this);
    }

    // Shows the empty view in place of the list while the adapter has no items.
    public final void updateEmptyViewVisibility() {
        if (this.emptyView == null || getAdapter() == null) {
            return;
        }
        boolean empty = getAdapter().getItemCount() == 0;
        this.emptyView.setVisibility(empty ? 0 : 8);
        setVisibility(empty ? 8 : DEFAULT_VISIBILITY);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        Adapter adapter2 = getAdapter();
        RecyclerDataObserver recyclerDataObserver = this.emptyViewObserver;
        if (adapter2 != null) {
            getAdapter().unregisterAdapterDataObserver(recyclerDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(recyclerDataObserver);
        }
        super.setAdapter(adapter);
        updateEmptyViewVisibility();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
