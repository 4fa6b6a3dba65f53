/*
 * A Glide target that receives a downloaded banner image, encodes it to PNG bytes and queues a
 * database insert of those bytes together with the ad metadata it was built with.
 * FetchBannerAdTask creates one per ad entry, so each instance carries a single ad's fields.
 */
package app.ads;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.internal.ads.fn1;

import java.io.ByteArrayOutputStream;

import bannerad.BannerAd;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.provider.AppDatabase;
import logging.AppLogger;
import androidx.constraintlayout.motion.widget.BannerAdInsert;

public final class BannerAdTarget extends SimpleTarget<Bitmap> {
    /**
     * These values go unchanged into the BannerAd row; startDate and endDate are the longs parsed
     * from the server's date strings.
     */
    public final String adId;
    public final long startDate;
    public final long endDate;
    public final int priority;
    public final String linkUrl;
    public final String imageUrl;

    public BannerAdTarget(String adId, long startDate, long endDate, int priority, String linkUrl, String imageUrl) {
        this.adId = adId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
        this.linkUrl = linkUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 is ignored and the stored bytes reproduce
        // the decoded bitmap exactly.
        resource.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] imageBuff = bos.toByteArray();
        BannerAd bannerAd = new BannerAd(this.adId, this.startDate, this.endDate, this.priority, this.linkUrl, this.imageUrl, imageBuff);
        // The insert is handed to the database executor, keeping the write off the main thread
        // where Glide delivers resources.
        AppDatabase.databaseExecutor.execute(new BannerAdInsert(18, new fn1(InvoiceApplication.getInstance().getApplicationContext(), 0), bannerAd));
        AppLogger.log("bannerAd is inserted?");
    }
}
