// Stand-in for a Flurry SDK internal: the billing service connection and its purchase query.
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public final class BillingHelper {
    public static final Object lock = new Object();
    public static IInAppBillingService service;
    public static Object connectionState;
    public static ArrayList callbacks = new ArrayList();

    public static void setService(IInAppBillingService value) {
        service = value;
    }

    public static IInAppBillingService getService() {
        return service;
    }

    public static ArrayList getCallbacks() {
        return callbacks;
    }

    // The product is owned only when the service lists it among the purchases of the type.
    public static PurchaseInfo query(IInAppBillingService service, Context context, String type, String productId) {
        Bundle owned = service.getPurchases(3, context.getPackageName(), type, null);
        ArrayList items = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        return items != null && items.contains(productId) ? new PurchaseInfo(productId) : null;
    }
}
