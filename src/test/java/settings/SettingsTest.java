/*
 * Drives the settings tab of the real main activity under Robolectric: openSettings starts the
 * launcher activity and switches to the settings tab, click taps one preference and returns the
 * activity it launched, and storeCarrier seeds the carrier prefs before a start. The tests check
 * which screens and dialogs the preferences open, what they write to prefs, and how the carrier
 * block reacts to a stored carrier, a stored error and a logout.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Vector;

import app.invoice.AdLifecycleHelper;
import app.invoice.data.InvoiceStore;
import app.provider.ProviderUris;
import entries.InvoiceEntry;
import model.Invoice;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierWidgetProvider;
import tw.com.quaderix.invoice.lotto.LottoActivity;
import tw.com.quaderix.invoice.web.WebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  final Context app = RuntimeEnvironment.getApplication();
  /**
   * The app's own prefs file; the carrier keys and settings_start_page are read and written here.
   */
  final SharedPreferences prefs = app.getSharedPreferences("tw.com.quaderix.invoice", 0);
  /**
   * Set by each openSettings call and read by click, so click always looks at the activity started
   * last.
   */
  MainNavActivity activity;

  @Before public void servers() { // the start's tasks reach no server here
    for (String s : new String[] {"gov_api", "sync", "gov_web", "ad", "events", "seller"}) {
      System.setProperty("server." + s, "http://127.0.0.1:1");
    }
  }

  /**
   * Idling the main looper after the tab switch lets the fragment transaction run, so the
   * container holds the settings fragment when it is looked up.
   */
  private SettingsFragment openSettings() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    activity = Robolectric.buildActivity(MainNavActivity.class, launch).setup().get();
    activity.bottomNav.setSelectedItemId(R.id.navigation_settings);
    shadowOf(Looper.getMainLooper()).idle();
    return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_container);
  }

  /**
   * Returns the next activity the current activity started, or null when the click started none;
   * reading it also removes it from the shadow's queue, so each intent is seen once.
   */
  private Intent click(SettingsFragment f, String key) {
    f.findPreference(key).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(activity).getNextStartedActivity();
  }

  /**
   * The validation number and mobile are stored double-Base64 encoded, and commit writes
   * everything before the activity is built, so the carrier block sees them on its first draw.
   */
  private void storeCarrier(String error) {
    prefs.edit().putString("settings_carrier_cardno", "/ABC1234")
        .putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode("1234"))
        .putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode("0912345678"))
        .putString("error_carrier_settings", error).commit();
  }

  // J39: the settings tab opens the winning list and the web pages, stores the switches, shows
  // the version, and its contact list offers feedback mail or the web page.
  @Test public void settingsItemsOpenTheirScreens() {
    SettingsFragment f = openSettings();
    // No carrier is stored in this test, so the carrier block stays hidden.
    assertFalse(f.findPreference("pref_key_carrier_info").isVisible());
    assertEquals(LottoActivity.class.getName(), click(f, "pref_key_winning_list").getComponent().getClassName());
    assertEquals(f.getString(R.string.pref_app_pref_title_help), click(f, "pref_key_help").getStringExtra("title"));
    // The news intent is fed to a real WebviewActivity to check that its title and url extras
    // reach the window title and the loaded page.
    Intent news = click(f, "pref_key_latest_news");
    WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, news).setup().get();
    assertEquals(f.getString(R.string.pref_app_pref_title_latest_news), web.getTitle());
    assertEquals(news.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

    // Each switch is clicked once; the expected values are read from a separate prefs file with
    // the .sdk suffix, not from the app's own prefs.
    click(f, "pref_key_sound");
    click(f, "pref_key_vibrate");
    SharedPreferences sdk = app.getSharedPreferences("tw.com.quaderix.invoice.sdk", 0);
    assertFalse(sdk.getBoolean("preferences_play_beep", true));
    assertTrue(sdk.getBoolean("preferences_vibrate", false));
    assertEquals("電子發票 (v1.0)", f.findPreference("pref_key_app_version").getTitle());

    click(f, "pref_key_contact");
    // Item 0 of the contact dialog starts a wrapper intent whose EXTRA_INTENT is the mail to send,
    // and item 1 one whose inner intent views a page.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(Android v1.0)"));
    click(f, "pref_key_contact");
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    Intent page = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_VIEW, page.getAction());
  }

  // The start page: history by default (summary and list agree); a chosen page is stored and
  // opened at the next start (page 2 = settings with the winning list on top).
  @Test public void startPageIsStoredAndOpenedAtNextStart() {
    SettingsFragment f = openSettings();
    androidx.preference.ListPreference list = f.findPreference("pref_key_start_page");
    // With no start page stored, both the summary and the selected entry are the history choice.
    assertEquals(f.getString(R.string.pref_app_start_page_history), list.getSummary());
    assertEquals(list.getEntries()[0], list.getEntry());
    list.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
    shadowOf(Looper.getMainLooper()).idle();
    // Position 3 in the dialog's list was stored as page 2, so list position and stored value
    // differ by one here.
    assertEquals(2, prefs.getInt("settings_start_page", 0));
    assertEquals(f.getString(R.string.pref_app_start_page_win), list.getSummary());

    // A second openSettings builds a new activity that reads settings_start_page, so it opens on
    // settings and also starts LottoActivity.
    openSettings(); // a new start
    assertEquals(R.id.navigation_settings, activity.bottomNav.getSelectedItemId());
    assertEquals(LottoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  // J40: the carrier block shows the stored carrier; logout asks, then clears the carrier prefs
  // and invoices, redraws the widget and reports the count.
  @Test public void carrierBlockAndLogout() {
    storeCarrier("");
    // A carrier invoice for the stored card, inserted with data source c, gives the logout one row
    // to remove and count.
    Invoice inv = new Invoice("AB00000001", "1130105", "12:00:00", "1234", "11302", "/ABC1234", "3J0002", 100, "shop",
        "12345678", "", "", "", "", "", true, false, "", "", "", -3, 0, 0, "", "", "", "", 0);
    InvoiceStore.insertInvoice(new InvoiceEntry("", "c", inv, new Vector(), new Vector()));
    AppWidgetManager awm = AppWidgetManager.getInstance(app);
    int widget = shadowOf(awm).createWidget(CarrierWidgetProvider.class, R.layout.widget_carrier_barcode);
    SettingsFragment f = openSettings();
    assertTrue(f.findPreference("pref_key_carrier_info").isVisible());
    assertEquals("0912345678", f.findPreference("pref_key_carrier_mobile").getSummary().toString());
    // Each tap on the validation number switches its summary between the decoded value and the
    // masked text.
    click(f, "pref_key_carrier_validno");
    assertEquals("1234", f.findPreference("pref_key_carrier_validno").getSummary());
    click(f, "pref_key_carrier_validno");
    assertEquals(f.getString(R.string.carrier_masked_value), f.findPreference("pref_key_carrier_validno").getSummary());
    assertEquals(f.getString(R.string.carrier_status_normal), f.findPreference("pref_key_carrier_status").getSummary().toString());
    click(f, "pref_key_carrier_status");
    assertEquals("/ABC1234", ((ClipboardManager) app.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText());

    click(f, "pref_key_carrier_logout");
    // Only the positive button of the confirmation runs the logout; the idle lets queued
    // main-thread work run before the toast and prefs are read.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("共清除了1筆載具發票資料", ShadowToast.getTextOfLatestToast());
    // The carrier keys are left as empty strings rather than removed, so the null default is never
    // returned.
    assertEquals("", prefs.getString("settings_carrier_cardno", null));
    assertEquals("", prefs.getString("settings_carrier_validno", null));
    assertEquals("", prefs.getString("settings_carrier_mobile", null));
    try (Cursor c = app.getContentResolver().query(ProviderUris.invoiceUri, null, null, null, null)) {
      assertEquals(0, c.getCount());
    }
    assertEquals(View.VISIBLE, shadowOf(awm).getViewFor(widget).findViewById(R.id.login_btn).getVisibility());
    // The fragment is looked up again from the container rather than reusing f before checking
    // that the carrier block is hidden.
    SettingsFragment after = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_container);
    assertFalse(after.findPreference("pref_key_carrier_info").isVisible());
  }

  // With an error stored, the status shows it and a tap edits the validation number, stored
  // encoded; cancelling the logout question keeps the carrier.
  @Test public void errorStatusEditsValidNoAndLogoutCancelKeepsCarrier() {
    storeCarrier("E1");
    SettingsFragment f = openSettings();
    assertTrue(f.findPreference("pref_key_carrier_status").getSummary().toString().endsWith(" E1"));
    // With an error stored, the status tap opens the edit dialog instead of copying the card
    // number.
    click(f, "pref_key_carrier_status");
    androidx.fragment.app.DialogFragment edit = (androidx.fragment.app.DialogFragment)
        activity.getSupportFragmentManager().findFragmentByTag("dialog_edit_validno");
    assertNotNull(edit);
    ((EditText) edit.getDialog().findViewById(R.id.edit_validno)).setText("5678");
    ((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("5678", AdLifecycleHelper.doubleBase64Decode(prefs.getString("settings_carrier_validno", "")));

    click(f, "pref_key_carrier_logout");
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("/ABC1234", prefs.getString("settings_carrier_cardno", ""));
  }
}
