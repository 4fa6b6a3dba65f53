/*
 * Starts WebviewActivity for the help page, passing a fixed page address as the url extra and the
 * help preference title as the title extra.
 */
package settings;

import android.content.Intent;

import androidx.preference.Preference;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.web.WebviewActivity;

public final class HelpClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public HelpClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // getContext is null once the fragment is detached, so this must run while it is attached.
        Intent intent = new Intent(fragment.getContext(), WebviewActivity.class);
        intent.putExtra("url", "https://www.help-site.example");
        intent.putExtra("title", fragment.getString(R.string.pref_app_pref_title_help));
        fragment.startActivity(intent);
        return false;
    }

}
