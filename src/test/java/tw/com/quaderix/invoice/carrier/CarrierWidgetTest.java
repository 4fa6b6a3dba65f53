/*
 * Places a carrier barcode widget through Robolectric's widget manager and follows it from the
 * login prompt to the barcode. With no card stored, the widget hides the barcode, and its login
 * button starts MainNavActivity on the barcode tab with the login fragment. Once a card is stored
 * and an update broadcast names the widget, the barcode shows and the login button hides. The
 * update also records a usage flag of 1 in preferences.
 */
package tw.com.quaderix.invoice.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import app.carrier.CarrierBarcodeFragment;
import app.carrier.CarrierLoginFragment;
import app.carrier.CarrierTestBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class CarrierWidgetTest extends CarrierTestBase {

  // J37
  @Test public void widgetOffersLoginThenShowsTheBarcodeOnUpdate() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
    // Inflates the widget layout and runs the provider's first update; no card is stored yet.
    int id = widgets.createWidget(CarrierWidgetProvider.class, R.layout.widget_carrier_barcode);
    View view = widgets.getViewFor(id);
    assertEquals(View.GONE, view.findViewById(R.id.code39).getVisibility());

    view.findViewById(R.id.login_btn).performClick();
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The intent fired by the widget's login button must open the barcode tab and its login
    // fragment.
    MainNavActivity a = Robolectric.buildActivity(MainNavActivity.class, open).setup().get();
    until(() -> a.getSupportFragmentManager().findFragmentById(R.id.main_nav_container) instanceof CarrierLoginFragment);
    assertEquals(R.id.navigation_barcode, a.bottomNav.getSelectedItemId());

    // the code stores a card and broadcasts the update to every placed widget
    ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit().putString("settings_carrier_cardno", CARD).commit();
    // The update names only this widget's id, as the system sends it.
    ctx.sendBroadcast(new Intent(ctx, CarrierWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
    until(() -> widgets.getViewFor(id).findViewById(R.id.code39).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.login_btn).getVisibility());
    assertNotNull(((ImageView) widgets.getViewFor(id).findViewById(R.id.code39)).getDrawable());
    // Only widget use sets the flag to 1; the read defaults to 0.
    assertEquals(1, ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getInt("flag_used_widget", 0));
  }
}
