/*
 * Checks the invoice store's static helpers against the app's content provider under Robolectric.
 * The tests cover inserting, finding, updating and merging rows, listing and filling periods,
 * picking rows to upload, and bulk-storing parsed carrier rows. Each test builds entries with
 * entry(), writes them through the store, and reads them back either through the store or through
 * a raw row count from the provider.
 */
package app.invoice.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import app.provider.ProviderUris;
import entries.InvoiceEntry;
import entries.InvoiceParser;
import model.Invoice;

@RunWith(RobolectricTestRunner.class)
public class InvoiceStoreTest {
    /**
     * Builds an entry from the given source, number, ROC date, period and details JSON; every
     * other field is fixed, including random number "1234" (part of the paper lookup key), seller
     * "shop" and amount 100.
     */
    private static InvoiceEntry entry(String src, String num, String dateTw, String period, String details) {
        Invoice inv = new Invoice(num, dateTw, "12:00:00", "1234", period, "/ABC1234", "3J0002", 100, "shop", "12345678",
                "", "", "", "", details, true, false, "", "", "", -3, 0, 0, "", "", "", "", 0);
        return new InvoiceEntry("", src, inv, new Vector(), new Vector());
    }

    private static int count() {
        // Counts every row of the invoice table with an unfiltered query; try-with-resources
        // closes the cursor even if getCount throws.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ProviderUris.invoiceUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertThenFindAndUpdatePaperInvoice() {
        InvoiceEntry ie = entry("s", "AB00000001", "1130105", "11302", "");
        InvoiceStore.insertInvoice(ie);
        // A second insert of the same entry must not add a row, so the count stays at one.
        InvoiceStore.insertInvoice(ie);
        assertEquals(1, count());
        InvoiceEntry found = InvoiceStore.findPaperInvoice("AB00000001", "1130105", "1234");
        assertEquals("shop", found.invoice.sellerName);
        assertTrue(found.invoice.donatable);
        assertFalse(found.invoice.donated);
        // The random number is part of the key, so the right number and date paired with "9999"
        // find nothing.
        assertNull(InvoiceStore.findPaperInvoice("AB00000001", "1130105", "9999"));

        // a paper row is updated by its key; an entry of an unknown source updates no row
        found.invoice.amount = 250;
        InvoiceStore.updateInvoice(found);
        InvoiceEntry other = entry("x", "ZZ00000009", "1130105", "11302", "");
        other.invoice.amount = 999;
        InvoiceStore.updateInvoice(other);
        // The delta is 0 because amount is a double; 250 shows the first update landed and the
        // second changed nothing.
        assertEquals(250, InvoiceStore.findPaperInvoice("AB00000001", "1130105", "1234").invoice.amount, 0);
    }

    @Test
    public void mergeKeepsStoredUploadAndChannel() {
        InvoiceEntry first = entry("c", "CD00000001", "1130105", "11302", "");
        first.invoice.uploadStatus = 1;
        first.invoice.channel = "app";
        InvoiceStore.mergeInvoice(first);
        InvoiceEntry again = entry("w", "CD00000001", "1130105", "11302", "");
        again.invoice.amount = 80;
        // Same number and date from another source: the merge takes the new amount of 80 but keeps
        // the stored uploadStatus 1 and channel "app", which the second entry does not set.
        InvoiceStore.mergeInvoice(again);

        assertEquals(1, count());
        Invoice stored = InvoiceStore.getInvoiceByNumAndDate("CD00000001", "1130105").invoice;
        assertEquals(80, stored.amount, 0);
        assertEquals(1, stored.uploadStatus);
        assertEquals("app", stored.channel);
    }

    @Test
    public void periodListAddsPeriodsOfUndatedRows() {
        InvoiceStore.insertInvoice(entry("s", "AB00000001", "1130105", "11302", ""));
        InvoiceStore.insertInvoice(entry("s", "AB00000002", "1130305", "11304", ""));
        // A null period: the list must still include this row's period, derived from its date, so
        // 1130815 gives 11308.
        InvoiceStore.insertInvoice(entry("s", "AB00000003", "1130815", null, ""));
        List<String> periods = InvoiceStore.getAllInvoicePeriods();
        Collections.sort(periods);
        assertEquals(List.of("11302", "11304", "11308"), periods);
    }

    @Test
    public void fixPeriodsFillsOnlyJanuaryRowsWithoutPeriod() {
        InvoiceStore.insertInvoice(entry("s", "AB00000001", "1130105", null, ""));
        InvoiceStore.insertInvoice(entry("s", "AB00000002", "1130305", null, ""));
        InvoiceStore.fixInvoicePeriods();
        assertEquals(1, InvoiceStore.getInvoicesByPeriod("11302").size());
        // Only the January row gets 11302; the March row keeps a null period.
        assertNull(InvoiceStore.findPaperInvoice("AB00000002", "1130305", "1234").invoice.invPeriod);
    }

    @Test
    public void invoicesToUploadHaveDetailsAndAreNotUploaded() {
        InvoiceStore.insertInvoice(entry("s", "AB00000001", "1130105", "11302", "{\"details\":[]}"));
        InvoiceStore.insertInvoice(entry("s", "AB00000002", "1130205", "11302", "{\"details\":[]}"));
        InvoiceStore.insertInvoice(entry("s", "AB00000003", "1130305", "11304", ""));
        InvoiceEntry uploaded = entry("s", "AB00000004", "1130405", "11304", "{\"details\":[]}");
        uploaded.invoice.uploadStatus = 1;
        InvoiceStore.insertInvoice(uploaded);

        // A row qualifies only with non-empty details and uploadStatus 0. AB1 and AB2 qualify, AB3
        // has no details and AB4 is already uploaded. The later-dated AB00000002 comes first, and
        // the argument caps the count, so 1 returns one row.
        ArrayList<InvoiceEntry> toUpload = InvoiceStore.getInvoicesToUpload(5);
        assertEquals(2, toUpload.size());
        assertEquals("AB00000002", toUpload.get(0).invoice.invNum);
        assertEquals(1, InvoiceStore.getInvoicesToUpload(1).size());
    }

    // A repeat carrier sync of the period updates the stored rows and stores the new one.
    @Test
    public void repeatCarrierSyncStoresNewInvoices() throws Exception {
        String row = "{\"invNum\":\"%s\",\"cardType\":\"3J0002\",\"cardNo\":\"/ABC1234\",\"sellerName\":\"Shop\","
                + "\"invStatus\":\"confirmed\",\"amount\":\"120\",\"invPeriod\":\"11302\",\"donateMark\":0,"
                + "\"invDate\":{\"year\":124,\"month\":0,\"date\":5},\"sellerBan\":\"12345678\",\"invoiceTime\":\"12:30:00\"}";
        InvoiceStore.bulkInsertInvoices(InvoiceParser.parse(new JSONArray("[" + String.format(row, "AB12345678") + "]")));
        InvoiceStore.bulkInsertInvoices(InvoiceParser.parse(new JSONArray(
                "[" + String.format(row, "AB12345678") + "," + String.format(row, "AB12345679") + "]")));
        assertEquals(2, count());
    }
}
