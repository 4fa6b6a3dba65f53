/*
 * Dialog button handler that logs a Flurry AD_CLICK event tagged as an AdMob interstitial in
 * LottoActivity, then shows the activity's interstitial.
 */
package invoice.prize;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;

import tw.com.quaderix.invoice.lotto.LottoActivity;

public final class AdShowClickListener implements DialogInterface.OnClickListener {
    public final LottoActivity activity;

    public AdShowClickListener(LottoActivity lottoActivity) {
        this.activity = lottoActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        FlurryAgent.logEvent(FlurryEvent.AD_CLICK, new FlurryEvent.Params()
                .putString(FlurryEvent.Param.AD_TYPE, "Interstitial")
                .putString("Ad_Placement", "LottoActivity")
                .putString("Ad_Owner", "AdMob"));
        // This call depends on interstitialAd having been set by LottoAdLoadCallback.onAdLoaded,
        // since a failed load sets the field to null.
        this.activity.interstitialAd.show(this.activity);
    }
}
