/*
 * Background task that uploads invoices still waiting to be sent, up to limit per run, taken from
 * InvoiceStore. Entries with an empty dataSource are skipped. Entries marked "s" send their QR
 * text and raw details. Every other entry is rebuilt into one common JSON detail shape, from
 * either a parsed form with a "details" array or an older form with a "content" array. Every
 * payload part is double-Base64 encoded with AdLifecycleHelper and sent with the user info string
 * and device info JSON. A failure while rebuilding the JSON or uploading is logged and the loop
 * moves on to the next entry.
 */
package app.invoice;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import entries.InvoiceEntry;
import model.Invoice;
import tw.com.quaderix.invoice.InvoiceApplication;
import app.invoice.data.InvoiceStore;
import app.invoice.net.InvoiceApi;
import logging.AppLogger;

public final class UploadSyncTask extends AsyncTask<String, Integer, Void> {
    /**
     * Passed to InvoiceStore.getInvoicesToUpload as the most entries handled in one run.
     */
    public int limit = 20;

    public UploadSyncTask() {
        this.limit = 20;
    }

    @Override
    public final Void doInBackground(String... strDatas) {
        // Taken from the application singleton, so the task needs no caller context.
        Context mContext = InvoiceApplication.getInstance().getApplicationContext();
        InvoiceApi api = InvoiceApi.getInstance();
        ArrayList<InvoiceEntry> entries = InvoiceStore.getInvoicesToUpload(limit);
        AppLogger.log("itemsToUpload: " + entries.size());
        for (int index = 0; index < entries.size(); index++) {
            String typeStr = entries.get(index).dataSource;
            Invoice invoice = entries.get(index).invoice;
            if (!TextUtils.isEmpty(typeStr)) {
                if (typeStr.equals("s")) {
                    // The two QR halves are joined before encoding. A null half becomes the text
                    // "null".
                    String inv = AdLifecycleHelper.doubleBase64Encode(invoice.qrLeft + invoice.qrRight);
                    String action = AdLifecycleHelper.doubleBase64Encode(invoice.details);
                    // Built per entry, so each upload carries its own timestamp.
                    String userInfo = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(mContext));
                    JSONObject uploadObj = InvoiceApi.buildDeviceInfo(mContext, entries.get(index).created);
                    // Only the upload call is guarded here. An exception while building the
                    // payload above leaves doInBackground and ends the loop.
                    try {
                        api.uploadInvoiceDetail(inv, action, userInfo, uploadObj);
                        AppLogger.log("qmInfoJson from CommonUtils.UploadSyncTask: " + uploadObj);
                    } catch (Exception e7) {
                        AppLogger.log(e7.getMessage());
                    }
                } else {
                    String action = invoice.details;
                    String invNum = invoice.invNum;
                    String type = "w";
                    // Details that parse as JSON and have a "details" key give "c". Text that is
                    // not JSON or lacks that key keeps "w". Empty or null details give "c", which
                    // makes the parse below throw, so that entry is logged and not uploaded.
                    if (!TextUtils.isEmpty(action)) {
                        try {
                            JSONObject actionObj = new JSONObject(action);
                            actionObj.getString("details");
                            type = "c";
                        } catch (JSONException e) {
                            /* so, it will be type w */
                        }
                    } else {
                        type = "c";
                    }

                    try {
                        String userInfo = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(mContext));
                        JSONObject uploadObj = InvoiceApi.buildDeviceInfo(mContext, entries.get(index).created);
                        // The invoice number, the invDateTw value and a fixed suffix are joined,
                        // then double-encoded.
                        String invoiceNo = AdLifecycleHelper.doubleBase64Encode(invNum + invoice.invDateTw + "0000000000000000000000000000000000000000000000000000000000==");
                        String details = "";
                        boolean isTypeC = type.equals("c");
                        String buyerCode = invoice.buyerId;
                        if (isTypeC) {
                            // Most header fields come from the parsed details. invoiceTime,
                            // sellerBan, buyerBan and sellerAddress come from the Invoice, and
                            // currency is always empty. get throws JSONException for any missing
                            // key, which drops this entry.
                            JSONObject e_invoice = new JSONObject(invoice.details);
                            JSONArray detailArray = e_invoice.getJSONArray("details");
                            JSONObject json = new JSONObject();
                            json.put("invDate", e_invoice.get("invDate"));
                            json.put("code", e_invoice.get("code"));
                            json.put("invoiceTime", invoice.invTime);
                            json.put("sellerName", e_invoice.get("sellerName"));
                            json.put("invPeriod", e_invoice.get("invPeriod"));
                            json.put("currency", "");
                            json.put("amount", e_invoice.get("amount"));
                            json.put("invNum", e_invoice.get("invNum"));
                            json.put("invStatus", e_invoice.get("invStatus"));
                            json.put("msg", e_invoice.get("msg"));
                            json.put("sellerBan", invoice.sellerBan);
                            json.put("buyerBan", buyerCode);
                            json.put("sellerAddress", invoice.sellerAddress);
                            JSONArray detailsArray = new JSONArray();
                            // Rows are copied field by field and keep their own rowNum.
                            for (int i = 0; i < detailArray.length(); i++) {
                                JSONObject detailJson = detailArray.getJSONObject(i);
                                JSONObject detailObj = new JSONObject();
                                detailObj.put("rowNum", detailJson.get("rowNum"));
                                detailObj.put("description", detailJson.get("description"));
                                detailObj.put("unitPrice", detailJson.get("unitPrice"));
                                detailObj.put("quantity", detailJson.get("quantity"));
                                detailObj.put("amount", detailJson.get("amount"));
                                detailsArray.put(detailObj);
                            }
                            json.put("details", detailsArray);
                            AppLogger.log("UploadSyncTask C json: " + json.toString());
                            details = AdLifecycleHelper.doubleBase64Encode(json.toString());
                        } else if (type.equals("w")) {
                            JSONObject legacyObj = new JSONObject(invoice.details);
                            JSONArray legacyArray = legacyObj.getJSONArray("content");
                            JSONObject json = new JSONObject();
                            json.put("invDate", invoice.invDate);
                            json.put("code", "200");
                            json.put("invoiceTime", invoice.invTime);
                            json.put("sellerName", invoice.sellerName);
                            json.put("invPeriod", invoice.invPeriod);
                            json.put("currency", "");
                            json.put("amount", invoice.amount);
                            json.put("invNum", invNum);
                            json.put("invStatus", invoice.invStatus);
                            json.put("msg", "執行成功");
                            json.put("sellerBan", invoice.sellerBan);
                            json.put("buyerBan", buyerCode);
                            json.put("sellerAddress", invoice.sellerAddress);
                            JSONArray detailsArray = new JSONArray();
                            for (int i = 0; i < legacyArray.length(); i++) {
                                JSONObject legacyItem = legacyArray.getJSONObject(i);
                                JSONObject detailObj = new JSONObject();
                                // Rows are renumbered from 1 as strings, so the third item becomes
                                // "3".
                                detailObj.put("rowNum", String.valueOf(i + 1));
                                detailObj.put("description", legacyItem.get("description"));
                                detailObj.put("unitPrice", legacyItem.get("unitprice"));
                                detailObj.put("quantity", legacyItem.get("quantity"));
                                detailObj.put("amount", legacyItem.get("amount"));
                                detailsArray.put(detailObj);
                            }
                            json.put("details", detailsArray);
                            AppLogger.log("UploadSyncTask W json: " + json.toString());
                            details = AdLifecycleHelper.doubleBase64Encode(json.toString());
                        }
                        api.uploadInvoiceDetail(invoiceNo, details, userInfo, uploadObj);
                        AppLogger.log("qmInfoJson from CommonUtils.UploadSyncTask: " + uploadObj);
                    } catch (Exception e) {
                        AppLogger.log(e.getMessage());
                    }
                }
            }
        }
        // No result is passed on; all outcomes are only logged.
        return null;
    }
}
