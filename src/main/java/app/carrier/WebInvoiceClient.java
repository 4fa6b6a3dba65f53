/*
 * Runs a cookie-based web session against an invoice server whose base URL is taken from the
 * system property server.gov_web. verifyCaptcha checks an image code. login then posts the mobile
 * number and code, and scrapes the user's carrier data plus the CSRF header name and token out of
 * the returned HTML. The fetch methods post JSON queries that carry that CSRF pair as a header.
 * Every request goes through the one OkHttpClient of the shared instance, whose cookie jar holds
 * the session between calls, so login has to succeed through that same client before the fetch
 * methods are used. List queries take two steps: the filter is posted to listInvoice and the
 * result is read from listInvoiceReturn. login rethrows its failures, while the fetch methods
 * catch failures in their requests and return null or -1 after logging and a crash report.
 */
package app.carrier;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import login.WebLoginData;
import logging.AppLogger;
import crash.CrashReporter;
import app.login.CarrierLoginService;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.carrier.Http401Exception;
import tw.com.quaderix.invoice.carrier.WebInvoiceDetail;
import tw.com.quaderix.invoice.carrier.WebInvoiceHeader;
import tw.com.quaderix.invoice.carrier.WebInvoiceList;

public final class WebInvoiceClient {
    /**
     * Works as a shared singleton. The constructor overwrites this field, so building a second
     * client replaces the one getInstance returns, together with the cookies held by its
     * OkHttpClient.
     */
    public static WebInvoiceClient instance;
    /**
     * Read once from the http.agent system property and sent as User-Agent. The follow-up request
     * in fetchTotalPages reads the property again instead.
     */
    public final String userAgent;
    /**
     * Built on first use by getHttpClient. The request methods reach it through getInstance()
     * rather than this, so calls made on any object use the singleton's cookie jar.
     */
    public OkHttpClient httpClient = null;
    /**
     * Set only by a successful login and read by isLoggedIn. The fetch methods take their own
     * WebLoginData argument and do not read this field.
     */
    public WebLoginData loginData = null;

    public WebInvoiceClient() {
        // Registers the new object as the shared instance even when one already exists.
        instance = this;
        userAgent = System.getProperty("http.agent");
    }

    public static WebInvoiceClient getInstance() {
        if (instance == null) {
            instance = new WebInvoiceClient();
        }
        return instance;
    }

    // shared client that keeps session cookies across requests
    public final OkHttpClient getHttpClient() {
        if (httpClient == null) {
            final CookieManager cookieManager = new CookieManager();
            // With ACCEPT_ALL the manager stores any cookie the server sets, without policy
            // filtering by domain. Stored cookies are still sent only to hosts they match.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            // Lowers the threshold of the java.util.logging logger named after OkHttpClient to
            // FINE, so its fine-grained messages are no longer filtered out by that logger's
            // level.
            Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);

            // Redirects are followed automatically, including switches between http and https, so
            // callers only ever see the final response of a redirect chain.
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(new JavaNetCookieJar(cookieManager))
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .build();
        }

