// Stand-in for the government e-invoice web site (www.einvoice.nat.gov.tw, setting server.gov_web):
// the captcha check (home/Ajax), the member login (Login, an HTML page carrying the member's data
// and the CSRF meta tags), the invoice list (APCONSUMER/BTC502W/rest/listInvoice, whose result
// listInvoiceReturn then gives), an invoice's header (APCONSUMER/Menber/invoice/getMemberInvoice)
// and its item pages (pageMemberInvoiceDetail), answered from its own members and their invoices.
// A session cookie carries the passed captcha, the login and the last list query; the invoice
// calls need the session's CSRF token in the header the login page names.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.server.GovApiServer.Invoice;

/**
 * Each request goes through handle, which finds or creates the session and then routes by path;
 * every route needs POST.
 */
public final class GovWebServer extends LocalServer {
    public static final String CSRF_HEADER = "X-CSRF-TOKEN";

    /** What the captcha image shows; the site draws a new one at each start. */
    public final String captcha = String.format("%04d", new Random().nextInt(10000));
    /** Mobile → member. */
    public final Map<String, Member> members = new HashMap<>();
    /**
     * Keyed by JSESSIONID. Entries are never removed, so each request without a known cookie adds
     * one.
     */
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public static final class Member {
        public final String mobile;
        public final String password;
        public final String cardNo;
        public final String email;
        public final List<Invoice> invoices = new ArrayList<>();

        Member(String mobile, String password, String cardNo, String email) {
            this.mobile = mobile;
            this.password = password;
            this.cardNo = cardNo;
            this.email = email;
        }

        public Invoice addInvoice(String invNum, LocalDateTime time, String sellerName, String sellerBan) {
            // The ROC date text is the year minus 1911, padded to three digits, then the month and
            // day. The random number is empty.
            Invoice invoice = new Invoice(cardNo, invNum, String.format("%03d%02d%02d", time.getYear() - 1911,
                    time.getMonthValue(), time.getDayOfMonth()), "", sellerName, sellerBan);
            // ISO_LOCAL_TIME always prints seconds, so 09:30 is stored as "09:30:00"; a fraction
            // is added only when nanoseconds are non-zero. millis still uses only the date.
            invoice.time = time.toLocalTime().format(DateTimeFormatter.ISO_LOCAL_TIME);
            invoices.add(invoice);
            return invoice;
        }
    }

    private static final class Session {
        /**
         * Set by /home/Ajax and used up by the next /Login, whether that login passes or fails.
         */
        boolean captchaPassed;
        Member member;
        String csrf;
        /**
         * Holds the last accepted listInvoice body, which listInvoiceReturn reads.
         */
        JSONObject query;
    }

