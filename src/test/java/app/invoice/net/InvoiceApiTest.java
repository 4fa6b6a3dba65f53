/*
 * Tests the invoice network API against two local stub servers, one for the government invoice API
 * and one for the sync server, whose URLs reach the code under test through the "server.gov_api"
 * and "server.sync" system properties. setUp seeds the stubs with a card, three invoices and two
 * winning lists, then registers the test on the default EventBus. Each API call answers
 * asynchronously: the subscriber methods push the JSON of every reply event onto one queue, and
 * reply() or until() pump the main looper until a result arrives or about five seconds pass.
 * tearDown unregisters the test and stops both stubs.
 */
package app.invoice.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.invoice.AdLifecycleHelper;
import app.invoice.data.InvoiceStore;
import entries.InvoiceEntry;
import entries.InvoiceParser;
import event.CarrierDetailEvent;
import event.CarrierSyncEvent;
import event.InvoiceIdEvent;
import event.InvoiceResponseEvent;
import event.JsonResponse;
import model.InvoiceDetail;
import remote.SyncRetrofit;
import remote.SyncService;
import stubs.server.GovApiServer;
import stubs.server.SyncServer;
import tw.com.quaderix.invoice.R;

@RunWith(RobolectricTestRunner.class)
public class InvoiceApiTest {
    /**
     * Card number registered with the verification code "1234"; queries that pass "9999" rely on
     * that mismatch to get an error.
     */
    static final String CARD = "/ABC+123";
    final GovApiServer gov = new GovApiServer();
    final SyncServer sync = new SyncServer();
    /**
     * One inbox for every reply event, whatever its type; reply() takes them in arrival order, so
     * a test must consume each reply before it expects the next.
     */
    final LinkedBlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
    final InvoiceApi api = InvoiceApi.getInstance();
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before public void setUp() throws Exception {
        gov.start(0);
        sync.start(0);
        // The stubs must be started first, since their URLs are only known then; tests that need a
        // failing server overwrite these properties later.
        System.setProperty("server.gov_api", gov.url());
        System.setProperty("server.sync", sync.url());
        gov.addCard(CARD, "1234");
        // The item of 2 at 50 each matches the amount of 100 and the quantity of 2 asserted for
        // this invoice; the second card invoice differs only in number, date and item.
        gov.addInvoice(CARD, "AB12345678", "1130105", "", "咖啡店", "12345678").item("拿鐵", 2, 50);
        gov.addInvoice(CARD, "AB12345679", "1130301", "", "咖啡店", "12345678").item("美式", 1, 40);
        // A paper invoice with no card, looked up later by number, period and the code "5555".
        gov.addInvoice(null, "CD12345678", "1130301", "5555", "茶店", "87654321").item("紅茶", 1, 30);
        String[] first = {"11111111", "22222222", "33333333"};
        // The government list and the sync list differ in their second argument, so the two
        // winning-list tests can tell from superPrizeNo which server answered.
        gov.setWinningList("11302", "12345678", new String[]{"87654321"}, first, new String[]{"123"});
        sync.setWinningList("11304", "76543210", new String[]{"13572468"}, first, new String[0]);
        // EventBus keeps the subscriber until tearDown unregisters it, which stops later tests'
        // replies from reaching an old test instance.
        EventBus.getDefault().register(this);
    }

    @After public void tearDown() {
        EventBus.getDefault().unregister(this);
        gov.stop();
        sync.stop();
    }

    /**
     * Every reply event type feeds the same queue, so reply() does not depend on which kind the
     * API posts.
     */
    @Subscribe public void on(CarrierSyncEvent e) { replies.add(e.json); }
    @Subscribe public void on(CarrierDetailEvent e) { replies.add(e.json); }
    @Subscribe public void on(InvoiceResponseEvent e) { replies.add(e.json); }
    @Subscribe public void on(JsonResponse e) { replies.add(e.json); }
    @Subscribe public void on(InvoiceIdEvent e) { replies.add(e.json); }

