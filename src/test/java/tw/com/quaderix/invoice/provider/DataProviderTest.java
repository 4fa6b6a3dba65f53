/*
 * Exercises the invoice content provider through the ContentResolver at ProviderUris.invoiceUri.
 * row() builds a full invoice row whose "DbAction" chooses what bulkInsert does with it: actions 1
 * and 2 insert or update the matching row, and 3 deletes it. The first test covers plain insert,
 * distinct query, update and delete with a change observer; the second covers bulk upserts and
 * deletes.
 */
package tw.com.quaderix.invoice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.provider.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues row(int action, String src, String num, String rand, String period, double amount) {
        ContentValues v = new ContentValues();
        // These columns are put as empty strings so each row carries them even when a test doesn't
        // care about their values.
        for (String k : new String[]{"_CREATED", "_MODIFIED", "_BARCODETYPE", "_CODETYPE", "_TAGS", "_GEO", "_COMMENT", "_SELLERID", "_INVTIME", "_CARDTYPE", "_INVSTATUS", "_DONATABLE", "_DONATED"}) {
            v.put(k, "");
        }
        // Read only by bulkInsert; the plain-insert test removes it before calling insert.
        v.put("DbAction", action);
        v.put("_DATASRC", src);
        v.put("_DISPLAYNAME", num);
        v.put("_INVNUM", num);
        v.put("_INVDATETW", "1130105");
        v.put("_INVDATE", "20240105");
        v.put("_RANDNUM", rand);
        v.put("_INVPERIOD", period);
        v.put("_CARDNO", "/ABC1234");
        v.put("_AMOUNT", amount);
        v.put("_PRIVATE", 1);
        v.put("_DELETED", false);
        v.put("_STAR", 0);
        v.put("_SYNCVERSION", 0);
        v.put("_LOCALSTATUS", 0);
        return v;
    }

    /**
     * Returns the column from the first row with that invoice number, or null when no row matches.
     */
    private String one(String column, String num) {
        try (Cursor c = resolver.query(ProviderUris.invoiceUri, new String[]{column}, "_INVNUM = ?", new String[]{num}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private int count() {
        try (Cursor c = resolver.query(ProviderUris.invoiceUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteThroughResolver() {
        for (String num : new String[]{"AB00000001", "AB00000002"}) {
            ContentValues v = row(0, "s", num, "1234", "11302", 100);
            // Plain insert gets no "DbAction".
            v.remove("DbAction");
            resolver.insert(ProviderUris.invoiceUri, v);
        }
        // row() sets no "_LOTTOSTATUS", so "-3" is filled in by the provider on insert.
        assertEquals("-3", one("_LOTTOSTATUS", "AB00000001"));
        // The selection "Distinct" returns distinct periods: both rows have 11302, hence one row.
        try (Cursor c = resolver.query(ProviderUris.invoiceUri, new String[]{"_INVPERIOD"}, "Distinct", null, null)) {
            assertEquals(1, c.getCount());
        }

        ContentValues cv = new ContentValues();
        cv.put("_COMMENT", "lunch");
        assertEquals(1, resolver.update(ProviderUris.invoiceUri, cv, "_INVNUM = ?", new String[]{"AB00000002"}));
        assertEquals("lunch", one("_COMMENT", "AB00000002"));

        // observers re-query when notified: the rows must already be gone
        int[] seen = {-1};
        // The observer counts rows when notified; the assert right after delete expects 0, so the
        // rows must be gone before observers are told.
        resolver.registerContentObserver(ProviderUris.invoiceUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                seen[0] = count();
            }
        });
        assertEquals(2, resolver.delete(ProviderUris.invoiceUri, "_DATASRC = ?", new String[]{"s"}));
        assertEquals(0, seen[0]);
    }

    @Test
    public void bulkUpsertAndDelete() {
        ContentValues paper = row(1, "s", "AB00000001", "1234", "11302", 100);
        ContentValues carrier = row(1, "c", "CD00000001", "", "11302", 50);
        carrier.put("_INVDETAILS", "[{\"name\":\"tea\"}]");
        // Returns 1 although two rows go in; count() later confirms both are stored.
        assertEquals(1, resolver.bulkInsert(ProviderUris.invoiceUri, new ContentValues[]{paper, carrier}));

        // the carrier row is found by card number although its random number now differs, and a
        // row with details keeps its stored display name
        ContentValues carrier2 = row(2, "c", "CD00000001", "9876", "11302", 60);
        carrier2.put("_DISPLAYNAME", "other");
        paper.put("_AMOUNT", 120.0);
        // Upserts with no new rows: carrier2 is matched by card number despite rand 9876 versus
        // "", its amount moves from 50 to 60 and its display name stays "CD00000001"; paper again
        // finds its row and moves from 100 to 120.
        assertEquals(1, resolver.bulkInsert(ProviderUris.invoiceUri, new ContentValues[]{carrier2, paper}));
        assertEquals(2, count());
        assertEquals(60, Double.parseDouble(one("_AMOUNT", "CD00000001")), 0);
        assertEquals("CD00000001", one("_DISPLAYNAME", "CD00000001"));
        assertEquals(120, Double.parseDouble(one("_AMOUNT", "AB00000001")), 0);

        // Action 3 deletes the matching paper row, leaving only the carrier row.
        ContentValues delete = row(3, "s", "AB00000001", "1234", "11302", 0);
        assertEquals(1, resolver.bulkInsert(ProviderUris.invoiceUri, new ContentValues[]{delete}));
        assertNull(one("_INVNUM", "AB00000001"));
        assertEquals(1, count());
    }
}