        return httpClient;
    }

    /**
     * True only when a login has stored both a non-empty CSRF header name and a non-empty token.
     * It does not contact the server, so a session that has expired on the server side still
     * reports true.
     */
    public final boolean isLoggedIn() {
        return loginData != null &&
                !TextUtils.isEmpty(loginData.csrfHeader) &&
                !TextUtils.isEmpty(loginData.csrfToken);
    }


    /**
     * Posts the image code as checkString to /home/Ajax and reads the integer num from the JSON
     * reply. The result is true only when the status is 2xx and num is 0. A reply without num, or
     * one that is not JSON, raises JSONException, and a network failure raises IOException. Both
     * are logged, reported and turned into false.
     */
    public final boolean verifyCaptcha(String imageCode) {
        RequestBody formBody = new FormBody.Builder()
                .add("checkString", imageCode)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/home/Ajax")
                .post(formBody);
        requestBuilder.addHeader("X-Requested-With", "XMLHttpRequest");
        requestBuilder.addHeader("User-Agent", userAgent);
        requestBuilder.addHeader("Upgrade-Insecure-Requests", "1");
        requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8");
        requestBuilder.addHeader("Accept-Encoding", "gzip, deflate, br");
        requestBuilder.addHeader("Accept-Language", "zh-TW,zh;q=0.8,en-US;q=0.6,en;q=0.4,zh-CN;q=0.2");
        requestBuilder.addHeader("Origin", "https://www.einvoice.nat.gov.tw");

        Request request = requestBuilder.build();

        Response response = null;
        boolean result = false;
        try {
            // Uses the singleton's client, so any cookies this reply sets land in the same jar
            // that login and the fetch methods use.
            response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request));
            String jsonStr = response.body().string();

            AppLogger.log("=============================");
            AppLogger.log(jsonStr);
            AppLogger.log("=============================");

            JSONObject jsonObj = new JSONObject(jsonStr);

            int randNumber = jsonObj.getInt("num");

            result = (response.isSuccessful() && (randNumber == 0));     // when randNumber == 0, captcha is correct

            // Reached only on the success path, after the body has already been read into jsonStr.
            response.close();

        } catch (IOException e) {
            AppLogger.log("IOException when logging in with image code");
            CrashReporter.getInstance().report(e);
        } catch (JSONException e) {
            AppLogger.log("JSONException when logging in with image code");
            CrashReporter.getInstance().report(e);
        }

        return result;
    }

    /**
     * Posts the mobile number and the code as a form to /Login, sending validNo as both password
     * and pincode. On a 2xx reply it pulls the user JSON and the CSRF meta tags out of the page,
     * stores a new WebLoginData in loginData and returns it. If either CSRF value is missing it
     * returns null and loginData keeps its earlier value. A 401 reaches the caller as
     * Http401Exception, any other non-2xx status as IOException, and parse failures as
     * JSONException.
     */
    @SneakyThrows
    public final WebLoginData login(Activity activity, String validNo, String mobile) throws IOException, JSONException {
        RequestBody formBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("password", validNo)
                .add("pincode", validNo)
                .add("typeCheck", "1")
                .add("userType", "N")
                .add("loginType", "U")
                .add("serviceType", "I")
                .add("serial", "")
                .add("signatur", "")
                .add("ban", "")
                .add("userID", "")
                .add("pid", "")
                .add("orgType", "")
                .add("bindata", "")
                .add("urlMethod", "")
                .add("loginStatus", "")
                .add("loginWay", "W")
                .add("g-recaptcha-response", "")
                .add("recaptchaValue", "")
                .add("rclink", "")
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/Login")
                .post(formBody);
        requestBuilder.addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        requestBuilder.addHeader("User-Agent", userAgent);
        requestBuilder.addHeader("Host", "www.einvoice.nat.gov.tw");
        requestBuilder.addHeader("Upgrade-Insecure-Requests", "1");
        requestBuilder.addHeader("Cache-Control", "max-age=0");
        requestBuilder.addHeader("Accept-Language", "zh-TW,zh;q=0.8,en-US;q=0.6,en;q=0.4,zh-CN;q=0.2");
        requestBuilder.addHeader("Connection", "Keep-Alive");

        Request request = requestBuilder.build();

        int responseCode = 0;

        Response response = null;

        try {
            AppLogger.log("getWebLoginData before request");

            // responseCode is declared outside the try so that the IOException handler below can
            // still tell a 401 apart.
            response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request));
            responseCode = response.code();

            AppLogger.log("getWebLoginData response code: " + Integer.valueOf(responseCode).toString());

            if (response.isSuccessful()) {
                AppLogger.log("getWebLoginData is 200");

                String html = response.body().string();

                //get substring part between userInternal.setUser()
                int posBegin = html.indexOf("userInternal.setUser(");
                // 21 is the length of the marker text, so the cut starts just after its opening
                // parenthesis. If the marker is missing, indexOf gives -1 and the cut starts at
                // index 20 of the page instead.
                String apiKeySubStr = html.substring(posBegin + 21);

                //cut the JSON object off after its closing "}}"
                int posEnd = apiKeySubStr.indexOf("}}") + 2;
                // Example: for text starting {"a":{"b":1}},x the first "}}" is at index 11, so
                // posEnd is 13 and {"a":{"b":1}} is kept. If "}}" is absent, posEnd is 1 and only
                // the first character is kept.
                String userInternalJsonStr = apiKeySubStr.substring(0, posEnd);

                JSONObject jsonObj = new JSONObject(userInternalJsonStr);

                // getString throws JSONException when any of these three keys is missing, which
                // ends the login before the CSRF tags are read.
                String userCardno = jsonObj.getString("carrierId2");
                String userMobile = jsonObj.getString("mobile");
                String userEmail = jsonObj.getString("email");

                AppLogger.log("userCardno:" + userCardno);
                AppLogger.log("userMobile:" + userMobile);
                AppLogger.log("userEmail:" + userEmail);

                Element doc = Jsoup.parse(html);
                // _csrf_header supplies the header name and _csrf the token value. The fetch
                // methods later send the two together as one request header.
                Node headerNode = doc.selectFirst("meta[name=_csrf_header]");
                Node csrfNode = doc.selectFirst("meta[name=_csrf]");

                String csrfHeaderString = "";
                String csrfTokenString = "";

                if (headerNode != null) {
                    csrfHeaderString = headerNode.attr("content");
                }

                if (csrfNode != null) {
                    csrfTokenString = csrfNode.attr("content");
                }

                if (!TextUtils.isEmpty(csrfHeaderString) && !TextUtils.isEmpty(csrfTokenString)) {

                    CarrierLoginService.updateLoginState(activity, false, "");

                    response.close();

                    // carrierId2 from the page JSON is the first constructor argument and validNo
                    // the second. The same object is stored for isLoggedIn and returned to the
                    // caller.
                    loginData = new WebLoginData(userCardno, validNo, userMobile, userEmail, csrfHeaderString, csrfTokenString);
                    return loginData;
                } else {
                    return null;
                }


            } else if (responseCode == 401) {
                response.close();

                // Whatever type Http401Exception has, the handlers below pass it on. If it is an
                // IOException it is rebuilt with the same message because responseCode is 401;
                // otherwise it is rethrown as is.
                throw new Http401Exception("401");
            } else {
                response.close();

                throw new IOException("HTTP Error: " + responseCode);
            }
        } catch (JSONException e) {

            AppLogger.log("getWebLoginData jsonException");
            throw e;
        } catch (IOException e) {

            AppLogger.log("getWebLoginData ioException");
            if (responseCode == 401) {

                throw new Http401Exception(e.getMessage());
            } else {
                throw e;
            }

        } catch (Exception e) {

            AppLogger.log("getWebLoginData exception");
            throw e;
        } catch (Error e) {

            throw e;
        }
    }

    //returns -1 if there's something wrong
    public final int fetchTotalPages(WebLoginData loginData, String startDate, String endDate) {
        // Starts at -1 and changes only when the listInvoice reply has status 200 and an empty
        // body, and the follow-up listInvoiceReturn reply also has status 200 and maps. Every
        // other path returns -1, including a non-empty first body.
        int totalpage = -1;
        int responseCode = 0;
        // Declared outside the try so the handlers can log whichever body was read last.
        String jsonStr = "";

        if (loginData != null) {
            AppLogger.log("getInvoiceListTotalPages webLoginData not null");
            String csrfheader = loginData.csrfHeader;
            String csrftoken = loginData.csrfToken;

            if (!TextUtils.isEmpty(csrfheader) && !TextUtils.isEmpty(csrftoken)) {
                AppLogger.log("getInvoiceListTotalPages has csrf");
                // Only page 0 is requested, because the page count comes from the pager metadata,
                // not from the rows. endDate fills invoiceEndDate and startDate fills invoiceStartDate.
                // Both are spliced in without JSON escaping, so they must not contain quotes or
                // backslashes.
                String post_string = "{\"carrierId2\": \"\", \"invoiceEndDate\": \"" + endDate + "\", \"carrierName\": \"\", \"cardCode\": \"\", \"pager\": {\"page\": " + Integer.toString(0) + ", \"size\": 30}, \"invoiceStartDate\": \"" + startDate + "\"}";

                MediaType JSON
                        = MediaType.parse("application/json; charset=utf-8");

                // Posts the date filter to listInvoice. The page count is taken from the
                // listInvoiceReturn reply, not from this one.
                Request.Builder requestBuilder = new Request.Builder()
                        .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC502W/rest/listInvoice")
                        .post(RequestBody.create(JSON, post_string));

                requestBuilder.addHeader("User-Agent", userAgent);
                requestBuilder.addHeader("Content-Type", "application/json;charset=UTF-8");
                // Uses the header name scraped at login as the header's name and the token as its
                // value.
                requestBuilder.addHeader(csrfheader, csrftoken);

                Request request = requestBuilder.build();

                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request));
                    responseCode = response.code();

                    if (responseCode == 200) {
                        jsonStr = response.body().string();

                        //empty body: fetch the result from listInvoiceReturn
                        if (TextUtils.isEmpty(jsonStr)) {

                            AppLogger.log("getInvoiceListTotalPages prepare request");

                            // The follow-up posts an empty body with a null media type, whereas
                            // fetchInvoiceList sends a small JSON object to the same endpoint.
                            Request.Builder builder2 = new Request.Builder()
                                    .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC502W/rest/listInvoiceReturn")
                                    .post(RequestBody.create(null, new byte[0]));
                            // Reads http.agent again instead of using userAgent. Both hold the
                            // same value unless the property changes after construction.
                            builder2.addHeader("User-Agent", System.getProperty("http.agent"));
                            builder2.addHeader("Content-Type", "application/json;charset=UTF-8");
                            builder2.addHeader(csrfheader, csrftoken);

                            Request request2 = builder2.build();

                            Response response2 = null;

                            response2 = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request2));
                            int responseCode2 = response2.code();
                            // The body is read before the status is checked, so the handlers can
                            // log it even when the status is not 200.
                            jsonStr = response2.body().string();

                            if (responseCode2 == 200) {

                                AppLogger.log("getInvoiceListTotalPages download response code 200");

                                ObjectMapper objectMapper = new ObjectMapper();
                                WebInvoiceList webInvoiceList = objectMapper.readValue(jsonStr, WebInvoiceList.class);

                                // A reply that Jackson cannot map, or that has no data section,
                                // throws here and ends in the generic handler with -1.
                                totalpage = webInvoiceList.getData().getTotalPages();

                            }
                        }
                    }

                    response.close();
                    return totalpage;

                } catch (IOException e) {


                    AppLogger.log("getInvoiceListTotalPages ioException");
                    AppLogger.log(e.getMessage());
                    AppLogger.log(jsonStr);

                    CrashReporter.getInstance().report(e);

                    // Each handler logs, reports to CrashReporter and returns -1, so callers
                    // cannot tell a network failure from a malformed reply.
                    return -1;

                } catch (Exception e) {


                    AppLogger.log("getInvoiceListTotalPages exception");
                    AppLogger.log(e.getMessage());
                    AppLogger.log(jsonStr);

                    CrashReporter.getInstance().report(e);

                    return -1;
                } catch (Error e) {


                    AppLogger.log("getInvoiceListTotalPages error");
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Posts the date filter and page number to listInvoice. If that reply is 2xx, it posts
     * {"omitAlerts": "success"} to listInvoiceReturn and maps that second reply to WebInvoiceList;
     * the first reply's body is never read. Returns null when the CSRF values are missing, when
     * either step returns a non-2xx status, or on any exception.
     */
    public final WebInvoiceList fetchInvoiceList(WebLoginData loginData, String startDate, String endDate, int page) {
        if (loginData != null) {
            String csrfheader = loginData.csrfHeader;
            String csrftoken = loginData.csrfToken;

            if (!TextUtils.isEmpty(csrfheader) && !TextUtils.isEmpty(csrftoken)) {
                // The body uses the same pager that fetchTotalPages fills with page 0, with the
                // size fixed at 30. A page count obtained there therefore applies to the page
                // numbers used here.
                String post_string = "{\"carrierId2\": \"\", \"invoiceEndDate\": \"" + endDate + "\", \"carrierName\": \"\", \"cardCode\": \"\", \"pager\": {\"page\": " + Integer.toString(page) + ", \"size\": 30}, \"invoiceStartDate\": \"" + startDate + "\"}";

                MediaType JSON
                        = MediaType.parse("application/json; charset=utf-8");

                Request.Builder builder = new Request.Builder()
                        .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC502W/rest/listInvoice")
                        .post(RequestBody.create(JSON, post_string));
                builder.addHeader("User-Agent", userAgent);
                builder.addHeader("Content-Type", "application/json;charset=UTF-8");
                builder.addHeader(csrfheader, csrftoken);
                Request request = builder.build();

                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request));

                    if (response.isSuccessful()) {
                        Request.Builder builder2 = new Request.Builder()
                                .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/BTC502W/rest/listInvoiceReturn");
                        builder2.addHeader("User-Agent", userAgent);
                        builder2.addHeader("Content-Type", "application/json;charset=UTF-8");
                        builder2.addHeader(csrfheader, csrftoken);
                        Request request2 = builder2.post(RequestBody.create(JSON, "{\"omitAlerts\": \"success\"}")).build();

                        // The first response is closed before the variable is reassigned, so the
                        // later close calls act on the listInvoiceReturn response.
                        response.close();
                        response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request2));

                        if (response.isSuccessful()) {
                            String jsonStr = response.body().string();

                            ObjectMapper objectMapper = new ObjectMapper();
                            // A reply Jackson cannot map throws here, and the handlers below turn
                            // it into null.
                            WebInvoiceList webInvoiceList = objectMapper.readValue(jsonStr, WebInvoiceList.class);

                            response.close();

                            return webInvoiceList;
                        } else {
                            response.close();
                            return null;
                        }
                    } else {
                        response.close();
                        return null;
                    }

                } catch (IOException e) {
                    AppLogger.log("downloadWebInvoiceLists ioexception");
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Exception e) {
                    AppLogger.log("downloadWebInvoiceLists exception");
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Error e) {
                    AppLogger.log("downloadWebInvoiceLists error");
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Sends the transactionId with a 30-row pager. It returns null on
     * missing CSRF values, a non-2xx status or any exception.
     */
    public final WebInvoiceDetail fetchInvoiceDetail(WebLoginData loginData, String transactionId, int page) {
        if (loginData != null) {
            String csrfheader = loginData.csrfHeader;
            String csrftoken = loginData.csrfToken;

            if (!TextUtils.isEmpty(csrfheader) && !TextUtils.isEmpty(csrftoken)) {
                // transactionId is spliced into the JSON text without escaping, as the dates are
                // in the list queries.
                String post_string = "{\"transactionId\": \"" + transactionId + "\", \"pager\": {\"page\": " + Integer.toString(page) + ", \"size\": 30}}";

                MediaType JSON
                        = MediaType.parse("application/json; charset=utf-8");

                Request.Builder builder = new Request.Builder()
                        .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/Menber/invoice/pageMemberInvoiceDetail")
                        .post(RequestBody.create(JSON, post_string));
                builder.addHeader("User-Agent", userAgent);
                builder.addHeader("Content-Type", "application/json;charset=UTF-8");
                builder.addHeader(csrfheader, csrftoken);
                Request request = builder.build();

                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient()
                            .newCall(request));

                    if (response.isSuccessful()) {
                        String jsonStr = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        WebInvoiceDetail webInvoiceDetail = objectMapper.readValue(jsonStr, WebInvoiceDetail.class);
                        // Stores the unparsed reply text on the result alongside the mapped
                        // fields.
                        webInvoiceDetail.setJsonResponseString(jsonStr);

                        response.close();

                        return webInvoiceDetail;
                    } else {
                        response.close();
                        return null;
                    }

                } catch (IOException e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Exception e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Error e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Converts invoiceDate to a UTC timestamp string and posts it, with the invoice number and
     * seller identifier, to getMemberInvoice. A 2xx reply is mapped to WebInvoiceHeader. As in the
     * other fetch methods, missing CSRF values, a non-2xx status or an exception during the
     * request give null.
     */
    public final WebInvoiceHeader fetchInvoiceHeader(WebLoginData loginData, String invNum, long invoiceDate, String sellerIdentifier) {
        if (loginData != null) {
            String csrfheader = loginData.csrfHeader;
            String csrftoken = loginData.csrfToken;

            if (!TextUtils.isEmpty(csrfheader) && !TextUtils.isEmpty(csrftoken)) {
                String convertedDate = null;
                // invoiceDate is read as milliseconds since the epoch. invNum and sellerIdentifier
                // are later spliced into the body unescaped.
                String dateINString2 = Long.toString(invoiceDate);
                try {
                    Instant instant = Instant.ofEpochMilli(Long.parseLong(dateINString2));
                    // Formats in UTC with a literal Z. For example, 1700000000000 becomes
                    // 2023-11-14T22:13:20.000Z and 0 becomes 1970-01-01T00:00:00.000Z.
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                            .withZone(ZoneId.of("UTC"));
                    convertedDate = formatter.format(instant);
                } catch (NumberFormatException e) {
                    System.err.println("Invalid timestamp format: " + dateINString2);
                }

                String post_string = "{\"invoiceNumber\": \"" + invNum + "\", \"invoiceDate\": \"" + convertedDate + "\", \"selleridentifier\": \"" + sellerIdentifier + "\"}";

                MediaType JSON
                        = MediaType.parse("application/json; charset=utf-8");

                Request.Builder builder = new Request.Builder()
                        .url(System.getProperty("server.gov_web", "https://www.einvoice.nat.gov.tw") + "/APCONSUMER/Menber/invoice/getMemberInvoice")
                        .post(RequestBody.create(JSON, post_string));
                builder.addHeader("User-Agent", userAgent);
                builder.addHeader("Content-Type", "application/json;charset=UTF-8");
                builder.addHeader(csrfheader, csrftoken);
                Request request = builder.build();

                Response response = null;

                try {
                    response = FirebasePerfOkHttpClient.execute(WebInvoiceClient.getInstance().getHttpClient().newCall(request));

                    if (response.isSuccessful()) {
                        String jsonStr = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        WebInvoiceHeader webInvoiceHeader = objectMapper.readValue(jsonStr, WebInvoiceHeader.class);

                        response.close();

                        return webInvoiceHeader;
                    } else {
                        response.close();
                        return null;
                    }

                } catch (IOException e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Exception e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                } catch (Error e) {
                    AppLogger.log(e.getMessage());

                    CrashReporter.getInstance().report(e);

                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // seconds left until 30 seconds have passed since the last query
    public static int getRemainingCooldownSeconds() {
        // The time is stored as a string under log_web_carrier_lastquerytime in the app's private
        // preferences. Nothing in this class writes that entry.
        String savedLastLoginString = InvoiceApplication.getInstance().getApplicationContext()
                .getSharedPreferences("tw.com.quaderix.invoice", Context.MODE_PRIVATE)
                .getString("log_web_carrier_lastquerytime", "0");

        int remainingSeconds = 0;

        // A missing entry falls back to "0", which lies far in the past, so the clamp below brings
        // the result to 0.
        if (!TextUtils.isEmpty(savedLastLoginString)) {
            // Long.valueOf throws NumberFormatException for a non-numeric entry, and nothing here
            // catches it.
            long savedLastLoginTime = Long.valueOf(savedLastLoginString);

            // Example: a last query 12,500 ms ago gives (30000 - 12500) / 1000 = 17, because the
            // division truncates 17.5. A query 40,000 ms ago gives -10, which the clamp below
            // raises to 0.
            remainingSeconds = (int) ((30000L - (System.currentTimeMillis() - savedLastLoginTime)) / 1000L);

            if (remainingSeconds <= 0){
                remainingSeconds = 0;
            }
        }

        return remainingSeconds;
    }

}
