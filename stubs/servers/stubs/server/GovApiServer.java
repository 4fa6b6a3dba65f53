// Stand-in for the government e-invoice API (api.einvoice.nat.gov.tw, setting server.gov_api):
// the form POSTs of PB2CAPIVAN/invapp/InvApp (qryInvDetail, QryWinningList) and
// PB2CAPIVAN/invServ/InvServ (carrierInvChk, carrierInvDetail), answered with JSON from its own
// data: carrier cards with their validation codes, invoices (paper or on a card) and winning lists.
package stubs.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies come from answer, called by FormServer. Apart from the 404 for an unknown path or
 * action, each reply carries v (the form's version), code ("200" or "500") and msg.
 */
public final class GovApiServer extends FormServer {
    public static final String OK = "執行成功";
    public static final String STATUS_NULL = "該筆發票並無開立";
    public static final String STATUS_CANCELLED = "已作廢";
    public static final String VALIDNO_ERROR = "手機條碼驗證碼錯誤";
    /**
     * The form's startDate, endDate and invDate use this pattern. parse turns anything else into
     * null.
     */
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    /** Card number → validation code. */
    public final Map<String, String> cards = new HashMap<>();
    /**
     * Searched in insertion order. Where several invoices match, the lookups keep the last one.
     */
    public final List<Invoice> invoices = new ArrayList<>();
    /** Period (yyyMM) → winning list. */
    public final Map<String, JSONObject> winning = new HashMap<>();

    public static final class Invoice {
        /** null for a paper invoice. */
        public final String cardNo;
        public final String invNum;
        /** ROC yyyMMdd. */
        public final String dateTw;
        public final String randomNumber;
        public final String sellerName;
        public final String sellerBan;
        /**
         * These defaults can be changed after creation; GovWebServer sets time from the member's
         * LocalDateTime.
         */
        public String time = "12:00:00";
        public String sellerAddress = "";
        public String buyerBan = "";
        public String status = "已確認";
        /** The web site's id for it. */
        public final String transactionId = UUID.randomUUID().toString();
        /** description, quantity, unit price. */
        public final List<String[]> items = new ArrayList<>();

        Invoice(String cardNo, String invNum, String dateTw, String randomNumber, String sellerName, String sellerBan) {
            this.cardNo = cardNo;
            this.invNum = invNum;
            this.dateTw = dateTw;
            this.randomNumber = randomNumber;
            this.sellerName = sellerName;
            this.sellerBan = sellerBan;
        }

        /**
         * Quantity and price are stored as text. amount and the detail rows parse them back, and
         * the method returns this for chaining.
         */
        public Invoice item(String description, int quantity, int unitPrice) {
            items.add(new String[]{description, String.valueOf(quantity), String.valueOf(unitPrice)});
            return this;
        }

        /**
         * Sums quantity × unit price in int, so an invoice with no items totals 0.
         */
        int amount() {
            int sum = 0;
            for (String[] item : items) {
                sum += Integer.parseInt(item[1]) * Integer.parseInt(item[2]);
            }
            return sum;
        }

        /**
         * dateTw is split as 3 digits, 2 digits and the rest. The first three are the ROC year, so
         * 100 becomes 2011. Text of another shape, or an invalid day, throws from parseInt or
         * LocalDate.of.
         */
        LocalDate date() {
            return LocalDate.of(Integer.parseInt(dateTw.substring(0, 3)) + 1911,
                    Integer.parseInt(dateTw.substring(3, 5)), Integer.parseInt(dateTw.substring(5)));
        }

        /** The invoice date: its day's start in Taipei, in epoch milliseconds. */
        long millis() {
            // Asia/Taipei has no daylight saving, so this is the UTC instant 8 hours before local
            // midnight.
            return date().atStartOfDay(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli();
        }

        String period() {
            int month = date().getMonthValue();
            // Periods are two months ending on an even month. Month 3 gives 3 + 1 = 4 and month 4
            // gives 4 + 0 = 4, so "1130315" falls in period "11304".
            return dateTw.substring(0, 3) + String.format("%02d", month + month % 2);
        }
    }

    /**
     * A second call for the same card replaces its validation code.
     */
    public void addCard(String cardNo, String validationCode) {
        cards.put(cardNo, validationCode);
    }

    /** An invoice on the card cardNo, or a paper invoice when cardNo is null. */
    public Invoice addInvoice(String cardNo, String invNum, String dateTw, String randomNumber, String sellerName,
                              String sellerBan) {
        Invoice invoice = new Invoice(cardNo, invNum, dateTw, randomNumber, sellerName, sellerBan);
        invoices.add(invoice);
        return invoice;
    }

    /**
     * Replaces any list already stored for the period. The key must be the invTerm text that
     * QryWinningList sends.
     */
    public void setWinningList(String period, String superNo, String[] special, String[] first, String[] sixth) {
        winning.put(period, winningList(period, superNo, special, first, sixth));
    }

    @Override
    protected void answer(String path, Map<String, String> form, Reply reply) throws JSONException {
        String action = form.getOrDefault("action", "");
        boolean app = path.equals("/PB2CAPIVAN/invapp/InvApp");
        boolean serv = path.equals("/PB2CAPIVAN/invServ/InvServ");
        if (!(app && (action.equals("qryInvDetail") || action.equals("QryWinningList"))
                || serv && (action.equals("carrierInvChk") || action.equals("carrierInvDetail")))) {
            // Reached for any other action, and also for a valid action sent to the other path.
            reply.fail(404, "no action " + action + " at " + path);
            return;
        }
        JSONObject body = reply.body;
        // v echoes the form's version. When the version is absent, org.json's put with null leaves
        // the key out.
        body.put("v", form.get("version"));
        // The carrier actions need lower-case uuid and the app actions need UUID. missing reports
        // the first key, in this order, that is absent or empty.
        String missing = missing(form, "appID", "version", action.startsWith("carrier") ? "uuid" : "UUID");
        if (missing != null) {
            error(body, "參數錯誤: " + missing);
        } else if (action.equals("qryInvDetail")) {
            queryInvoice(form, body);
        } else if (action.equals("QryWinningList")) {
            // An absent invTerm looks up "" and fails, and the message then shows null.
            JSONObject list = winning.get(form.getOrDefault("invTerm", ""));
            if (list == null) {
                error(body, "查無開獎資料: " + form.get("invTerm"));
            } else {
                ok(body);
                // Copies every key of the stored list, including invoYm and the prize amounts,
                // into the reply after code and msg.
                for (Iterator<String> keys = list.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    body.put(key, list.get(key));
                }
            }
        } else if (!form.getOrDefault("cardEncrypt", "").equals(cards.get(form.getOrDefault("cardNo", "")))
                || !"3J0002".equals(form.get("cardType"))) {
            // Reached unless cardEncrypt equals the validation code stored for cardNo and cardType
            // is 3J0002. For an unknown card, cards.get gives null, which never equals the form's
            // text.
            error(body, VALIDNO_ERROR);
        } else if (action.equals("carrierInvChk")) {
            LocalDate start = parse(form.get("startDate"));
            LocalDate end = parse(form.get("endDate"));
            if (start == null || end == null) {
                error(body, "參數錯誤: startDate/endDate");
                return;
            }
            JSONArray details = new JSONArray();
            for (Invoice invoice : invoices) {
                // Paper invoices have a null cardNo and never match here. Both ends of the date
                // range are inclusive.
                if (form.get("cardNo").equals(invoice.cardNo)
                        && !invoice.date().isBefore(start) && !invoice.date().isAfter(end)) {
                    // rowNum counts from 1, in the order rows are added.
                    details.put(carrierRow(invoice, details.length() + 1));
                }
            }
            ok(body);
            // onlyWinningInv is only echoed back; the rows are not filtered by it.
            body.put("onlyWinningInv", form.get("onlyWinningInv"));
            body.put("details", details);
        } else {
            LocalDate date = parse(form.get("invDate"));
            if (date == null || form.get("invNum") == null) {
                error(body, "參數錯誤: invNum/invDate");
                return;
            }
            Invoice found = null;
            for (Invoice invoice : invoices) {
                // Needs the same card, number and exact date. No match gives the not-issued status
                // through detail.
                if (form.get("cardNo").equals(invoice.cardNo) && invoice.invNum.equals(form.get("invNum"))
                        && invoice.date().equals(date)) {
                    found = invoice;
                }
            }
            detail(body, found, form.get("invNum"));
        }
    }

    private void queryInvoice(Map<String, String> form, JSONObject body) throws JSONException {
        String invNum = form.getOrDefault("invNum", "");
        String invTerm = form.getOrDefault("invTerm", "");
        String random = form.getOrDefault("randomNumber", "");
        // invNum must be two capitals and eight digits, invTerm five digits and randomNumber four
        // digits, for example AB12345678, 11304 and 1234.
        if (!invNum.matches("[A-Z]{2}\\d{8}") || !invTerm.matches("\\d{5}") || !random.matches("\\d{4}")) {
            error(body, "參數錯誤: invNum/invTerm/randomNumber");
            return;
        }
        // invDate is optional here. When given, it must parse, and it then narrows the match to
        // that day.
        LocalDate date = form.containsKey("invDate") ? parse(form.get("invDate")) : null;
        if (form.containsKey("invDate") && date == null) {
            error(body, "參數錯誤: invDate");
            return;
        }
        Invoice found = null;
        // Only paper invoices are found here, matched by number and by the period derived from
        // their date.
        for (Invoice invoice : invoices) {
            if (invoice.cardNo == null && invoice.invNum.equals(invNum) && invoice.period().equals(invTerm)
                    && (date == null || invoice.date().equals(date))) {
                found = invoice;
            }
        }
        // A wrong random number is reported only when an invoice matched. With no match, the reply
        // is the not-issued status whatever the random number was.
        if (found != null && !found.randomNumber.equals(random)) {
            error(body, "隨機碼錯誤");
            return;
        }
        detail(body, found, invNum);
    }

    /** The invoice's header and items, or the "not issued" status when there is none. */
    private static void detail(JSONObject body, Invoice invoice, String invNum) throws JSONException {
        // Success is reported even when no invoice exists; the invStatus field tells the two cases
        // apart.
        ok(body);
        body.put("invNum", invNum);
        if (invoice == null) {
            body.put("invStatus", STATUS_NULL);
            return;
        }
        body.put("invStatus", invoice.status);
        // BASIC_ISO_DATE prints Gregorian yyyyMMdd, unlike the ROC dateTw.
        body.put("invDate", invoice.date().format(DateTimeFormatter.BASIC_ISO_DATE));
        body.put("invPeriod", invoice.period());
        body.put("invoiceTime", invoice.time);
        body.put("sellerName", invoice.sellerName);
        body.put("sellerBan", invoice.sellerBan);
        body.put("sellerAddress", invoice.sellerAddress);
        body.put("buyerBan", invoice.buyerBan);
        // amount and the row fields are text here, while carrierRow puts numbers.
        body.put("amount", String.valueOf(invoice.amount()));
        JSONArray details = new JSONArray();
        for (String[] item : invoice.items) {
            JSONObject row = new JSONObject();
            row.put("rowNum", String.valueOf(details.length() + 1));
            row.put("description", item[0]);
            row.put("quantity", item[1]);
            row.put("unitPrice", item[2]);
            row.put("amount", String.valueOf(Integer.parseInt(item[1]) * Integer.parseInt(item[2])));
            details.put(row);
        }
        body.put("details", details);
    }

    /** One row of carrierInvChk; invDate is a serialised java.util.Date. */
    private static JSONObject carrierRow(Invoice invoice, int rowNum) throws JSONException {
        LocalDate date = invoice.date();
        JSONObject invDate = new JSONObject();
        // The object mirrors java.util.Date's fields: the year counts from 1900 and the month from
        // 0, so a 2024 invoice in March gives year 124 and month 2.
        invDate.put("year", date.getYear() - 1900);
        invDate.put("month", date.getMonthValue() - 1);
        invDate.put("date", date.getDayOfMonth());
        // time holds the epoch milliseconds of Taipei midnight, taken from millis.
        invDate.put("time", invoice.millis());
        JSONObject row = new JSONObject();
        row.put("rowNum", rowNum);
        row.put("invNum", invoice.invNum);
        row.put("cardType", "3J0002");
        row.put("cardNo", invoice.cardNo);
        row.put("sellerName", invoice.sellerName);
        row.put("invStatus", invoice.status);
        row.put("invDonatable", false);
        row.put("amount", invoice.amount());
        row.put("invPeriod", invoice.period());
        row.put("donateMark", 0);
        row.put("sellerBan", invoice.sellerBan);
        row.put("sellerAddress", invoice.sellerAddress);
        row.put("invoiceTime", invoice.time);
        row.put("buyerBan", invoice.buyerBan);
        row.put("invDate", invDate);
        return row;
    }

    private static String missing(Map<String, String> form, String... keys) {
        for (String key : keys) {
            // An empty value counts as missing, the same as an absent key.
            if (form.getOrDefault(key, "").isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static LocalDate parse(String date) {
        try {
            // A null date makes LocalDate.parse throw NullPointerException, which is caught here,
            // so an absent form field also gives null.
            return LocalDate.parse(date, SLASHED);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void ok(JSONObject body) throws JSONException {
        // code is sent as text, not as a number.
        body.put("code", "200");
        body.put("msg", OK);
    }

    private static void error(JSONObject body, String msg) throws JSONException {
        body.put("code", "500");
        body.put("msg", msg);
    }
}
