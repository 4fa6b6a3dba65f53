/*
 * Runs one of several background chores chosen by an integer type: 1 repairs stored invoice
 * periods, 0 does nothing, and any other value asks PrizeCache to fetch the prize list. Each
 * failure is reported to Flurry rather than thrown.
 */
package app.ads;

import android.os.AsyncTask;

import com.flurry.android.FlurryAgent;

import core.PrizeListSource;
import app.invoice.data.InvoiceStore;
import invoice.prize.PrizeCache;

public final class MainNavTask extends AsyncTask<Void, Void, Void> {
    public int type;

    public MainNavTask() {
        this(0);
    }

    public MainNavTask(int type) {
        this.type = type;
    }

    /**
     * The argument only selects this overload and is not stored; the task becomes type 2, the
     * prize-list fetch.
     */
    public MainNavTask(PrizeListSource source) {
        this(2);
    }

    /**
     * Any other reference argument, a boxed Integer included, selects this overload and yields
     * type 1, the period fix.
     */
    public MainNavTask(Object owner) {
        this(1);
    }

    public final void performTask() {
        switch (this.type) {
            case 0:
                break;
            case 1:
                try {
                    InvoiceStore.fixInvoicePeriods();
                    break;
                } catch (Exception ex2) {
                    FlurryAgent.onError("MainNavActivity.FixInvPeriodTask", ex2.getMessage(), ex2);
                    break;
                }
            default:
                try {
                    PrizeCache.getInstance().fetchPrizeList();
                } catch (Exception ex) {
                    FlurryAgent.onError("MainNavActivity.GetPrizeListTask", ex.getMessage(), ex);
                }
                return;
        }
    }

    @Override
    public final Void doInBackground(Void... test) {
        performTask();
        return null;
    }
}
