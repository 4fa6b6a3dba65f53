/*
 * Stores the start page chosen in the list as an int under settings_start_page and refreshes the
 * list summary to match.
 */
package settings;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

public final class StartPageChangeListener implements Preference.OnPreferenceChangeListener {

    public final SettingsFragment fragment;
    public final ListPreference preference;

    public StartPageChangeListener(SettingsFragment settingsFragment, ListPreference listPreference) {
        this.fragment = settingsFragment;
        this.preference = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Entry values must be integer strings: 3 is stored and shown as the carrier page name,
        // while a non-numeric value throws NumberFormatException.
        int parseInt = Integer.parseInt(obj.toString());
        SharedPreferences.Editor edit = this.fragment.prefs.edit();
        edit.putInt("settings_start_page", parseInt);
        edit.commit();
        this.preference.setSummary(this.fragment.getStartPageName(parseInt));
        // Returning true also lets the ListPreference save its own string value.
        return true;
    }

}
