/*
 * Handles dialog clicks for three dialogs, choosing by the action code given at construction.
 * Action 0 saves a validation number, and action 1 saves a carrier card number and starts a
 * download. Any other code treats which as a list position, opening a web page or composing a
 * feedback email. Each branch casts host and extra to the types its own dialog passes in, so a
 * mismatched pair throws ClassCastException.
 */
package app.carrier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import app.invoice.history.InfoDialogFragment;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;
import app.util.StringUtils;
import app.login.CarrierLoginService;
import app.invoice.AdLifecycleHelper;
import logging.AppLogger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final Object host;
    public final Object extra;
    public final int action;

   /**
    * The parameter order is action, host, extra; for example, CardnoDialog passes (1, itself, its
    * EditText).
    */
   public DialogClickListener(int i, Object obj, Object obj2) {
      this.action = i;
      this.host = obj;
      this.extra = obj2;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {

      switch (this.action) {
          case 0: {
              final EditValidnoDialog f = (EditValidnoDialog) host;
              final Context c = InvoiceApplication.getInstance().getApplicationContext();
              // This is the same preferences file that DownloadProgressDialog later reads the
              // validation number from.
              SharedPreferences p =
                      c.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
              String t = ((EditText)extra).getText().toString();
              // Empty text is ignored: nothing is saved and no toast appears, though the dialog
              // still closes.
              if (!TextUtils.isEmpty(t)) {
                  SharedPreferences.Editor e = p.edit();
                  // The value is stored encoded so that DownloadProgressDialog's
                  // doubleBase64Decode can recover it, and commit writes synchronously before the
                  // toast.
                  e.putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(t));
                  e.commit();
                  Toast.makeText(f.getActivity().getApplicationContext(),
                          f.getString(R.string.edit_validno_dialog_done), Toast.LENGTH_LONG)
                          .show();
              }

            return;
          }

        case 1:
            AppLogger.log("on clicked");

            final CardnoDialog f2 = (CardnoDialog) host;
            final Context c2 = InvoiceApplication.getInstance().getApplicationContext();
            final SharedPreferences p2 =
                    c2.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
            // The text is upper-cased like the watcher's check but not trimmed, so surrounding
            // spaces are saved as typed.
            String t2 = ((EditText)extra).getText().toString().toUpperCase();
            if (!TextUtils.isEmpty(t2)) {
                final SharedPreferences.Editor e = p2.edit();
                e.putString("settings_carrier_cardno", t2);
                // commit finishes the write before startDownload is called, so the new number is
                // stored before the download starts.
                e.commit();

                AppLogger.log("開始下載...");

                CarrierLoginService.startDownload(null, false);
                Toast.makeText(f2.getActivity().getApplicationContext(),
                        f2.getString(R.string.carrier_login_loggingin), Toast.LENGTH_LONG)
                        .show();

            }
            return;


        default:
                  // Here which is the position of a tapped list item: 1 opens a web page and 0
                  // starts a feedback email, each through a chooser launched from the
                  // InfoDialogFragment host.
                  if (which == 1) {
          String url = "https://m.facebook.com/examplepage";
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          Intent chooser = Intent.createChooser(intent, null);

          final InfoDialogFragment f = (InfoDialogFragment) this.host;
          f.startActivity(chooser);
      } else if (which == 0) {
          final InfoDialogFragment f = (InfoDialogFragment) this.host;
          // payload is cast to String and used as the version, so a payload X gives a subject
          // ending in (Android vX).
          String subject = StringUtils.buildString(new StringBuilder("發票+ 使用意見回饋 (Android v"), (String) f.payload, ")");
          String lineSeparator = System.getProperty("line.separator");
          // extra is a SharedPreferences here; a stored InvoiceID "abc" becomes I_abc, and with
          // none stored the ID falls back to A_ plus AdLifecycleHelper.installId.
          String inv_id = ((SharedPreferences)extra).getString("InvoiceID", "");
          if (TextUtils.isEmpty(inv_id)) {
              inv_id = "A_" + AdLifecycleHelper.installId;
          } else {
              inv_id = "I_" + inv_id;
          }

          // Three leading line breaks leave room for the user's message above a --- separator and
          // the device details.
          String p = lineSeparator + lineSeparator + lineSeparator + "---" + lineSeparator + "App Version: " + f.payload + lineSeparator + "Device: " + Build.MODEL + " " + Build.BRAND + lineSeparator + "OS: Android " + Build.VERSION.RELEASE + lineSeparator + "ID: " + inv_id;
          // A Debug: label goes on its own line after the device details.
          p = StringUtils.buildString(new StringBuilder(p),lineSeparator,"Debug:");

          Intent emailIntent = new Intent(Intent.ACTION_SEND);
          emailIntent.setType("text/message");
          emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@app.example"});
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
          emailIntent.putExtra(Intent.EXTRA_TEXT, p);
          emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

          Intent chooser = Intent.createChooser(emailIntent, null);
          f.startActivity(chooser);
      }
      return;
      }
   }
}
