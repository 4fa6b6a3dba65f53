package androidx.activity;

/**
 * A runnable of the app: SyncTask hands it the banner-ad repository (kind 15) on the database
 * executor, and it does nothing with it.
 */
public final class d_2 implements Runnable {
    public final Object a;
    public final int b;

    public d_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
    }
}
