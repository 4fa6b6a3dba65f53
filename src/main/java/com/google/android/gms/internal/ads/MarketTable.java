package com.google.android.gms.internal.ads;

import merchant.MarketInfo;

/**
 * The store-style table, looked up by seller id, by market number or by seller name. The project
 * carries no entries, so every lookup finds none and the screens keep the seller's own name.
 */
public final class MarketTable {

    public final MarketInfo findBySellerId(String sellerId) {
        return null;
    }

    public static MarketInfo findByMarket(int market) {
        return null;
    }

    public static MarketInfo findBySellerName(String sellerName) {
        return null;
    }
}
