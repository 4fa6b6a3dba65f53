/*
 * Each time the vibrate switch changes, mirrors it into the preferences_vibrate flag of a
 * preferences file separate from the one SettingsFragment uses.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import tw.com.quaderix.invoice.InvoiceApplication;

public final class VibrateChangeListener implements Preference.OnPreferenceChangeListener {

    public final SwitchPreference preference;

    public VibrateChangeListener(SwitchPreference switchPreference) {
        this.preference = switchPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        SharedPreferences.Editor edit = InvoiceApplication.getInstance().getApplicationContext().getSharedPreferences("tw.com.quaderix.invoice.sdk", Context.MODE_PRIVATE).edit();
        // The change listener runs before the switch takes its new state, so isChecked still holds
        // the old value and the stored flag is its inverse: switching off from on writes false.
        if (this.preference.isChecked()) {
            edit.putBoolean("preferences_vibrate", false);
            edit.commit();
        } else {
            edit.putBoolean("preferences_vibrate", true);
            edit.commit();
        }
        // Returning true lets the switch accept the change and save its own value.
        return true;
    }

}
