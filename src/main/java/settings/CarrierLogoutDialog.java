/*
 * Builds the carrier logout confirmation dialog, with its title and message taken from string
 * resources. The confirm button is wired to LogoutConfirmListener, and the cancel button is
 * handled by PermissionDialogClick with code 6.
 */
package settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads.PermissionDialogClick;

import tw.com.quaderix.invoice.R;

public final class CarrierLogoutDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Activity activity = getActivity();
        // Opens the same private preferences file that SettingsFragment uses, so the confirm
        // listener clears the values that screen shows.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
        CharSequence title = getString(R.string.settings_carrier_logout_title);
        builder.setTitle(title);
        builder.setMessage(getString(R.string.settings_carrier_logout_message)).setPositiveButton(R.string.gen_confirm, new LogoutConfirmListener(this, sharedPreferences, activity)).setNegativeButton(R.string.gen_cancel, new PermissionDialogClick(this, 6));
        return builder.create();
    }

}
