package androidx.core.view;

/**
 * A runnable of the app: CarrierLoginTask keeps one (kind 2) as its progressRunnable but never
 * posts it, and it does nothing.
 */
public final class p_2 implements Runnable {
    public final Object a;
    public final int b;

    public p_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
    }
}
