package androidx.constraintlayout.motion.widget;

import bannerad.BannerAd;
import bannerad.BannerAdDao;

import com.google.android.gms.internal.ads.fn1;

/**
 * The app's own runnable: kind 18 stores a fetched banner ad through the
 * banner-ad repository (BannerAdTarget).
 */
public final class BannerAdInsert implements Runnable {
    public final int kind;
    public final Object repository;
    public final Object bannerAd;

    public BannerAdInsert(int kind, Object repository, Object bannerAd) {
        this.kind = kind;
        this.repository = repository;
        this.bannerAd = bannerAd;
    }

    @Override
    public final void run() {
        ((BannerAdDao) ((fn1) repository).a).insert((BannerAd) bannerAd);
    }
}
