/*
 * Holds one invoice row's text views and banner image so the list adapter can fill that row.
 */
package app.invoice.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one row of invoice_list_item, set by InvoiceListAdapter.onCreateViewHolder.
 */
public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView lottoResult;
    public TextView invNum;
    public TextView invDate;
    public TextView amount;
    public TextView sellerName;
    public TextView carrier;
    public ImageView banner;

    /**
     * Only hands the row view to RecyclerView.ViewHolder, so every field stays null until
     * something else assigns it.
     */
    public InvoiceViewHolder(View view) {
        super(view);
    }
}
