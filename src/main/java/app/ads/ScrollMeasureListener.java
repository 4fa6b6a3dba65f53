/*
 * Global-layout callback that measures a detail screen's scroll view once it is laid out. It
 * stores the width and content height on the activity, asks that activity to add a banner or a
 * border of that size, and then unregisters itself.
 */
package app.ads;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import tw.com.quaderix.invoice.InvoiceDetailActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierDetailActivity;

public final class ScrollMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int variant;
    public final AppCompatActivity activity;

    public ScrollMeasureListener(AppCompatActivity appCompatActivity, int i) {
        this.variant = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int i;
        ScrollView scrollView;
        ViewTreeObserver view;
        switch (this.variant) {
            case 0:
                InvoiceDetailActivity invoiceDetailActivity = (InvoiceDetailActivity) this.activity;
                scrollView = invoiceDetailActivity.findViewById(R.id.scroll);
                int measuredWidth = scrollView.getMeasuredWidth();
                int measuredHeight = scrollView.getMeasuredHeight();
                int i2 = 0;
                // The children's measured heights are summed to get the full scrollable content
                // height, not just the visible part.
                for (i = 0; i < scrollView.getChildCount(); i++) {
                    i2 += scrollView.getChildAt(i).getMeasuredHeight();
                }
                // The height is at least the viewport. Children totalling 500 in an 800 viewport
                // give 800, while 1200 stays 1200.
                if (i2 <= measuredHeight) {
                    i2 = measuredHeight;
                }
                invoiceDetailActivity.totalWidth = measuredWidth;
                invoiceDetailActivity.totalHeight = i2;
                invoiceDetailActivity.addBanner(measuredWidth, i2);
                view = scrollView.getViewTreeObserver();
                // Unregistering here makes the work run on the first layout pass only; later
                // layouts would otherwise add the banner again.
                view.removeGlobalOnLayoutListener(this);
                return;
            default:
                CarrierDetailActivity carrierDetailActivity = (CarrierDetailActivity) this.activity;
                scrollView = carrierDetailActivity.findViewById(R.id.scroll);
                int measuredWidth2 = scrollView.getMeasuredWidth();
                int measuredHeight2 = scrollView.getMeasuredHeight();
                int i3 = 0;
                for (i = 0; i < scrollView.getChildCount(); i++) {
                    i3 += scrollView.getChildAt(i).getMeasuredHeight();
                }
                if (i3 <= measuredHeight2) {
                    i3 = measuredHeight2;
                }
                carrierDetailActivity.viewWidth = measuredWidth2;
                carrierDetailActivity.viewHeight = i3;
                carrierDetailActivity.addBorder(measuredWidth2, i3);
                view = scrollView.getViewTreeObserver();
                view.removeGlobalOnLayoutListener(this);
                return;
        }
    }
}
