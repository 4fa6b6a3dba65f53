/*
 * Feeds a drawn camera picture to the scan screen and checks that both QR halves are read and the
 * invoice detail opens. Each test resets the ScanController singleton first, because its leftQr,
 * rightQr and status fields are the test's way to see scan progress. picture draws the viewfinder
 * once to learn its two decode frames, then paints QR codes into them, and CameraDevice.show hands
 * the bitmap to the camera. idleUntil and detailOpened poll the main looper until a condition
 * holds or about five seconds pass, and they never fail by themselves.
 */
package tw.com.quaderix.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

import camera.CameraDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import scan.ScanController;
import scan.ScanFragment;
import tw.com.quaderix.invoice.scan.ScanActivity;
import tw.com.quaderix.invoice.scan.ViewfinderView;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
  static final String LEFT = "AB12345678" + "1130301" + "5555" + "0000001E0000001E" + "00000000" + "87654321"
      + "ABCDEFGHIJKLMNOPQRSTUVWX" + ":**********:2:2:1:Tea:1:30";
  static final String RIGHT = "**Egg:6:2";
  /**
   * Set by each test and torn down in tearDown, so every test must assign it before anything can
   * throw.
   */
  ActivityController<? extends Activity> controller;

  @Before public void setUp() {
    ScanController.getInstance().reset(); // as in a new process
  }

  @After public void tearDown() {
    // Clears the picture given to the static CameraDevice so it cannot reach a later test.
    CameraDevice.show(null);
    // Runs the normal lifecycle order down to destroy, so the screen releases what it holds before
    // the next test builds its own.
    controller.pause().stop().destroy();
  }

  /** What the camera sees: white, with the given codes centred in the viewfinder's halves. */
  static Bitmap picture(ViewfinderView view, String left, String right) throws Exception {
    // The bitmap matches the view's laid-out size, so the view must already be measured, or the
    // width is zero and createBitmap throws.
    Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(b)); // places the two halves
    // The draw was needed only to fill leftDecodeFrame and rightDecodeFrame; erasing removes the
    // drawn overlay so only the codes stay on white.
    b.eraseColor(Color.WHITE);
    String[] texts = {left, right};
    Rect[] frames = {view.leftDecodeFrame, view.rightDecodeFrame};
    for (int i = 0; i < 2; i++) {
      // A null text leaves that half blank, which the second test uses to scan one half at a time.
      if (texts[i] == null) continue;
      // A code three quarters of the frame's width leaves a margin inside the frame; for example,
      // a 400-pixel frame gives a 300-pixel code.
      int size = frames[i].width() * 3 / 4;
      BitMatrix m = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, size, size,
          Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
      // Centres the matrix's real size in the frame: with centerX 200 and width 300, x0 is 50.
      int x0 = frames[i].centerX() - m.getWidth() / 2, y0 = frames[i].centerY() - m.getHeight() / 2;
      for (int y = 0; y < m.getHeight(); y++) {
        for (int x = 0; x < m.getWidth(); x++) {
          if (m.get(x, y)) b.setPixel(x0 + x, y0 + y, Color.BLACK);
        }
      }
    }
    return b;
  }

  /**
   * Checks the condition before each pass, then sleeps 10 ms and runs pending main-looper work,
   * for at most 500 passes; on timeout it returns silently and the caller's assertion fails.
   */
  static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static Intent detailOpened(Activity activity) throws Exception {
    // A one-element array lets the lambda store the intent it polls for; the result is null if no
    // activity starts in time.
    Intent[] next = new Intent[1];
    idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  // J26: the scan tab reads both codes from the camera frames and opens the invoice's detail.
  @Test public void scanTabOpensDetail() throws Exception {
    // The camera permission and the stored flag are both set, so the scan tab starts the camera
    // instead of asking.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    RuntimeEnvironment.getApplication().getSharedPreferences("tw.com.quaderix.invoice", 0).edit()
        .putBoolean("flag_permission_granted", true).commit();
    // Points each server address the app reads from system properties at port 1 on the local host,
    // so no real service is reached during the scan.
    for (String s : new String[] {"gov_api", "sync", "gov_web", "ad", "events", "seller"}) {
      System.setProperty("server." + s, "http://127.0.0.1:1");
    }
    controller = Robolectric.buildActivity(MainNavActivity.class).setup();
    MainNavActivity activity = (MainNavActivity) controller.get();
    ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_scan);
    // Runs the tab switch, so scanFragment and its viewfinder exist before the picture is drawn
    // from them.
    shadowOf(Looper.getMainLooper()).idle();
    CameraDevice.show(picture(activity.scanFragment.viewfinderView, LEFT, RIGHT));
    assertEquals(InvoiceDetailActivity.class.getName(), detailOpened(activity).getComponent().getClassName());
    // Both halves must be kept exactly as encoded, the right one included, for the detail to be
    // built from the full text.
    assertEquals(LEFT, ScanController.getInstance().leftQr);
    assertEquals(RIGHT, ScanController.getInstance().rightQr);
  }

  // ScanActivity hosts the same scan; a read half shows as read, and a tap on it rescans.
  @Test public void scanActivityTapOnReadHalfRescans() throws Exception {
    controller = Robolectric.buildActivity(ScanActivity.class).setup();
    ScanActivity activity = (ScanActivity) controller.get();
    ViewfinderView view = ((ScanFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container_scan)).viewfinderView;
    // Only the left code is shown, so the scan can finish just one half.
    CameraDevice.show(picture(view, LEFT, null));
    // The test expects status 2 once the left half alone is read.
    idleUntil(() -> ScanController.getInstance().status == 2);
    assertEquals(LEFT, ScanController.getInstance().leftQr);
    // Drawing into a throwaway bitmap computes leftQrRect and rightQrRect, which the taps below
    // aim at.
    view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    long t = SystemClock.uptimeMillis();
    // A tap on the unread right half must leave the status unchanged.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.rightQrRect.centerX(), view.rightQrRect.centerY(), 0));
    assertEquals(2, ScanController.getInstance().status);
    // A tap on the read left half resets the status to 0, so that half is scanned again.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.leftQrRect.centerX(), view.leftQrRect.centerY(), 0));
    assertEquals(0, ScanController.getInstance().status);
    // With both codes visible, the rescan completes and the detail opens, as it does from the tab.
    CameraDevice.show(picture(view, LEFT, RIGHT));
    assertEquals(InvoiceDetailActivity.class.getName(), detailOpened(activity).getComponent().getClassName());
  }
}
