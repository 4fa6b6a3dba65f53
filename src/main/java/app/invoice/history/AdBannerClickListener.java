/*
 * Opens the banner ad's link with a view intent for that URI and logs an ad click event first. An
 * empty or null link makes the click do nothing.
 */
package app.invoice.history;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import bannerad.BannerAd;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;

public final class AdBannerClickListener implements View.OnClickListener {
    public final BannerAd ad;

    public AdBannerClickListener(BannerAd bannerAd) {
        this.ad = bannerAd;
    }

    @Override
    public final void onClick(View view) {
        String str = this.ad.link;
        if (!TextUtils.isEmpty(str)) {
            FlurryEvent.Params params = new FlurryEvent.Params().putString(FlurryEvent.Param.AD_TYPE, "Banner")
                    .putString("Ad_Placement", "InvoiceListFragment").putString("Ad_Link", str)
                    .putString("Ad_Owner", "Acme_Partner");
            FlurryAgent.logEvent(FlurryEvent.AD_CLICK, params);
            // The event is logged before startActivity, so it is recorded even if no activity
            // handles the link and the start throws.
            view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
        }
    }
}
