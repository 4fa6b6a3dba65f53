/*
 * Drives the carrier login tab through its two paths, web login by mobile, validation number and
 * captcha, and the card-number path, against stub government web and API servers and a sync stub.
 * Each test checks what lands in the invoice store, the preferences and the sync stub. The last
 * test checks that the tab's help links open WebviewActivity with the right address and title.
 */
package app.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.invoice.data.InvoiceStore;
import app.login.CarrierLoginService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.CarrierWidgetProvider;
import tw.com.quaderix.invoice.web.WebviewActivity;

@RunWith(RobolectricTestRunner.class)
public class CarrierLoginTest extends CarrierTestBase {

  /** The login tab before LoginPageTask has switched it to the card-number path. */
  CarrierLoginFragment loginTab(MainNavActivity a) {
    // AsyncTasks run where they are started, so the login button is used before the page task's
    // result reaches the main thread
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Selecting the barcode tab creates the login fragment; executePendingTransactions commits it
    // now, so its views exist when the test types into them.
    a.bottomNav.setSelectedItemId(R.id.navigation_barcode);
    a.getSupportFragmentManager().executePendingTransactions();
    return (CarrierLoginFragment) a.loginFragment;
  }

  // J32
  @Test public void webLoginDownloadsTheCarrierInvoicesAndShowsTheBarcode() throws Exception {
    // Twenty invoices, numbered AB12345610 to AB12345629, on the member's web account.
    for (int i = 0; i < 20; i++) {
      web.members.get(MOBILE).addInvoice("AB123456" + (10 + i), day, "咖啡店", "12345678").item("拿鐵", 2, 50);
    }
    MainNavActivity a = launch();
    CarrierLoginFragment f = loginTab(a);
    f.mobileInput.setText(MOBILE);
    f.validnoInput.setText(VALIDNO);
    f.imageCodeInput.setText(web.captcha);
    f.loginButton.performClick();

    // Waits for the barcode fragment to take the main container, which marks a finished login.
    until(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_nav_container) instanceof CarrierBarcodeFragment);
    // the download goes on after the login fragment is gone
    until(() -> InvoiceStore.getInvoiceByNumAndDate("AB12345629", dayTw) != null);
    // The last number is checked for presence and the first for its items, which covers both ends
    // of the range.
    assertTrue(InvoiceStore.getInvoiceByNumAndDate("AB12345610", dayTw).invoice.details.contains("拿鐵"));
    assertEquals(CARD, ((TextView) a.findViewById(R.id.cardno)).getText().toString());
    assertEquals(CARD, a.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getString("settings_carrier_cardno", ""));
    // The carrier also reaches the sync stub, keyed by card number, after the screen has moved on.
    until(() -> sync.carriers.containsKey(CARD));
  }

  // J32: a wrong validation number counts up; the second failure offers the card-number dialog
  @Test public void failedLoginsCountUpToTheCardNumberDialog() throws Exception {
    MainNavActivity a = launch();
    CarrierLoginFragment f = loginTab(a);
    f.mobileInput.setText(MOBILE);
    f.validnoInput.setText("9999");
    f.imageCodeInput.setText(web.captcha);
    f.loginButton.performClick();
    // failCount is a static field of CarrierLoginService, read right after each click; the tasks
    // run inline, so each click's result is already counted.
    assertEquals(1, CarrierLoginService.failCount);
    f.loginButton.performClick();
    assertEquals(2, CarrierLoginService.failCount);
    until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_cardno") != null);
    assertEquals(a.getString(R.string.settings_error_msg_mobile_or_validno_incorrect), ShadowToast.getTextOfLatestToast());

    // the card-number dialog flags a wrong length; confirm stores the number upper-cased and syncs,
    // which the government API refuses with the wrong validation number stored
    Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_cardno")).getDialog();
    EditText cardno = dialog.findViewById(R.id.enter_cardno);
    // Seven characters are flagged; the eight-character value on the next line clears the check.
    cardno.setText("/abc123");
    assertNotNull(cardno.getError());
    cardno.setText("/abc1234");
    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    SharedPreferences prefs = a.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE);
    // Waits for the sync's government API call to fail and store the validation-number error under
    // error_carrier_settings.
    until(() -> a.getString(R.string.gov_msg_error_validno).equals(prefs.getString("error_carrier_settings", "")));
    assertEquals(CARD, prefs.getString("settings_carrier_cardno", ""));
  }

  // J34
  @Test public void cardNumberPathStoresTheCardSyncsAndShowsTheBarcode() throws Exception {
    // Placed on the government API stub, keyed by card number, not on a web member.
    gov.addInvoice(CARD, "AB12345678", dayTw, "", "咖啡店", "12345678").item("拿鐵", 2, 50);
    MainNavActivity a = launch();
    // A carrier widget exists before login, so the test can check afterwards that it draws the
    // barcode.
    int widget = shadowOf(AppWidgetManager.getInstance(a)).createWidget(CarrierWidgetProvider.class, R.layout.widget_carrier_barcode);
    a.bottomNav.setSelectedItemId(R.id.navigation_barcode);
    // Without loginTab, AsyncTasks keep their normal executor, so LoginPageTask's result arrives
    // and switches the tab to the card-number path.
    CarrierLoginFragment f = (CarrierLoginFragment) a.loginFragment;
    until(() -> f.altLoginButton != null && f.altLoginButton.getVisibility() == View.VISIBLE); // LoginPageTask's card-number path
    // On this path the web login button is hidden and altLoginButton takes its place.
    assertEquals(View.GONE, f.loginButton.getVisibility());
    f.mobileInput.setText(MOBILE);
    f.validnoInput.setText(VALIDNO);
    f.cardnoInput.setText("/abc1234");
    assertTrue(f.altLoginButton.isEnabled());
    f.altLoginButton.performClick();
    ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    until(() -> InvoiceStore.getInvoiceByNumAndDate("AB12345678", dayTw) != null);
    until(() -> sync.carriers.containsKey(CARD));
    assertEquals(CARD, ((TextView) a.findViewById(R.id.cardno)).getText().toString());
    // The widget's code39 view is visible, so the barcode reached the home-screen widget too.
    assertEquals(View.VISIBLE, shadowOf(AppWidgetManager.getInstance(a)).getViewFor(widget).findViewById(R.id.code39).getVisibility());
  }

  // J38
  @Test public void linksOpenTheirPagesInTheWebView() throws Exception {
    MainNavActivity a = launch();
    CarrierLoginFragment f = loginTab(a);
    // The card-number dialog is shown directly so its what-is link can be clicked.
    new CardnoDialog().show(a.getSupportFragmentManager(), "dialog_cardno");
    a.getSupportFragmentManager().executePendingTransactions();
    View whatIs = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_cardno")).getDialog().findViewById(R.id.cardno_what_is);
    // Each expected address is this base plus the link's path, e.g. the base plus /home/Contact
    // for the forgot-password link.
    String site = System.getProperty("server.gov_web");
    String[][] links = {{"/APCONSUMER/BTC501W/", a.getString(R.string.carrier_apply_web)},
        {"/home/Contact", a.getString(R.string.carrier_forgot_password)}, {"/APCONSUMER/BTC500W/", "手機條碼"}};
    // Kept in the same order as links: apply, forgot password, then the dialog's what-is link.
    View[] views = {f.rootView.findViewById(R.id.carrier_login_apply), f.rootView.findViewById(R.id.carrier_login_forgot_password), whatIs};
    for (int i = 0; i < views.length; i++) {
      views[i].performClick();
      // Each click must start WebviewActivity; the intent is fed to a real activity so its loaded
      // URL and title can be read.
      Intent page = shadowOf(a).getNextStartedActivity();
      assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
      WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
      assertEquals(site + links[i][0], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
      assertEquals(links[i][1], web.getTitle().toString());
    }
  }
}
