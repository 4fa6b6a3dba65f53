/*
 * Each time the sound switch changes, mirrors it into the preferences_play_beep flag of a
 * preferences file separate from the one SettingsFragment uses.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import tw.com.quaderix.invoice.InvoiceApplication;

public final class SoundChangeListener implements Preference.OnPreferenceChangeListener {

    public final SwitchPreference preference;

    public SoundChangeListener(SwitchPreference switchPreference) {
        this.preference = switchPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SharedPreferences.Editor edit = InvoiceApplication.getInstance().getApplicationContext().getSharedPreferences("tw.com.quaderix.invoice.sdk", Context.MODE_PRIVATE).edit();
        // The change listener runs before the switch takes its new state, so isChecked still holds
        // the old value and the stored flag is its inverse: switching on from off writes true.
        if (this.preference.isChecked()) {
            edit.putBoolean("preferences_play_beep", false);
            edit.commit();
        } else {
            edit.putBoolean("preferences_play_beep", true);
            edit.commit();
        }
        // Returning true lets the switch accept the change and save its own value.
        return true;
    }

}
