/*
 * Keeps a preference's summary text in step with its new value. List preferences show the chosen
 * entry's label, ringtone preferences show the ringtone's title, and other preferences show the
 * raw value unless it is a boolean string.
 */
package app.ads;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import tw.com.quaderix.invoice.R;

public final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            // findIndexOfValue returns -1 for a value that is not among the entry values, and in
            // that case the summary is cleared instead of indexing out of range.
            preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
        } else if (preference instanceof RingtonePreference) {
            if (TextUtils.isEmpty(stringValue)) {
                preference.setSummary(R.string.pref_ringtone_silent);
            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));
                if (ringtone == null) {
                    preference.setSummary(null);
                } else {
                    preference.setSummary(ringtone.getTitle(preference.getContext()));
                }
            }
        } else if (!stringValue.equals("true") && !stringValue.equals("false")) {
            preference.setSummary(stringValue);
        }
        // Returning true lets the framework store the new value.
        return true;
    }
}
