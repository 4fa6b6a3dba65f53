/*
 * Runnable that reports a billing lookup to the listener held by a BillingCallback. For action 0
 * it queries the given service for the callback's product and passes the found PurchaseInfo on.
 * Any other action reports null under the same action code.
 */
package app.core;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

public final class BillingQueryTask implements Runnable {

    public final BillingCallback owner;
    public final int action;
    public final IInAppBillingService service;

    public BillingQueryTask(BillingCallback billingCallback, int action, IInAppBillingService iInAppBillingService) {
        this.owner = billingCallback;
        this.action = action;
        this.service = iInAppBillingService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BillingCallback billingCallback = this.owner;
        PurchaseResultListener listener = billingCallback.listener;
        int action = this.action;
        if (action == 0) {
            IInAppBillingService iInAppBillingService = this.service;
            // The context and product id are read from the callback when the task runs, not when
            // it is built.
            Context context = billingCallback.context;
            String productId = billingCallback.productId;
            // Looks up in-app purchases first, then subscriptions.
            PurchaseInfo purchase = BillingHelper.query(iInAppBillingService, context, "inapp", productId);
            // The subscription query runs only if the in-app query returned null. If both return
            // null, the listener receives null.
            listener.onResult(action, purchase == null ? BillingHelper.query(iInAppBillingService, context, "subs", productId) : purchase);
        } else {
            listener.onResult(action, null);
        }
    }
}
