/*
 * Feeds the lottery pager one new PrizeFragment per page. The page count is read from the owning
 * LottoActivity's pageCount field, and each fragment receives its page index under
 * "section_number".
 */
package tw.com.quaderix.invoice.lotto;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class LottoPagerAdapter extends FragmentPagerAdapter {
    public final LottoActivity activity;

    public LottoPagerAdapter(LottoActivity lottoActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = lottoActivity;
    }

    @Override
    public final int getCount() {
        // Read on every call, so the count follows the activity's current field value.
        return this.activity.pageCount;
    }

    @Override
    public final Fragment getItem(int i) {
        Fragment prizeFragment = new LottoActivity.PrizeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", i);
        prizeFragment.setArguments(bundle);
        return prizeFragment;
    }
}
