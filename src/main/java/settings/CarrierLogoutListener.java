/*
 * Answers a change to the carrier logout preference by showing CarrierLogoutDialog under the tag
 * carrier_reset.
 */
package settings;

import androidx.preference.Preference;

public final class CarrierLogoutListener implements Preference.OnPreferenceChangeListener {

    public final SettingsFragment fragment;

    public CarrierLogoutListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        new CarrierLogoutDialog().show(this.fragment.getActivity().getFragmentManager(), "carrier_reset");
        // Returning false rejects the change, so the preference keeps its old value and only the
        // dialog acts.
        return false;
    }

}