    /** The next reply posted by ResponseCallback; replies are handled on the main thread. */
    JSONObject reply() throws Exception {
        // Up to 500 rounds of idling the main looper and then waiting 10 ms, about 5 s before
        // failing with "no reply"; idling first lets callbacks queued on the main thread post
        // their events.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject json = replies.poll(10, TimeUnit.MILLISECONDS);
            if (json != null) {
                return json;
            }
        }
        throw new AssertionError("no reply");
    }

    void until(BooleanSupplier done) throws Exception {
        // The condition is checked before each round, so a condition that already holds costs no
        // wait; the final assert reports a timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test public void carrierInvoicesOfTheCardInTheDateRange() throws Exception {
        // Of the two card invoices, only AB12345678 is returned for this January range, as the
        // length of 1 below confirms.
        api.queryCarrierInvoices(CARD, "1234", "2024/01/01", "2024/01/31");
        JSONObject json = reply();
        assertEquals(ctx.getString(R.string.carrierinvchk_msg_querysuccess), json.getString("msg"));
        InvoiceEntry entry = InvoiceParser.parse(new JSONArray(json.getString("details"))).get(0);
        assertEquals(1, json.getJSONArray("details").length());
        assertEquals("AB12345678", entry.invoice.invNum);
        assertEquals("1130105", entry.invoice.invDateTw);
        assertEquals(100, entry.invoice.amount, 0);

        // Same card with the wrong code: the reply carries the validation-code error message
        // instead of details.
        api.queryCarrierInvoices(CARD, "9999", "2024/01/01", "2024/01/31");
        assertEquals(ctx.getString(R.string.gov_msg_error_validno), reply().getString("msg"));
    }

    @Test public void carrierInvoiceDetail() throws Exception {
        api.queryCarrierInvDetail(CARD, "1234", "AB12345678", "2024/01/05");
        JSONObject json = reply();
        assertEquals(ctx.getString(R.string.gov_code_200), json.getString("code"));
        InvoiceDetail item = InvoiceParser.parseDetails(new JSONArray(json.getString("details"))).get(0);
        assertEquals("拿鐵", item.name);
        assertEquals(2, item.quantity, 0);
    }

    @Test public void paperInvoiceDetailFoundOnlyInItsPeriod() throws Exception {
        // Found with the period "11304"; asked again with a blank date and the period "11306", the
        // reply's invStatus is the invstatus_null string.
        api.queryInvoiceDetail("CD12345678", "1130301", "11304", "5555");
        JSONObject json = reply();
        assertEquals("茶店", json.getString("sellerName"));
        assertEquals("11304", json.getString("invPeriod"));

        api.queryInvoiceDetail("CD12345678", "", "11306", "5555");
        assertEquals(ctx.getString(R.string.invstatus_null), reply().getString("invStatus"));
    }

    @Test public void winningListFromTheGovernmentApi() throws Exception {
        api.queryWinningList("11302");
        assertEquals("12345678", reply().getString("superPrizeNo"));
    }

    @Test public void winningListFromTheSyncServer() throws Exception {
        // Answered by the sync stub, whose super prize number differs from the government one.
        api.uploadInvoiceMonth("11304");
        assertEquals("76543210", reply().getString("superPrizeNo"));
    }

    @Test public void deviceIdFromTheSyncServer() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("syncdata", "{}");
        // Sends the upload straight through the Retrofit service with a ResponseCallback; the
        // reply's invoiceID must equal the first id the sync stub handed out.
        SyncRetrofit.getRetrofit().create(SyncService.class).uploadData(form).enqueue(new ResponseCallback(api, 1));
        String id = reply().getString("invoiceID");
        assertEquals(sync.deviceIds.get(0), id);
    }

    @Test public void carrierInfoUploaded() throws Exception {
        // Card and mobile are committed synchronously before the call, because the upload is
        // expected to carry the mobile stored under this card.
        ctx.getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE).edit()
                .putString("settings_carrier_cardno", CARD).putString("settings_carrier_mobile", "0912345678").commit();
        api.uploadCarrierInfo("qm");
        // The upload posts no reply the test waits for, so it polls until the stub has recorded
        // the card.
        until(() -> sync.carriers.containsKey(CARD));
        assertEquals("0912345678", sync.carriers.get(CARD).getString("mobile"));
    }

    @Test public void acknowledgedUploadMarksTheInvoiceUploaded() throws Exception {
        api.queryCarrierInvoices(CARD, "1234", "2024/01/01", "2024/01/31");
        // The parsed query result is stored first, so that an invoice row exists for the upload to
        // mark.
        InvoiceStore.bulkInsertInvoices(InvoiceParser.parse(new JSONArray(reply().getString("details"))));
        // The key is the invoice number followed by its date, double-Base64-encoded; uploadStatus
        // becoming 1 shows the acknowledgment was matched back to that row.
        api.uploadInvoiceDetail(AdLifecycleHelper.doubleBase64Encode("AB12345678" + "1130105"), "", "", new JSONObject());
        until(() -> InvoiceStore.getInvoiceByNumAndDate("AB12345678", "1130105").invoice.uploadStatus == 1);
    }

    // J7: offline, an upload still carries the device details, with no network named.
    @Test public void deviceInfoWhileOffline() throws Exception {
        // A null active network stands for being offline.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        JSONObject info = InvoiceApi.buildDeviceInfo(ctx, "2024/01/05 12:30:00");
        // Only the date part of the timestamp lands in scanTime's date.
        assertEquals("2024/01/05", info.getJSONObject("scanTime").getString("date"));
        assertEquals("", info.getString("network"));
        assertEquals("0", info.getString("isWifi"));
    }

    @Test public void carrierDetailRetriesAFailureThreeTimes() throws Exception {
        // Loopback port 1 refuses connections, so every attempt fails; set after setUp, it
        // replaces the government stub's URL.
        System.setProperty("server.gov_api", "http://127.0.0.1:1/");
        api.queryCarrierInvDetail(CARD, "1234", "AB12345678", "2024/01/05");
        // About one second of pumping the looper lets the retries run, since a failing call has no
        // reply to wait on.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        long failures = ShadowLog.getLogs().stream()
                .filter(log -> log.msg.equals("getCarrierDetails network error.")).count();
        // Four logged failures: the first attempt plus three retries.
        assertEquals(4, failures);
    }
}
