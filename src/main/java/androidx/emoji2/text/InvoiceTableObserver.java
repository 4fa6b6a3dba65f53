package androidx.emoji2.text;

import android.database.ContentObserver;
import android.os.Handler;

import app.invoice.history.RefreshRunnable;

/**
 * The app's own observer: kind 2 watches the invoice table for the
 * history list (b, an InvoiceListFragment) and posts its reload on the handler.
 */
public final class InvoiceTableObserver extends ContentObserver {
    public final int a;
    public final Object b;
    public final Handler c;

    public InvoiceTableObserver(Object b, Handler c, int a) {
        super(c);
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void onChange(boolean selfChange) {
        c.post(new RefreshRunnable(this));
    }
}
