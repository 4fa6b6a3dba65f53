package app.invoice.history;

import android.os.AsyncTask;

import com.google.android.gms.internal.ads.fn1;

import tw.com.quaderix.invoice.provider.AppDatabase;

public final class SyncTask extends AsyncTask<Void, Void, Void> {
    // 0: hands the ads loader to the database executor
    public int mode;
    public final InvoiceListFragment owner;

    public SyncTask(InvoiceListFragment owner) {
        this(owner, 0);
    }

    public SyncTask(InvoiceListFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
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
        }
    }
}
