/*
 * Wraps one banner ad as a list row of type 2, drawn as a banner.
 */
package app.invoice.history;

import bannerad.BannerAd;

public final class BannerItem implements ListItem {

    public final BannerAd bannerAd;

    public BannerItem(BannerAd banner) {
        this.bannerAd = banner;
    }

    @Override
    public int getType() {
        return 2;
    }
}
