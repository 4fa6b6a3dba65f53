// Stand-in for a Flurry SDK internal: an owned product.
package app.core;

public final class PurchaseInfo {
    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
