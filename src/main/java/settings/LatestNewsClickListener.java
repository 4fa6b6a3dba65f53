/*
 * Starts WebviewActivity on a fixed news page address, passing that address as the url extra and
 * the latest news preference title as the title extra.
 */
package settings;

import android.content.Intent;

import androidx.preference.Preference;

import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.web.WebviewActivity;

public final class LatestNewsClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public LatestNewsClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.fragment.getContext(), WebviewActivity.class);
        intent.putExtra("url", "https://www.vendor.example/En/Info/einvoiceapp_android.html");
        intent.putExtra("title", this.fragment.getString(R.string.pref_app_pref_title_latest_news));
        this.fragment.startActivity(intent);
        // Returning false leaves the click unhandled by this listener, so the preference's default
        // click handling can still run.
        return false;
    }

}
