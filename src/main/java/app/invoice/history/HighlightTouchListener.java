package app.invoice.history;

import android.view.MotionEvent;
import android.view.View;

import tw.com.quaderix.invoice.R;

public final class HighlightTouchListener implements View.OnTouchListener {
    public final InvoiceListAdapter owner;

    public HighlightTouchListener(InvoiceListAdapter invoiceListAdapter) {
        this.owner = invoiceListAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL. Handling cancel clears the highlight
        // when a scroll takes over the touch.
        if (motionEvent.getAction() == 0) {
            view.setBackgroundColor(this.owner.context.getResources().getColor(R.color.history_item_ontouch_lightgrey));
        }
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            view.setBackgroundColor(0);
            // Returning false leaves click and long-click handling to run as usual.
            return false;
        }
        return false;
    }
}
