/*
 * Runs one background step for the invoice list, in a mode set by the constructor: the
 * one-argument form gives mode 0 and the marker form gives mode 1. Mode 0 passes the fragment's
 * ads object to the shared database executor. Mode 1 syncs the fragment's period through
 * CarrierLoginService when logged in. onPostExecute then stops the swipe refresh indicator on the
 * UI thread.
 */
package app.invoice.history;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.fn1;

import app.login.CarrierLoginService;
import tw.com.quaderix.invoice.provider.AppDatabase;

public final class SyncTask extends AsyncTask<Void, Void, Void> {
    // 0: hands the ads loader to the database executor, 1: syncs the period and ends the refresh
    public int mode;
    public final InvoiceListFragment owner;

    public SyncTask(InvoiceListFragment owner) {
        this(owner, 0);
    }

    public SyncTask(InvoiceListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * marker is ignored; it only selects mode 1.
     */
    public SyncTask(InvoiceListFragment owner, Object marker) {
        this(owner, 1);
    }

    @Override
    public final Void doInBackground(Void... params) {
        sync();
        return null;
    }

    public final void sync() {
        if (mode == 0) {
            fn1 ads = owner.ads;
            if (ads != null) {
                AppDatabase.databaseExecutor.execute(new androidx.activity.d_2(ads, 15));
            }
            return;
        }

        try {
            if (CarrierLoginService.isLoggedIn()) {
                CarrierLoginService.sync(owner.period, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mode == 1) {
            owner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
