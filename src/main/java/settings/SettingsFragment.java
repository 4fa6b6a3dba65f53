/*
 * Shows the app settings screen. onCreate loads the preference XML, wires click and change
 * listeners to each entry, and fills summaries from the app's private preferences file. Carrier
 * entries appear only when CarrierLoginService reports a login. The carrier status entry switches
 * between a normal display and an error display depending on the stored error_carrier_settings
 * text. The prefs and activity fields set in onCreate are shared with the listeners and with
 * onPause, so onCreate must run first.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.android.gms.internal.ads.ln;

import app.login.CarrierLoginService;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

import app.invoice.AdLifecycleHelper;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set in onCreate; StartPageChangeListener and ValidNoClickListener read and write settings
     * through this field.
     */
    public SharedPreferences prefs;
    /**
     * Whether ValidNoClickListener currently shows the stored validation number; false means the
     * masked placeholder is shown.
     */
    public boolean showValidNo = false;

    /**
     * Maps a stored start-page index to its name: 1 scan, 2 win, 3 carrier, 4 history. Any other
     * value, including the default 0, also gives the history name, the tab MainNavActivity opens.
     */
    public final String getStartPageName(int i) {
        String str = getString(R.string.pref_app_start_page_history);
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        str = getString(R.string.pref_app_start_page_history);
                    }
                } else {
                    str = getString(R.string.pref_app_start_page_carrier);
                }
            } else {
                str = getString(R.string.pref_app_start_page_win);
            }
        } else {
            str = getString(R.string.pref_app_start_page_scan);
        }
        return str;
    }

    /**
     * Left empty because onCreate loads the preference XML itself with addPreferencesFromResource.
     */
    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the screen calls updateCarrier only when no carrier error is stored; it relies
        // on activity having been set in onCreate.
        if (TextUtils.isEmpty(this.prefs.getString("error_carrier_settings", ""))) {
            CarrierLoginService.updateCarrier(activity, false, "");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with endTracking in onStop, so each start of tracking has a matching end.
        AdLifecycleHelper.startTracking(getActivity());
    }

    @Override
    public final void onStop() {
        super.onStop();
        AdLifecycleHelper.endTracking(getActivity());
    }

    /**
     * Host activity captured in onCreate and later passed to CarrierLoginService.updateCarrier in
     * onPause.
     */
    public FragmentActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key looked up below must exist in R.xml.pref_app, because findPreference returns
        // null for a missing key and the next call on it would throw.
        addPreferencesFromResource(R.xml.pref_app);
        this.prefs = InvoiceApplication.getInstance().getApplicationContext().getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        this.activity = getActivity();
        findPreference("pref_key_winning_list").setOnPreferenceClickListener(new WinningListClickListener(this));
        findPreference("pref_key_latest_news").setOnPreferenceClickListener(new LatestNewsClickListener(this));
        ListPreference listPreference = (ListPreference) findPreference("pref_key_start_page");
        // A start page that was never set reads as 0, which getStartPageName maps to the history
        // name.
        listPreference.setSummary(getStartPageName(this.prefs.getInt("settings_start_page", 0)));
        listPreference.setOnPreferenceChangeListener(new StartPageChangeListener(this, listPreference));
        SwitchPreference sound = (SwitchPreference) findPreference("pref_key_sound");
        SwitchPreference vibrate = (SwitchPreference) findPreference("pref_key_vibrate");
        // The sound and vibrate listeners write to their own preferences file, not to prefs.
        sound.setOnPreferenceChangeListener(new SoundChangeListener(sound));
        vibrate.setOnPreferenceChangeListener(new VibrateChangeListener(vibrate));
        PreferenceCategory carrierCategory = (PreferenceCategory) findPreference("pref_key_carrier_info");
        Preference prefMobile = findPreference("pref_key_carrier_mobile");
        Preference prefEmail = findPreference("pref_key_carrier_email");
        Preference prefValidNo = findPreference("pref_key_carrier_validno");
        Preference prefStatus = findPreference("pref_key_carrier_status");
        Preference prefReset = findPreference("pref_key_carrier_logout");
        // Registered as a change listener, not a click listener; CarrierLogoutListener rejects the
        // change and shows the dialog instead.
        prefReset.setOnPreferenceChangeListener(new CarrierLogoutListener(this));

        // When logged out, the whole carrier group is hidden. When logged in, it is shown and its
        // summaries are filled from the stored values.
        if (!CarrierLoginService.isLoggedIn()) {
            carrierCategory.setVisible(false);
            prefMobile.setVisible(false);
            prefEmail.setVisible(false);
            prefValidNo.setVisible(false);
            prefStatus.setVisible(false);
            prefReset.setVisible(false);
        } else {
            carrierCategory.setVisible(true);
            prefMobile.setVisible(true);
            prefEmail.setVisible(true);
            prefValidNo.setVisible(true);
            prefStatus.setVisible(true);
            prefReset.setVisible(true);
            // The mobile number goes through AdLifecycleHelper.doubleBase64Decode before display,
            // while the email is shown as stored.
            prefMobile.setSummary(AdLifecycleHelper.doubleBase64Decode(prefs.getString("settings_carrier_mobile", "")));
            prefEmail.setSummary(prefs.getString("settings_carrier_email", ""));
            prefValidNo.setOnPreferenceClickListener(new ValidNoClickListener(this, prefValidNo));
            // For example, card number AB12 gives the status title followed by (AB12); an empty
            // card number leaves empty parentheses.
            prefStatus.setTitle(getString(R.string.pref_app_pref_title_carrier_status) + " (" + prefs.getString("settings_carrier_cardno", "") + ")");

            String temp = prefs.getString("error_carrier_settings", "");
            String string = getString(R.string.settings_error_msg_prompt_user_to_click);
            if (!TextUtils.isEmpty(temp)) {
                // A non-empty error is combined by ln.s with the click prompt and a space, and
                // that result, not the raw error, is what the status summary shows.
                temp = ln.s(string, " ", temp);
            }

            // An empty error means normal status: the status text is shown in
            // carrier_status_normal and a click copies the card number. Otherwise the message is
            // shown in the error color and a click opens the validation number editor.
            if (TextUtils.isEmpty(temp)) {
                int color = getResources().getColor(R.color.carrier_status_normal);
                SpannableString spannableStatusNormal = new SpannableString(getString(R.string.carrier_status_normal));
                // The span covers the whole text, from 0 to its length, with no flags.
                spannableStatusNormal.setSpan(new ForegroundColorSpan(color), 0, spannableStatusNormal.length(), 0);
                prefStatus.setSummary(spannableStatusNormal);

                // The card number is read once here, so CopyCardNoClickListener copies this
                // snapshot.
                String cardNo = prefs.getString("settings_carrier_cardno", "");
                Context ctx = getContext();
                CopyCardNoClickListener onCardNoClicked = new CopyCardNoClickListener(ctx, cardNo);
                prefStatus.setOnPreferenceClickListener(onCardNoClicked);
            } else {
                int color = getResources().getColor(R.color.carrier_status_error);
                SpannableString spannableError = new SpannableString(temp);
                spannableError.setSpan(new ForegroundColorSpan(color), 0, spannableError.length(), 0);
                prefStatus.setSummary(spannableError);
                EditValidNoClickListener onErrorClicked = new EditValidNoClickListener(this);
                prefStatus.setOnPreferenceClickListener(onErrorClicked);
            }
        }

        PreferenceCategory prefVersion = (PreferenceCategory) findPreference("pref_key_app_version");
        // Stays empty if the package lookup throws; the version title then keeps its XML text, and
        // TextUtils.isEmpty also covers a null versionName.
        String versionName = "";
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo pInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.toString();
        }

        if (!TextUtils.isEmpty(versionName)) {
            // For versionName 2.5, the title becomes the app name followed by (v2.5).
            prefVersion.setTitle(getString(R.string.app_name) + " (v" + versionName + ')');
        }

        // The help and contact entries are wired for every user, whether logged in or not.
        Preference prefHelp = findPreference("pref_key_help");
        prefHelp.setOnPreferenceClickListener(new HelpClickListener(this));

        Preference prefContact = findPreference("pref_key_contact");
        prefContact.setOnPreferenceClickListener(new ContactClickListener(this));
    }

}
