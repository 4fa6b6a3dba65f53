/*
 * Dialog button handler for declining the ad. It logs a Flurry AD_SKIPPED event with the same
 * interstitial tags as the show handler, then finishes LottoActivity without showing anything.
 */
package invoice.prize;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;

import tw.com.quaderix.invoice.lotto.LottoActivity;

public final class AdSkipClickListener implements DialogInterface.OnClickListener {
    public final LottoActivity activity;

    public AdSkipClickListener(LottoActivity lottoActivity) {
        this.activity = lottoActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        FlurryAgent.logEvent(FlurryEvent.AD_SKIPPED, new FlurryEvent.Params()
                .putString(FlurryEvent.Param.AD_TYPE, "Interstitial")
                .putString("Ad_Placement", "LottoActivity")
                .putString("Ad_Owner", "AdMob"));

        // The show path also finishes the activity, but only once LottoAdCallback sees the ad
        // dismissed.
        this.activity.finish();
    }
}
