package invoice.prize;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import tw.com.quaderix.invoice.lotto.LottoActivity;

/**
 * Clears the activity's interstitialAd once it has been dismissed or has failed to show, so the
 * same ad object is not shown again. A dismissed ad ends the close that showed it.
 */
public final class LottoAdCallback extends FullScreenContentCallback {
    public final LottoActivity activity;

    public LottoAdCallback(LottoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdClicked() {
        Log.d("ContentValues", "Ad was clicked.");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        Log.d("ContentValues", "Ad dismissed fullscreen content.");
        this.activity.interstitialAd = null;
        this.activity.finish();
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("ContentValues", "Ad failed to show fullscreen content.");
        this.activity.interstitialAd = null;
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdImpression() {
        Log.d("ContentValues", "Ad recorded an impression.");
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {
        Log.d("ContentValues", "Ad showed fullscreen content.");
    }
}
