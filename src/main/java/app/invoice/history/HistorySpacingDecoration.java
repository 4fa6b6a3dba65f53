/*
 * Adds bottom padding below the last row of the invoice list, but only when the list holds more
 * rows than the screen height allows.
 */
package app.invoice.history;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.quaderix.invoice.R;

public final class HistorySpacingDecoration extends RecyclerView.ItemDecoration {

    public final InvoiceListFragment fragment;
    
    public HistorySpacingDecoration(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        int bottomSpace = fragment.getResources().getDimensionPixelSize(R.dimen.inv_list_last_item_bottom_padding);
        // Estimates rows per screen as screen height over the padding size, minus 3. For example,
        // 1920 px over 96 px gives 20 - 3 = 17, so the padding appears from 18 rows up. The
        // padding dimension must be nonzero, or the integer division throws.
        int rowCount = fragment.screenHeight/bottomSpace - 3;

        if (pos == RecyclerView.NO_POSITION) {
            // Not a valid position, so don't add extra spacing.
            return;
        }

        if (count > rowCount && pos == (parent.getAdapter().getItemCount() - 1)) {
            // Is last item
            // Add extra spacing.
            int space = fragment.getResources().getDimensionPixelSize(R.dimen.inv_list_last_item_bottom_padding);
            outRect.bottom = space;
        }
    }

}
