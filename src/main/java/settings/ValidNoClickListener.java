/*
 * On each click, switches the summary of the validation number preference between a placeholder
 * and the stored number. The current state is kept in SettingsFragment.showValidNo rather than in
 * this listener.
 */
package settings;

import androidx.preference.Preference;

import app.invoice.AdLifecycleHelper;

import tw.com.quaderix.invoice.R;

public final class ValidNoClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;
    public final Preference preference;

    public ValidNoClickListener(SettingsFragment settingsFragment, Preference preference) {
        this.fragment = settingsFragment;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String maskedDummyValidNo = this.fragment.getString(R.string.carrier_masked_value);

        // Toggles between the masked placeholder and the stored validation number
        this.fragment.showValidNo = !this.fragment.showValidNo;
        if (this.fragment.showValidNo) {
            // showValidNo starts false, so the first click shows the number after
            // doubleBase64Decode and the second restores the placeholder.
            maskedDummyValidNo = AdLifecycleHelper.doubleBase64Decode(this.fragment.prefs.getString("settings_carrier_validno", ""));
        }

        this.preference.setSummary(maskedDummyValidNo);
        // Returning false leaves default preference click handling in place.
        return false;
    }

}
