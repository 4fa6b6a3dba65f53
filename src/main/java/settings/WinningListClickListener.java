/*
 * Starts LottoActivity from the fragment's context when the winning list preference is clicked.
 */
package settings;

import android.content.Intent;

import androidx.preference.Preference;

import tw.com.quaderix.invoice.lotto.LottoActivity;

public final class WinningListClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public WinningListClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        this.fragment.startActivity(new Intent(this.fragment.getContext(), LottoActivity.class));
        // Returning false leaves the click unhandled here, so the preference's default click
        // handling still runs.
        return false;
    }

}
