/*
 * Opens the carrier invoice detail the way the history list does, then checks that items, total,
 * prize, seller id, promo popup, export and the saved record come from the local gov API, sync and
 * seller servers, or from stored data. setUp starts the three servers on free ports, stores the
 * card and its code in preferences, registers the same card with the gov server, and gives the
 * sync server a winning list. open writes an invoice into InvoiceStore and clicks it through
 * ActionClickListener. Each detail screen it opens goes into opened so tearDown can destroy it
 * before the servers stop.
 */
package tw.com.quaderix.invoice.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import app.invoice.AdLifecycleHelper;
import app.invoice.data.InvoiceStore;
import app.invoice.history.ActionClickListener;
import app.invoice.history.InvoiceListAdapter;
import app.provider.ProviderUris;
import entries.InvoiceEntry;
import entries.InvoiceParser;
import invoice.prize.PrizeCache;
import stubs.server.GovApiServer;
import stubs.server.SellerServer;
import stubs.server.SyncServer;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class CarrierDetailActivityTest {
    /**
     * The card number shared by the stored preferences, the gov server and every stored invoice.
     */
    static final String CARD = "/ABC+123";
    final GovApiServer gov = new GovApiServer();
    final SyncServer sync = new SyncServer();
    final SellerServer seller = new SellerServer();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller open creates, kept so tearDown can destroy each one.
     */
    final List<ActivityController<CarrierDetailActivity>> opened = new ArrayList<>();

    @Before public void setUp() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; each test has a new data dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        System.setProperty("server.gov_api", gov.start(0).url());
        System.setProperty("server.sync", sync.start(0).url());
        System.setProperty("server.seller", seller.start(0).url());
        // Drops the cached prize singleton so each test loads the winning list again from server
        // or store.
        PrizeCache.instance = null;
        app.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit()
                .putString("settings_carrier_cardno", CARD)
                .putString("settings_carrier_validno", AdLifecycleHelper.doubleBase64Encode("1234")).commit();
        // The gov server accepts the same card and code the preferences hold, so detail queries
        // are answered.
        gov.addCard(CARD, "1234");
        // Winning list for period 11302; the first test expects its invoice to be shown as a win
        // of 四 萬 元 from this list.
        sync.setWinningList("11302", "87654321", new String[]{"11111111"},
                new String[]{"22345678", "33333333", "44444444"}, new String[0]);
    }

    @After public void tearDown() {
        opened.forEach(c -> c.pause().stop().destroy()); // each screen leaves the event bus
        gov.stop();
        sync.stop();
        seller.stop();
    }

    /**
     * Idles the main looper, then sleeps 10 ms, for at most 300 passes, about three seconds;
     * unlike a silent wait, it asserts at the end, so a timeout fails here.
     */
    void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Throws if the id is missing or not a TextView, which also makes a layout change fail loudly.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Stores a carrier invoice of the card as the carrier download does, then taps it in the history. */
    ActivityController<CarrierDetailActivity> open(String invNum, String details) throws Exception {
        // Default seller name matches the one in the parsed JSON.
        return open(invNum, details, "咖啡店");
    }

    ActivityController<CarrierDetailActivity> open(String invNum, String details, String sellerName) throws Exception {
        // The JSON mimics a carrier download for period 11302 with amount 100. Details and seller
        // name are overwritten after parsing, so the caller decides both, null seller included.
        InvoiceEntry stored = InvoiceParser.parse(new JSONArray("[{invNum:'" + invNum + "',invDate:{year:124,month:0,date:5},"
                + "invPeriod:'11302',cardNo:'" + CARD + "',cardType:'3J0002',amount:100,sellerName:'咖啡店',sellerBan:'12345678'}]")).get(0);
        stored.invoice.details = details;
        stored.invoice.sellerName = sellerName;
        InvoiceStore.mergeInvoice(stored);
        // A bare activity stands as the history screen whose startActivity the listener calls, so
        // the next started intent is the detail's.
        Activity history = Robolectric.buildActivity(Activity.class).create().get();
        new ActionClickListener(0, new InvoiceListAdapter(history, null, null, null), stored.invoice).onClick(null);
        // Recorded before setup, so tearDown still destroys the screen if setup fails.
        opened.add(Robolectric.buildActivity(CarrierDetailActivity.class, shadowOf(history).getNextStartedActivity()));
        return opened.get(opened.size() - 1).setup().visible();
    }

    @Test public void carrierInvoiceFromTheHistoryShowsItsItemsPrizeSellerPromoAndExports() throws Exception {
        // One item at 2 × 50 gives the 100 that the total line shows.
        gov.addInvoice(CARD, "AB12345678", "1130105", "", "咖啡店", "12345678").item("拿鐵", 2, 50);
        seller.addSeller("12345678", "5566", "咖啡店", "總店", "cafe");
        // A promo rule whose keyword matches the item, with dates spanning the present, active
        // status and a popup board, so the detail shows a fragment tagged promo.
        ContentValues promo = new ContentValues();
        promo.put("_RULEID", "r1");
        promo.put("_MAXCOUNT", 1);
        promo.put("_CLASS", "Detail");
        promo.put("_KEYWORDS", "拿鐵");
        promo.put("_STARTDATE", "2000-01-01 00:00:00");
        promo.put("_ENDDATE", "2099-12-31 23:59:59");
        promo.put("_BOARD", "Popup");
        promo.put("_STATUS", "A");
        promo.put("_TITLE", "買一送一");
        app.getContentResolver().insert(ProviderUris.promosUri, promo);

        // Empty details force the screen to fetch items from the gov server.
        ActivityController<CarrierDetailActivity> c = open("AB12345678", "");
        CarrierDetailActivity a = c.get();
        TableLayout items = a.findViewById(R.id.details_list);
        // Items, seller id and prize arrive asynchronously, so all three are awaited together
        // before the assertions.
        until(() -> items.getChildCount() == 1 && text(a, R.id.seller_id_top).contains("5566")
                && text(a, R.id.lotto).equals("四 萬 元"));
        assertEquals("總計 100 元", text(a, R.id.total));
        assertNotNull(a.getFragmentManager().findFragmentByTag("promo"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a phone
        shadowOf(a).clickMenuItem(R.id.btn_export_image);
        // The started activity is a chooser, and the share intent itself rides in its
        // EXTRA_INTENT.
        Intent shared = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        Uri png = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", png.getScheme()); // a file:// link may not leave the app at its targetSdk
        // The exported PNG must be as tall as the screen's full content height held in viewHeight,
        // not just the visible part.
        assertEquals(a.viewHeight, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(png)).getHeight());

        // Pausing the screen is what the test relies on for the fetched items and seller id to be
        // written back to the store.
        c.pause();
        InvoiceEntry saved = InvoiceStore.getInvoiceByNumAndDate("AB12345678", "1130105");
        assertTrue(saved.invoice.details.contains("拿鐵"));
        assertEquals("5566", saved.invoice.sellerId);
    }

    @Test public void storedItemsAndStoredWinningListNeedNoServer() throws Exception {
        ContentValues list = new ContentValues();
        list.put("_INVYM", "11302");
        // Moves the winning list from the sync server into the provider, so only the stored copy
        // can supply the prize.
        list.put("_JSONRESULT", sync.winning.remove("11302").toString());
        app.getContentResolver().insert(ProviderUris.prizeListUri, list);
        // the web download stores the items as "content" with "unitprice"
        CarrierDetailActivity a = open("AB00000001", "{content:[{description:'美式',quantity:'3',unitprice:'40'}]}").get();
        // Checked straight after setup without waiting: stored items and the stored list need no
        // reply. Three at 40 gives a total of 120.
        assertEquals(1, ((TableLayout) a.findViewById(R.id.details_list)).getChildCount());
        assertEquals("總計 120 元", text(a, R.id.total));
        assertEquals("沒有中獎", text(a, R.id.lotto));
    }

    @Test public void webInvoiceWithoutSellerNameOpensAndLooksUpItsSeller() throws Exception {
        seller.addSeller("12345678", "5566", "咖啡店", "總店", "cafe");
        // the web list may leave out the seller name (CarrierLoginService.toInvoiceEntry)
        CarrierDetailActivity a = open("AB00000004", "{content:[{description:'美式',quantity:'1',unitprice:'40'}]}", null).get();
        until(() -> text(a, R.id.seller_id_top).contains("5566"));
        assertEquals("總計 40 元", text(a, R.id.total));
    }

    @Test public void invoiceNotIssuedOrCancelledAtTheApi() throws Exception {
        // A cancelled status at the gov API must show both the notice and a cancelled prize line.
        gov.addInvoice(CARD, "AB00000002", "1130105", "", "咖啡店", "12345678").item("拿鐵", 1, 50).status =
                GovApiServer.STATUS_CANCELLED;
        CarrierDetailActivity a = open("AB00000002", "").get();
        until(() -> a.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
        assertEquals("此發票已作廢", text(a, R.id.notice));
        assertEquals("已被作廢", text(a, R.id.lotto));

        // This number was never added to the gov server, so the API has no details for it and the
        // not-found notice appears.
        CarrierDetailActivity b = open("AB00000003", "").get();
        until(() -> b.findViewById(R.id.notice).getVisibility() == View.VISIBLE);
        assertEquals("財政部平台查無此發票的明細", text(b, R.id.notice));
    }
}
