/*
 * Opens EditValidnoDialog through the activity's support fragment manager, tagged
 * dialog_edit_validno, when the carrier status entry is clicked in its error state.
 */
package settings;

import app.carrier.EditValidnoDialog;

import androidx.preference.Preference;

public final class EditValidNoClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public EditValidNoClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new EditValidnoDialog().show(this.fragment.getActivity().getSupportFragmentManager(), "dialog_edit_validno");
        return false;
    }

}
