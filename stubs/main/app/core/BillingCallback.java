// Stand-in for a Flurry SDK internal: a caller waiting for the billing service.
package app.core;

import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

public class BillingCallback {
    public PurchaseResultListener listener;
    public Context context;
    public String productId;

    public void onResult(int code, IInAppBillingService service) {
    }
}
