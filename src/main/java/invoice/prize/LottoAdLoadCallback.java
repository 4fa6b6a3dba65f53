/*
 * Receives the outcome of loading an interstitial. On success it stores the ad in
 * LottoActivity.interstitialAd. On failure it logs the error and clears that field, so the show
 * handler finds an ad there only after a successful load.
 */
package invoice.prize;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import tw.com.quaderix.invoice.lotto.LottoActivity;

public final class LottoAdLoadCallback extends InterstitialAdLoadCallback {
    public final LottoActivity activity;

    public LottoAdLoadCallback(LottoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("ContentValues", error.toString());
        this.activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        Log.i("ContentValues", "onAdLoaded");
    }
}
