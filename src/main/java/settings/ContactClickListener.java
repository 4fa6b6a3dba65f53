/*
 * Shows InfoDialogFragment, built with argument 1, under the tag contact_us when the contact
 * preference is clicked.
 */
package settings;

import androidx.preference.Preference;

import app.invoice.history.InfoDialogFragment;

public final class ContactClickListener implements Preference.OnPreferenceClickListener {

   public final SettingsFragment fragment;

   public ContactClickListener(SettingsFragment settingsFragment) {
      this.fragment = settingsFragment;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      new InfoDialogFragment(1).show(this.fragment.getActivity().getFragmentManager(), "contact_us");
      // Returning false leaves the click unhandled here, so the preference's default click
      // handling still runs.
      return false;
   }

}
