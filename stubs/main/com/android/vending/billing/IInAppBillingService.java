// Stand-in for the Play billing AIDL service: every query answers that nothing is purchased.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public interface IInAppBillingService {
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    final class Stub {
        public static IInAppBillingService asInterface(IBinder binder) {
            return (apiVersion, packageName, type, continuationToken) -> {
                Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", 0);
                owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                return owned;
            };
        }
    }
}
