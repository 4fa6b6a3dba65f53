/*
 * Hides the host activity's bottom navigation while the invoice list scrolls down and shows it
 * again once scrolling stops. The fragment's scrollListener field is cast to MainNavActivity, so
 * it must hold that activity.
 */
package app.invoice.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.quaderix.invoice.MainNavActivity;

public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
	
    public final InvoiceListFragment fragment;
    
    public HistoryScrollListener(InvoiceListFragment fragment){
        
        this.fragment = fragment;
    }
    
    @Override
    public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
        super.onScrolled(mRecyclerView, dx, dy);
        // hide the bottom navigation while scrolling down
        if (dy > 0) {
            ((MainNavActivity) fragment.scrollListener).bottomNav.setVisibility(View.GONE);
        } 
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state brings the bar back; dragging and settling leave it as onScrolled
        // set it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ((MainNavActivity) fragment.scrollListener).bottomNav.setVisibility(View.VISIBLE);
        }
    }
	
}
