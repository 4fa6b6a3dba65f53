/*
 * Tests the kuji tab of the main activity under Robolectric against a local events stub: how the
 * tab's WebView page is loaded, which links leave the app, how progress and load errors show and
 * how back is handled. setUp sends every other server property to an unreachable port, seeds the
 * stub with one event and one white-listed host, and stores the device id, invoice id and encoded
 * mobile the page URL is built from. openKujiTab launches the activity and selects the tab. The
 * helpers then call the WebView's client and key listener directly to stand in for taps and key
 * presses.
 */
package app.invoice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.invoice.AdLifecycleHelper;
import stubs.server.EventsServer;
import tw.com.quaderix.invoice.MainNavActivity;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class KujiEventFragmentTest {
    final EventsServer events = new EventsServer();
    final Application app = RuntimeEnvironment.getApplication();
    MainNavActivity activity;

    @Before public void setUp() throws Exception {
        // Loopback port 1 refuses connections, so calls to these servers fail at once instead of
        // leaving the test machine.
        for (String s : new String[] {"gov_api", "sync", "gov_web", "ad", "seller"}) {
            System.setProperty("server." + s, "http://127.0.0.1:1");
        }
        events.start(0);
        System.setProperty("server.events", events.url());
        // One event whose link host is also put on the white list, so the first test can see that
        // link open outside.
        events.events.add(new String[] {"集點抽獎", "https://liff.line.me/kuji"});
        events.whiteList.add("liff.line.me");
        // A fixed ANDROID_ID lets the deviceID, QMInfo and telHash parameters be compared exactly.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The mobile is stored double-Base64-encoded, while the page URL is expected to carry the
        // SHA-256 of the plain number.
        prefs().edit().putString("InvoiceID", "dev-1")
                .putString("settings_carrier_mobile", AdLifecycleHelper.doubleBase64Encode("0912345678")).commit();
    }

    @After public void tearDown() {
        events.stop();
    }

    SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name matches the one the other tests use for the app's
        // settings.
        return app.getSharedPreferences("tw.com.quaderix.invoice", 0);
    }

    /** Starts the app from its launcher intent and taps the kuji tab. */
    KujiEventFragment openKujiTab() {
        // Launching through the package's launcher intent starts the activity the way the home
        // screen would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainNavActivity.class, launch).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.navigation_kuji);
        // Runs the work posted by the tab switch, so the fragment and its WebView exist before
        // they are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.kujiFragment;
    }

    /** Taps a link in the page; true when it opened in another app, false when in the WebView. */
    boolean opensOutside(KujiEventFragment kuji, String url) {
        WebViewClient client = shadowOf(kuji.webView).getWebViewClient();
        // The client must claim every link; the two outcomes differ only in whether an activity
        // was started.
        assertTrue(client.shouldOverrideUrlLoading(kuji.webView, request(url)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // With no intent started, the URL must have been loaded into the WebView itself.
        if (started == null) {
            assertEquals(url, shadowOf(kuji.webView).getLastLoadedUrl());
            return false;
        }
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
        return true;
    }

    // J41: the kuji tab loads the events page with the device parameters, fetches the white list
    // from the events server and opens its links outside, the events' own pages inside.
    @Test public void kujiTabLoadsEventsPageAndFetchesWhiteList() throws Exception {
        KujiEventFragment kuji = openKujiTab();
        assertTrue(kuji.webView.isShown());
        Uri loaded = Uri.parse(shadowOf(kuji.webView).getLastLoadedUrl());
        // Clearing the query compares only the host and path of the loaded page.
        assertEquals(events.url() + "/activity/eventListHtml", loaded.buildUpon().clearQuery().toString());
        assertEquals("a1b2c3d4e5f60718", loaded.getQueryParameter("deviceID"));
        assertEquals("dev-1", loaded.getQueryParameter("invoiceID"));
        // QMInfo is cut raw from the encoded query with a regex, so its value is compared without
        // URI decoding; its double-Base64 decoding must begin with the device id and a comma.
        String qmInfo = loaded.getEncodedQuery().replaceAll(".*QMInfo=([^&]*).*", "$1");
        assertTrue(AdLifecycleHelper.doubleBase64Decode(qmInfo).startsWith("a1b2c3d4e5f60718,"));
        assertEquals(sha256("0912345678"), loaded.getQueryParameter("telHash"));

        // The white list is fetched in the background, so this polls the prefs up to 100 times at
        // 20 ms, about 2 s, until a list is stored.
        for (int i = 0; i < 100 && prefs().getString("BrowserWhiteList", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Stored as the JSON array text listing the one host the stub serves.
        assertEquals("[\"liff.line.me\"]", prefs().getString("BrowserWhiteList", ""));
        assertTrue(opensOutside(kuji, "https://liff.line.me/kuji"));
        // A page of the events server itself stays in the WebView.
        assertFalse(opensOutside(kuji, events.url() + "/activity/event/0"));
    }

    // With the server out of reach the list stored last time applies; the default list applies
    // while none is stored; two hosts always open outside.
    @Test public void whiteListDecidesWhereLinksOpen() throws Exception {
        // With the events server unreachable, the fetch fails and the list stored below stays in
        // force.
        System.setProperty("server.events", "http://127.0.0.1:1");
        prefs().edit().putString("BrowserWhiteList", "[\"shop.example\"]").commit();
        KujiEventFragment kuji = openKujiTab();
        // Gives the failed fetch time to finish before whiteList is read.
        Thread.sleep(200);
        assertEquals("[\"shop.example\"]", kuji.whiteList);
        assertTrue(opensOutside(kuji, "https://shop.example/a"));
        // liff.line.me is missing from the stored list, so here it stays inside.
        assertFalse(opensOutside(kuji, "https://liff.line.me/kuji"));
        assertTrue(opensOutside(kuji, "https://agent.tamedia.com.tw/x"));

        // An empty list counts as none stored: the default list, which opens liff.line.me outside
        // but not shop.example, takes over.
        kuji.whiteList = "";
        assertTrue(opensOutside(kuji, "https://liff.line.me/kuji"));
        assertFalse(opensOutside(kuji, "https://shop.example/a"));
    }

    // The bar shows while a page loads, with its progress; failures show the matching asset page,
    // but not again over the asset page itself.
    @Test public void progressAndErrorPages() {
        KujiEventFragment kuji = openKujiTab();
        WebView web = kuji.webView;
        ShadowWebView shadow = shadowOf(web);
        ProgressBar bar = activity.findViewById(R.id.progress_bar);
        String page = events.url() + "/activity/event/0";
        // The client and chrome callbacks are called directly, as the WebView would during a load.
        shadow.getWebViewClient().onPageStarted(web, page, null);
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadow.getWebViewClient().onPageFinished(web, page);
        assertEquals(View.GONE, bar.getVisibility());

        // Each pair maps an error description to the name of the asset page expected for it.
        String[][] errors = {{"net::ERR_INTERNET_DISCONNECTED", "noline"}, {"net::ERR_NAME_NOT_RESOLVED", "lose"},
                {"net::ERR_CONNECTION_REFUSED", "lose1"}};
        for (String[] error : errors) {
            // Each round first loads the real page, so the last loaded URL changes only if an
            // error page is shown.
            web.loadUrl(page);
            shadow.getWebViewClient().onReceivedError(web, -2, error[0], page);
            assertEquals("file:///android_asset/" + error[1] + ".html", shadow.getLastLoadedUrl());
        }
        web.loadUrl(page);
        // With lose1.html as the current history entry, the same error must not load the asset
        // page again, so the last loaded URL stays the event page.
        shadow.pushEntryToHistory("file:///android_asset/lose1.html");
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", page);
        assertEquals(page, shadow.getLastLoadedUrl());
    }

    // Back goes back in the page history; back to the bare list page loads it with the
    // parameters again, the same URL on every press; with no history the activity handles back.
    @Test public void backKeyGoesBackInWebView() {
        KujiEventFragment kuji = openKujiTab();
        WebView web = kuji.webView;
        ShadowWebView shadow = shadowOf(web);
        // The first URL is the events list with its device parameters.
        String first = shadow.getLastLoadedUrl();
        // History holds only this page, so back is not consumed and the activity is left to handle
        // it.
        shadow.pushEntryToHistory(first);
        assertFalse(pressBack(web));

        String event = events.url() + "/activity/event/0";
        tapLink(web, event);
        assertTrue(pressBack(web));
        assertEquals(first, web.getUrl());
        // This first return to the list used goBack once.
        assertEquals(1, shadow.getGoBackInvocations());

        // Two rounds show the reload gives the same URL on every press.
        for (int i = 0; i < 2; i++) {
            // The bare list URL, without any parameters.
            tapLink(web, events.url() + "/activity/eventListHtml");
            tapLink(web, event);
            assertTrue(pressBack(web));
            // Back from the event to the bare list loads first, parameters included, with loadUrl
            // rather than goBack, as the count still at 1 below shows.
            assertEquals(first, shadow.getLastLoadedUrl());
        }
        assertEquals(1, shadow.getGoBackInvocations());
    }

    // One press of back on a page with two pages behind it goes back one page.
    @Test public void backKeyListenerGoesBackOnePage() {
        KujiEventFragment kuji = openKujiTab();
        WebView web = kuji.webView;
        // Installs BackKeyListener on the WebView so pressBack reaches it.
        web.setOnKeyListener(new BackKeyListener(kuji));
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        tapLink(web, events.url() + "/activity/event/0");
        tapLink(web, events.url() + "/activity/event/1");
        assertTrue(pressBack(web));
        // One press steps back exactly one page, not to the list.
        assertEquals(events.url() + "/activity/event/0", web.getUrl());
    }

    /** A link in the page: the client loads it and the page enters the history. */
    static void tapLink(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(url));
        shadowOf(web).pushEntryToHistory(url);
    }

    /** Back pressed on the focused WebView: View.dispatchKeyEvent hands it to the OnKeyListener. */
    static boolean pressBack(WebView web) {
        // The listener is read by reflection from View's listener info and called as
        // dispatchKeyEvent would call it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        boolean down = keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The up event must not be consumed; only the down event's result tells whether back was
        // handled.
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        return down;
    }

    static WebResourceRequest request(String url) {
        // A minimal main-frame GET with a user gesture and no headers, as a tapped link would
        // give.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, so the 32-byte digest gives 64 characters.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
