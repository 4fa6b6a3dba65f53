package app.core;

import android.content.ContentValues;

import app.provider.ProviderUris;
import promo.PromoRecord;
import tw.com.quaderix.invoice.InvoiceApplication;

/**
 * Writes promo answers to the PromoLog table, where PromoManager.selectPromo reads each rule's limits.
 */
public final class PromoLogWriter {
    /**
     * Stores one row per answer, so every popup and every cancel of a rule counts.
     */
    public static void send(PromoRecord promoRecord) {
        ContentValues values = new ContentValues();
        values.put("_RULEID", promoRecord.id);
        values.put("_URL", promoRecord.url);
        values.put("_TESTGROUP", promoRecord.note);
        values.put("_POPUPTIME", promoRecord.tag);
        values.put("_ACTIONTIME", promoRecord.time);
        values.put("_ACTION", promoRecord.action);
        values.put("_DATA", promoRecord.digest);
        values.put("_DATASRC", promoRecord.kind);
        values.put("_INVDETAIL", promoRecord.extra);
        values.put("_UPLOADSTATUS", promoRecord.count);
        InvoiceApplication.getInstance().getContentResolver().insert(ProviderUris.promoLogUri, values);
    }
}
