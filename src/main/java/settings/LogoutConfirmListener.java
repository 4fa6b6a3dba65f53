/*
 * Logs the carrier out when the logout dialog is confirmed. It blanks the stored carrier settings
 * and deletes carrier-sourced invoices through the content provider. It then asks the carrier
 * widgets to refresh, rebuilds the settings screen and reports how many invoices were removed.
 * These steps run in that order on the calling thread.
 */
package settings;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.provider.ProviderUris;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierWidgetProvider;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final CarrierLogoutDialog dialog;
    public final SharedPreferences prefs;
    public final Activity activity;

    public LogoutConfirmListener(CarrierLogoutDialog carrierLogoutDialog, SharedPreferences sharedPreferences, Activity activity) {
        this.dialog = carrierLogoutDialog;
        this.prefs = sharedPreferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit = this.prefs.edit();
        // Keys are set to empty strings rather than removed; SettingsFragment reads them with an
        // empty default, so both cases read the same.
        edit.putString("settings_carrier_cardno", "");
        edit.putString("settings_carrier_validno", "");
        edit.putString("settings_carrier_mobile", "");
        edit.putString("settings_carrier_email", "");
        edit.putString("log_carrier_lastquerytime", "");
        edit.putString("error_carrier_settings", "");
        // commit writes synchronously, so the cleared values are saved before the settings screen
        // is rebuilt below.
        edit.commit();

        int i2 = 0;
        try {
            String[] selectionArgs = {"c", "w"};
            // Deletes the rows whose _DATASRC is c or w; the returned row count feeds the toast.
            i2 = InvoiceApplication.getInstance().getContentResolver().delete(ProviderUris.invoiceUri, "_DATASRC IN (?,?)", selectionArgs);
        } catch (Exception e) {
            // On failure i2 stays 0, so the toast reports zero rows and the rest of the logout
            // still runs.
            e.printStackTrace();
        }

        Intent intent = new Intent(this.activity, CarrierWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Passes every current widget ID of CarrierWidgetProvider, so each placed widget gets the
        // update request.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this.activity.getApplication()).getAppWidgetIds(new ComponentName(this.dialog.getActivity().getApplication(), CarrierWidgetProvider.class)));
        this.activity.sendBroadcast(intent);
        ((MainNavActivity) this.dialog.getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.main_nav_container, new SettingsFragment()).commit();

        // The message includes i2, the number of invoice rows deleted above.
        Toast.makeText(this.activity.getApplicationContext(), "共清除了" + i2 + "筆載具發票資料", Toast.LENGTH_LONG).show();
    }

}
