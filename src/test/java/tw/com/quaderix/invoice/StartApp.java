/*
 * Starts the whole app in Robolectric against local test servers, saves a screenshot and prints
 * every visible text, as a manual start command rather than a check. Each server starts on a free
 * port, and its URL goes into the system property the app reads. After that, the launcher activity
 * is built from the package's own launch intent. A fixed wait of about two seconds lets start-up
 * tasks and replies arrive. Then the decor view is drawn to a PNG, each window's view tree is
 * walked for texts, and the servers are stopped.
 */
package tw.com.quaderix.invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import stubs.server.EventsServer;
import stubs.server.AdServer;
import stubs.server.GovApiServer;
import stubs.server.GovWebServer;
import stubs.server.SellerServer;
import stubs.server.SyncServer;

/**
 * The start command (not part of the test run): mvn -B test -Dtest=StartApp
 * Robolectric plays the phone: it creates InvoiceApplication, then the activity of the launcher
 * intent, with the stand-in servers on 127.0.0.1. Writes target/start.png and prints the texts
 * on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test public void start() throws Exception {
    // Port 0 lets each server take any free port, so the URL is read back with url() rather than
    // fixed.
    GovApiServer gov = new GovApiServer();
    SyncServer sync = new SyncServer();
    SellerServer seller = new SellerServer();
    GovWebServer web = new GovWebServer();
    System.setProperty("server.gov_api", gov.start(0).url());
    System.setProperty("server.sync", sync.start(0).url());
    EventsServer events = new EventsServer();
    // One event entry plus its host on the white list, so the events screen has something to show.
    events.events.add(new String[] {"集點抽獎", "https://liff.line.me/kuji"});
    events.whiteList.add("liff.line.me");
    System.setProperty("server.events", events.start(0).url());
    System.setProperty("server.seller", seller.start(0).url());
    AdServer ads = new AdServer();
    // One ad whose date range encloses the present, so the banner is eligible while the app runs.
    ads.addAd("banner1", "2020-01-01 00:00:00", "2099-12-31 23:59:59", 1, "http://127.0.0.1:1/", 0x3366cc);
    System.setProperty("server.ad", ads.start(0).url());
    System.setProperty("server.gov_web", web.start(0).url());
    // Android sets the user agent the web client sends; the JVM does not
    System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");

    Application app = RuntimeEnvironment.getApplication();
    // Resolving the launcher intent means the screen started is whichever activity the manifest
    // marks as the entry point.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Class<? extends Activity> main =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    // visible() attaches the window, so the decor view is laid out with a real size before it is
    // drawn.
    Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
    for (int i = 0; i < 40; i++) { // let the start's tasks and server replies arrive
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    View v = activity.getWindow().getDecorView();
    // Uses the decor view's size so the picture covers the whole window, bars included.
    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(b));
    // The path is relative to the working directory, which under Maven is the project base, so the
    // file lands in its target folder.
    try (FileOutputStream o = new FileOutputStream("target/start.png")) {
      b.compress(Bitmap.CompressFormat.PNG, 100, o);
    }
    System.out.println("Screen: target/start.png; texts:");
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    // Walks every root window, so text in dialogs or popups on top of the activity is printed too.
    for (String name : windows.getViewRootNames()) {
      printTexts(windows.getRootView(name));
    }
    // Stops every server started above.
    gov.stop();
    sync.stop();
    events.stop();
    seller.stop();
    ads.stop();
    web.stop();
  }

  /**
   * Walks the tree depth-first and skips any subtree whose view is not shown, since isShown is
   * false when the view or an ancestor is hidden. It prints each non-empty TextView, which covers
   * buttons and edit fields as subclasses.
   */
  private static void printTexts(View v) {
    if (!v.isShown()) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println("  " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }
  }
}
