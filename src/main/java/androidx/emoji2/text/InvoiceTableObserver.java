package androidx.emoji2.text;

import android.database.ContentObserver;
import android.os.Handler;

import app.invoice.history.RefreshRunnable;

/**
 * The app's own observer: kind 2 watches the invoice table for the
 * history list (fragment, an InvoiceListFragment) and posts its reload on the handler.
 */
public final class InvoiceTableObserver extends ContentObserver {
    public final int kind;
    public final Object fragment;
    public final Handler handler;

    public InvoiceTableObserver(Object fragment, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        handler.post(new RefreshRunnable(this));
    }
}