    public Member addMember(String mobile, String password, String cardNo, String email) {
        Member member = new Member(mobile, password, cardNo, email);
        members.put(mobile, member);
        return member;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String id = null;
        // Walks every Cookie header and every cookie in it. A JSESSIONID is taken only if that
        // session exists; with several, the last known one wins.
        for (String cookies : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("JSESSIONID=") && sessions.containsKey(cookie.substring(11))) {
                    id = cookie.substring(11);
                }
            }
        }
        // A missing or unknown cookie starts a fresh session and sends its cookie, so the next
        // request can pick it up.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sessions.put(id, new Session());
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/; HttpOnly");
        }
        Session session = sessions.get(id);
        String path = exchange.getRequestURI().getPath();
        // The body is read before routing, whatever the method.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String type = "application/json;charset=UTF-8";
        String out;
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                status = 405;
                out = "{}";
            } else if (path.equals("/home/Ajax")) {
                // captcha is four digits with leading zeros, for example "0042", and it stays
                // fixed while the server runs. A wrong or missing checkString clears any earlier
                // pass; num is 0 on success and 1 otherwise.
                session.captchaPassed = captcha.equals(parseForm(body).get("checkString"));
                out = new JSONObject().put("num", session.captchaPassed ? 0 : 1).toString();
            } else if (path.equals("/Login")) {
                Map<String, String> form = parseForm(body);
                Member member = members.get(form.getOrDefault("mobile", ""));
                type = "text/html;charset=UTF-8";
                boolean captchaPassed = session.captchaPassed;
                // The pass is used up before the member is checked, so each login attempt needs a
                // new captcha check.
                session.captchaPassed = false;
                if (!captchaPassed) {
                    status = 403;
                    out = "<html><body>captcha</body></html>";
                } else if (member == null || !member.password.equals(form.get("password"))) {
                    status = 401;
                    out = "<html><body>login failed</body></html>";
                } else {
                    session.member = member;
                    // Each login gets a new token, and earlier tokens of this session stop
                    // working.
                    session.csrf = UUID.randomUUID().toString();
                    out = loginPage(member, session.csrf);
                }
            } else if (session.member == null || !session.csrf.equals(exchange.getRequestHeaders().getFirst(CSRF_HEADER))) {
                // Reached by any other path unless the session is logged in and X-CSRF-TOKEN holds
                // its exact token. csrf is set whenever member is, and the null test on member
                // comes first.
                status = 403;
                out = "{}";
            } else {
                // An empty body is read as {}, so the required keys then fail and give 400.
                JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                switch (path) {
                    case "/APCONSUMER/BTC502W/rest/listInvoice":
                        // These calls only validate: a bad ISO instant or a missing pager throws,
                        // gives 400 and stores nothing. On success the reply is an empty 200 body,
                        // and the rows come from listInvoiceReturn.
                        Instant.parse(request.getString("invoiceStartDate"));
                        Instant.parse(request.getString("invoiceEndDate"));
                        request.getJSONObject("pager");
                        session.query = request;
                        out = "";
                        break;
                    case "/APCONSUMER/BTC502W/rest/listInvoiceReturn":
                        if (session.query == null) {
                            status = 400;
                            out = "{}";
                        } else {
                            // An omitAlerts of "success" drops the alert message; any other value,
                            // or none, keeps it.
                            out = list(session, "success".equals(request.optString("omitAlerts")));
                        }
                        break;
                    case "/APCONSUMER/Menber/invoice/getMemberInvoice":
                        Invoice invoice = null;
                        for (Invoice i : session.member.invoices) {
                            // invoiceDate must be exactly the invoice's Taipei midnight, which is
                            // 16:00:00Z of the day before. With several matches, the last one
                            // wins.
                            if (i.invNum.equals(request.getString("invoiceNumber"))
                                    && i.millis() == Instant.parse(request.getString("invoiceDate")).toEpochMilli()
                                    && i.sellerBan.equals(request.getString("selleridentifier"))) {
                                invoice = i;
                            }
                        }
                        if (invoice == null) {
                            status = 404;
                            out = "{}";
                        } else {
                            out = header(invoice).toString();
                        }
                        break;
                    case "/APCONSUMER/Menber/invoice/pageMemberInvoiceDetail":
                        out = null;
                        for (Invoice i : session.member.invoices) {
                            if (i.transactionId.equals(request.getString("transactionId"))) {
                                // Scanning goes on after a match, so the last invoice with this
                                // transaction id gives the page.
                                out = items(i, request.getJSONObject("pager")).toString();
                            }
                        }
                        if (out == null) {
                            status = 404;
                            out = "{}";
                        }
                        break;
                    default:
                        status = 404;
                        out = "{}";
                }
            }
        } catch (JSONException | RuntimeException e) {
            // Any parse failure, including a missing key, gives 400 with {}. A new session's
            // cookie header has already been added by this point.
            status = 400;
            out = "{}";
        }
        send(exchange, status, type, out.getBytes(StandardCharsets.UTF_8));
    }

    private static String loginPage(Member member, String csrf) throws JSONException {
        JSONObject user = new JSONObject();
        user.put("carrierId2", member.cardNo);
        user.put("mobile", member.mobile);
        user.put("email", member.email);
        user.put("carrier", new JSONObject().put("carrierType", "3J0002"));
        // The page carries the header name and token in meta tags, and the member data as JSON
        // inside the setUser call.
        return "<html><head><meta name=\"_csrf_header\" content=\"" + CSRF_HEADER + "\"/>"
                + "<meta name=\"_csrf\" content=\"" + csrf + "\"/></head><body><script>"
                + "userInternal.setUser(" + user + ");</script></body></html>";
    }

    /** The page of the session's last list query. */
    private static String list(Session session, boolean omitAlerts) throws JSONException {
        long start = Instant.parse(session.query.getString("invoiceStartDate")).toEpochMilli();
        long end = Instant.parse(session.query.getString("invoiceEndDate")).toEpochMilli();
        JSONObject pager = session.query.getJSONObject("pager");
        List<Invoice> found = new ArrayList<>();
        for (Invoice invoice : session.member.invoices) {
            // Both ends are inclusive and compared on the invoice's midnight instant, so an end
            // bound before Taipei midnight of a day leaves that day out.
            if (invoice.millis() >= start && invoice.millis() <= end) {
                found.add(invoice);
            }
        }
        JSONArray content = new JSONArray();
        int size = pager.getInt("size");
        // page counts from 0: with size 10, page 2 starts at index 20. A page past the end is
        // empty, while a negative page throws and gives 400.
        for (int i = pager.getInt("page") * size; i < found.size() && content.length() < size; i++) {
            Invoice invoice = found.get(i);
            JSONObject row = new JSONObject();
            row.put("invoicenumber", invoice.invNum);
            row.put("invoicedate", invoice.millis());
            // Puts slashes before the last four digits and before the last two, so "1130315"
            // becomes "113/03/15".
            row.put("displayInvoiceDate", invoice.dateTw.replaceAll("(\\d+)(\\d\\d)(\\d\\d)", "$1/$2/$3"));
            row.put("invoiceTime", invoice.time);
            row.put("sellername", invoice.sellerName);
            row.put("selleridentifier", invoice.sellerBan);
            row.put("totalamount", invoice.amount());
            row.put("displayTotalAmount", String.valueOf(invoice.amount()));
            row.put("carrierid2", session.member.cardNo);
            row.put("carriertype", "3J0002");
            // Every row is reported as confirmed, whatever the invoice's status field holds.
            row.put("currentStatus", "已確認");
            content.put(row);
        }
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("totalElements", found.size());
        // Ceiling division: 21 invoices with size 10 give 3 pages, and no invoices give 0. A size
        // of 0 throws ArithmeticException, which handle answers with 400.
        data.put("totalPages", (found.size() + size - 1) / size);
        JSONArray alerts = new JSONArray();
        if (!omitAlerts) {
            alerts.put(new JSONObject().put("message", "查詢成功"));
        }
        return new JSONObject().put("alerts", alerts).put("data", data).toString();
    }

    private static JSONObject header(Invoice invoice) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("invoicenumber", invoice.invNum);
        header.put("invoicedate", invoice.millis());
        header.put("invoicetime", invoice.time);
        header.put("sellername", invoice.sellerName);
        header.put("selleridentifier", invoice.sellerBan);
        header.put("totalamount", invoice.amount());
        header.put("currency", "TWD");
        // pageMemberInvoiceDetail expects this id back as transactionId.
        header.put("transactionId", invoice.transactionId);
        return header;
    }

    private static JSONObject items(Invoice invoice, JSONObject pager) throws JSONException {
        int size = pager.getInt("size");
        JSONArray content = new JSONArray();
        // Pages the items the same way list pages invoices: page counts from 0 and holds at most
        // size rows.
        for (int i = pager.getInt("page") * size; i < invoice.items.size() && content.length() < size; i++) {
            String[] item = invoice.items.get(i);
            JSONObject row = new JSONObject();
            row.put("description", item[0]);
            row.put("quantity", item[1]);
            row.put("unitprice", item[2]);
            // amount is a number here, while quantity and unitprice stay as text.
            row.put("amount", Integer.parseInt(item[1]) * Integer.parseInt(item[2]));
            content.put(row);
        }
        JSONObject page = new JSONObject();
        page.put("content", content);
        page.put("totalElements", invoice.items.size());
        page.put("totalPages", (invoice.items.size() + size - 1) / size);
        return page;
    }
}
