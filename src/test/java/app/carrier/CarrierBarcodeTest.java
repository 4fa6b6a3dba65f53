/*
 * Checks the barcode tab with a carrier already stored. The drawn image must decode as Code 39 to
 * the card number, and a tap must copy that number and show a toast. The menu must cycle the
 * background theme, and the brightness switch must set the window brightness and give it back.
 */
package app.carrier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.view.WindowManager;
import app.invoice.AdLifecycleHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code39Reader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class CarrierBarcodeTest extends CarrierTestBase {

  // J35
  @Test public void barcodeTabShowsCopiesThemesAndBrightens() throws Exception {
    Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
    // Written before launch so the tab finds a carrier when it opens; the validation number is
    // stored through AdLifecycleHelper.doubleBase64Encode.
    ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit()
        .putString("settings_carrier_cardno", CARD)
        .putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode(VALIDNO)).commit();
    Settings.System.putInt(ctx.getContentResolver(), "screen_brightness", 100);
    MainNavActivity a = launch();
    a.bottomNav.setSelectedItemId(R.id.navigation_barcode);
    until(() -> a.findViewById(R.id.code39) != null);

    ImageView code39 = a.findViewById(R.id.code39);
    Bitmap b = ((BitmapDrawable) code39.getDrawable()).getBitmap();
    // The bitmap's ARGB pixels go through ZXing's luminance source and binarizer, so the Code 39
    // reader decodes the drawn image itself rather than the view's text.
    int[] px = new int[b.getWidth() * b.getHeight()];
    b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
    assertEquals(CARD, new Code39Reader().decode(image).getText());
    assertEquals(CARD, ((TextView) a.findViewById(R.id.cardno)).getText().toString());

    code39.performClick();
    assertEquals(CARD, ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(a.getString(R.string.carrier_cardno_copied), ShadowToast.getTextOfLatestToast());

    // Each menu click moves pref_theme_style on one step: 1, then 2, then back to 0.
    for (int theme : new int[] {1, 2, 0}) {
      shadowOf(a).clickMenuItem(R.id.menu_btn_carrier_barcode_bg);
      assertEquals(theme, ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).getInt("pref_theme_style", -1));
    }

    Switch brightness = a.findViewById(R.id.carrier_switch_brightness);
    // The first click sets full brightness, 1.0; the second sets 127/255, about 0.498; the third
    // turns it on again before the tab is left.
    brightness.performClick();
    assertEquals(1.0f, a.getWindow().getAttributes().screenBrightness, 0);
    brightness.performClick();
    assertEquals(127 / 255f, a.getWindow().getAttributes().screenBrightness, 0.001);
    brightness.performClick();
    a.bottomNav.setSelectedItemId(R.id.navigation_history); // leaving the tab gives it back
    // Waits until leaving the tab puts the override back to BRIGHTNESS_OVERRIDE_NONE, so the
    // system setting applies again.
    until(() -> a.getWindow().getAttributes().screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
  }
}
