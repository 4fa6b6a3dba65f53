/*
 * Logs a MobileAds debug line when ads initialization completes, naming the screen that the
 * variant selects; the status argument is not read.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteLogger implements OnInitializationCompleteListener {
    public final int variant;

    public InitCompleteLogger(int i) {
        this.variant = i;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Only 0, 1 and 2 are matched; every other variant, including negative ones, logs
        // LottoActivity.
        switch (this.variant) {
            case 0:
                Log.d("MobileAds", "successful, InvoiceDetailActivity");
                return;
            case 1:
                Log.d("MobileAds", "successful, MainNavActivity");
                return;
            case 2:
                Log.d("MobileAds", "successful, CarrierDetailActivity");
                return;
            default:
                Log.d("MobileAds", "successful, LottoActivity");
                return;
        }
    }
}
