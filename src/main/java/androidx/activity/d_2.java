package androidx.activity;

/**
 * The app's own runnable under a shrinker's name: SyncTask hands it the banner-ad repository
 * (kind 15) on the database executor. Nothing in the project tells what it did with it, so it does
 * nothing.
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
