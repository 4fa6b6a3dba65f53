package app.provider;

import android.net.Uri;

import app.ads.ProviderAuthority;

public abstract class ProviderUris {
    /**
     * Taken from ProviderAuthority, so every URI built below shares that authority.
     */
    public static final String authority = ProviderAuthority.AUTHORITY;
    public static final Uri invoiceUri;
    public static final Uri prizeListUri;
    public static final Uri promosUri;
    public static final Uri promoLogUri;

    static {
        Uri.parse("content://" + authority + "/History");
        Uri.parse("content://" + authority + "/CommonData");
        Uri.parse("content://" + authority + "/TWeInvoice");
        invoiceUri = Uri.parse("content://" + authority + "/Invoice");
        Uri.parse("content://" + authority + "/Invoice");
        prizeListUri = Uri.parse("content://" + authority + "/PrizeList");
        promosUri = Uri.parse("content://" + authority + "/Promos");
        promoLogUri = Uri.parse("content://" + authority + "/PromoLog");
    }
}
