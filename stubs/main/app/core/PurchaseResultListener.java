// Stand-in for a Flurry SDK internal: the listener of a purchase query.
package app.core;

public interface PurchaseResultListener {
    void onResult(int action, PurchaseInfo purchase);
}
