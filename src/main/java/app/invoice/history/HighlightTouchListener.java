/*
 * Shades a touched list row grey on press and makes it transparent on release or cancel. It
 * returns false for every event, so the row's click and long-click listeners still receive the
 * touch.
 */
package app.invoice.history;

import android.graphics.Color;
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
        // Handling cancel clears the highlight when a scroll takes over the touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The colour is read from the adapter's context each time the row is pressed.
            view.setBackgroundColor(this.owner.context.getResources().getColor(R.color.history_item_ontouch_lightgrey));
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundColor(Color.TRANSPARENT);
            return false;
        }
        return false;
    }
}
