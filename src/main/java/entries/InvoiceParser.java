package entries;

import java.util.Vector;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.coroutine.InvoiceFormatter;
import model.Invoice;
import model.InvoiceDetail;
import timeutil.TimeUtils;

/**
 * Reads invoices and their items from the e-invoice API replies and from the QR codes.
 */
public final class InvoiceParser {

    /**
     * The "details" rows of a carrier invoice query as "c" entries.
     */
    public static Vector<InvoiceEntry> parse(JSONArray rows) throws JSONException {
        Vector<InvoiceEntry> entries = new Vector<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // invDate is a serialised java.util.Date: its year counts from 1900 and its month from 0
            JSONObject date = row.getJSONObject("invDate");
            String invDateTw = (date.getInt("year") - 11) + InvoiceFormatter.formatMonth(date.getInt("month") + 1)
                    + InvoiceFormatter.formatMonth(date.getInt("date"));
            Invoice invoice = new Invoice(row.getString("invNum"), invDateTw, getStringOrEmpty(row, "invoiceTime"), "",
                    row.getString("invPeriod"), row.getString("cardNo"), row.getString("cardType"), row.getDouble("amount"),
                    getStringOrEmpty(row, "sellerName"), "", getStringOrEmpty(row, "buyerBan"), getStringOrEmpty(row, "invStatus"),
                    "", "", "", row.optBoolean("invDonatable"), row.optInt("donateMark") == 1, "",
                    getStringOrEmpty(row, "sellerBan"), getStringOrEmpty(row, "sellerAddress"), -3, 0, 0, "", "", "", "", 0);
            InvoiceEntry entry = new InvoiceEntry("", "c", invoice, new Vector(), new Vector());
            entry.created = TimeUtils.currentTimestamp();
            entries.add(entry);
        }
        return entries;
    }

    /**
     * Item rows of the API ("details": rowNum, description, quantity, unitPrice) or of the web
     * site ("content": description, quantity, unitprice).
     */
    public static Vector<InvoiceDetail> parseDetails(JSONArray items) throws JSONException {
        Vector<InvoiceDetail> details = new Vector<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            InvoiceDetail detail = new InvoiceDetail();
            detail.index = item.optInt("rowNum", i + 1);
            detail.name = item.getString("description");
            detail.quantity = item.getDouble("quantity");
            detail.unitPrice = item.has("unitPrice") ? item.getDouble("unitPrice") : item.getDouble("unitprice");
            details.add(detail);
        }
        return details;
    }

    /**
     * Items from the QR tails: after the 77 header characters and a colon the left code holds the
     * seller's own field, the item counts and the encoding, then name:quantity:price per item, which
     * go on in the right code after its leading "**".
     */
    public static Vector<InvoiceDetail> parseQrCodes(String left, String right) {
        Vector<InvoiceDetail> details = new Vector<>();
        if (left == null || left.length() <= 78) {
            return details;
        }
        String tail = left.substring(78);
        if (right != null && right.length() > 2) {
            tail += ":" + right.substring(2);
        }
        String[] fields = split(tail, ":");
        try {
            for (int i = 4; i + 2 < fields.length; i += 3) {
                InvoiceDetail detail = new InvoiceDetail();
                detail.index = details.size() + 1;
                detail.name = fields[i];
                detail.quantity = Double.parseDouble(fields[i + 1]);
                detail.unitPrice = Double.parseDouble(fields[i + 2]);
                details.add(detail);
            }
        } catch (NumberFormatException e) {
            // a broken tail keeps the items read before it
        }
        return details;
    }

    /**
     * The period of a ROC yyyMMdd or Gregorian yyyyMMdd date.
     */
    public static String periodFromDate(String date) {
        String dateTw = date.length() == 8 ? (Integer.parseInt(date.substring(0, 4)) - 1911) + date.substring(4) : date;
        int month = Integer.parseInt(dateTw.substring(dateTw.length() - 4, dateTw.length() - 2));
        return dateTw.substring(0, dateTw.length() - 4) + InvoiceFormatter.formatMonth(month + month % 2);
    }

    /**
     * The next period after the date's own, the other term an invoice may be filed under.
     */
    public static String toDateString(String date) {
        return InvoiceFormatter.nextPeriod(periodFromDate(date));
    }

    /**
     * The period that files a scanned invoice.
     */
    public static String buildKey(String type, String invNum, String date) {
        return periodFromDate(date);
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        return json.optString(key);
    }

    public static String[] split(String text, String separator) {
        return text.split(Pattern.quote(separator), -1);
    }
}
