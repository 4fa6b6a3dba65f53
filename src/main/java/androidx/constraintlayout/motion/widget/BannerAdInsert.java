package androidx.constraintlayout.motion.widget;

import bannerad.BannerAd;
import bannerad.BannerAdDao;

import com.google.android.gms.internal.ads.fn1;

/**
 * The app's own runnable: kind 18 stores a fetched banner ad through the
 * banner-ad repository (BannerAdTarget).
 */
public final class BannerAdInsert implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public BannerAdInsert(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        ((BannerAdDao) ((fn1) b).a).insert((BannerAd) c);
    }
}
