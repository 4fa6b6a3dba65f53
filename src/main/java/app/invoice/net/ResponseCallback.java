/*
 * Handles the replies to InvoiceApi's Retrofit requests with one callback class, where the kind
 * number fixed at construction picks the branch. Kinds 0 to 7 post the parsed reply as a
 * kind-specific event. Any other kind reads the sync server's check list and marks those invoices
 * as uploaded in InvoiceStore. Kind 2 shares the api's lastToastTime to throttle its busy toast,
 * and kind 3 keeps a retry count across re-sends of the same request.
 */
package app.invoice.net;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.internal.ads.fn1;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

import app.invoice.data.InvoiceStore;
import event.CarrierDetailEvent;
import event.CarrierSyncEvent;
import event.InvoiceIdEvent;
import event.JsonResponse;
import event.InvoiceResponseEvent;
import event.MarketEvent;
import logging.AppLogger;
import entries.InvoiceEntry;

public final class ResponseCallback implements Callback {

    /**
     * Selects the switch branch in both callbacks; InvoiceApi passes 0, 2, 3, 4, 5, 6 or 8.
     */
    public final int kind;
    /**
     * Used only for its lastToastTime, which is shared by every callback built on the same api.
     */
    public final InvoiceApi api;
    /**
     * Retry count for kind 3; the same instance is re-enqueued, so the count survives between
     * attempts.
     */
    public int retries;

    public ResponseCallback(InvoiceApi api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A successful reply is parsed as a JSON object and posted on the default EventBus, so
        // subscribers match on the event class. When reading or parsing fails, nothing is posted.
        // Some kinds log that failure and others drop it silently; kind 3 retries a failed read.
        switch (kind) {
            // Kinds 0, 1 and 7 log non-2xx codes and invalid JSON, but drop a body read failure
            // silently.
            case 0: // updateCarrierInfo
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new fn1(jsonObject));
                    } catch (JSONException ignored) {
                        AppLogger.log("updateCarrierInfo Invalid JSON");
                    } catch (IOException ignored) {}
                } else {
                    // Non-2xx replies are only logged; no event is posted.
                    AppLogger.log("updateCarrierInfo: " + response.code());
                }
                break;
            case 1: // getInvoiceId
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new InvoiceIdEvent(jsonObject));
                    } catch (JSONException ignored) {
                        AppLogger.log("getInvoiceId Invalid JSON");
                    } catch (IOException ignored) {}
                } else {
                    AppLogger.log("getInvoiceId: " + response.code());
                }
                break;
            case 2: // getCarrierHeaders
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new CarrierSyncEvent(jsonObject));
                    } catch (Exception e) {
                        // Both parse and read failures land here, so either one shows the busy
                        // toast.
                        AppLogger.log("queryCarrierHeadersFromGov exception");
                        // Shown only 15 s after the last one, e.g. with the last at 100000 ms, the
                        // toast is skipped at 110000, and at 115000 it shows and the time becomes
                        // 115000.
                        if (System.currentTimeMillis() - api.lastToastTime >= 15_000) {
                            Context ctx = InvoiceApplication.getInstance().getApplicationContext();
                            Toast.makeText(ctx, ctx.getString(R.string.toast_platform_busy),
                                    Toast.LENGTH_LONG).show();
                            api.lastToastTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    AppLogger.log("queryCarrierHeadersFromGov response not 200");
                    if (System.currentTimeMillis() - api.lastToastTime >= 15_000) {
                        Context ctx = InvoiceApplication.getInstance().getApplicationContext();
                        Toast.makeText(ctx, ctx.getString(R.string.toast_platform_busy),
                                Toast.LENGTH_LONG).show();
                        api.lastToastTime = System.currentTimeMillis();
                    }
                }
                break;
            case 3: // getCarrierDetails
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new CarrierDetailEvent(jsonObject));
                    } catch (JSONException ignored) {
                    } catch (IOException e) {
                        // A body cut off mid-read fails like the network, and is retried the same way.
                        onFailure(call, e);
                    }
                } else {
                    // A non-2xx reply is not retried; only failures that reach onFailure are
                    // re-sent.
                    AppLogger.log("Response Error: " + response.code());
                }
                break;
            // Kinds 4 and 5 drop non-2xx replies and parse or read failures without logging.
            case 4: // getPaperDetails
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new InvoiceResponseEvent(jsonObject));
                    } catch (JSONException | IOException ignored) {}
                }
                break;
            case 5: // getWinningList
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new JsonResponse(jsonObject));
                    } catch (JSONException | IOException ignored) {}
                }
                break;
            case 6: // getPrizeList
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        // Kind 6 posts the same JsonResponse type as kind 5, so subscribers can't
                        // tell the two apart by class.
                        EventBus.getDefault().post(new JsonResponse(jsonObject));
                    } catch (JSONException ignored) {
                        AppLogger.log("getPrizeList Invalid JSON");
                    } catch (IOException ignored) {}
                }
                break;
            case 7: // querySellerStyleBySellerId
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                ((ResponseBody) response.body()).string());
                        EventBus.getDefault().post(new MarketEvent(jsonObject));
                    } catch (JSONException ignored) {
                        AppLogger.log("querySellerStyleBySellerId Invalid JSON");
                    } catch (IOException ignored) {}
                } else {
                    AppLogger.log("querySellerStyleBySellerId>>>>>: " + response.code());
                }
                break;
            default: // UploadToSAResponse
                if (response.isSuccessful()) {
                    try {
                        String results = ((ResponseBody) response.body()).string();
                        // The raw reply is logged before parsing, so it appears even when the JSON
                        // is invalid.
                        AppLogger.log("UploadToSAResponse: " + results);
                        JSONObject obj = new JSONObject(results);
                        // The reply must have a check array; each entry needs at least 17
                        // characters, the first 10 being the invoice number and the next 7 the
                        // date, e.g. "AB123456781234567" gives invNo "AB12345678" and invDate
                        // "1234567".
                        JSONArray checks = obj.getJSONArray("check");
                        for (int i = 0; i < checks.length(); i++) {
                            String checkedInv = checks.getString(i);
                            String invNo = checkedInv.substring(0, 10);
                            String invDate = checkedInv.substring(10, 17);
                            InvoiceEntry inv = InvoiceStore.getInvoiceByNumAndDate(invNo, invDate);
                            // Confirmed invoices missing from the store are skipped; found ones
                            // get uploadStatus 1 and are saved back.
                            if (inv != null) {
                                inv.invoice.uploadStatus = 1;
                                InvoiceStore.updateInvoice(inv);
                            }
                        }
                    } catch (JSONException ignored) {
                        AppLogger.log("UploadToSAResponse Invalid JSON");
                    } catch (IOException ignored) {
                        AppLogger.log("UploadToSAResponse IOException");
                    }
                } else {
                    AppLogger.log("UploadToSAResponse>>>>>: " + response.code());
                }
                break;
        }
    }

    /**
     * Called for network failures, and directly by kind 3 when reading the body fails.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        switch (kind) {
            case 0: AppLogger.log("updateCarrierInfo Failed "); break;
            case 1: AppLogger.log("getInvoiceId Failed "); break;
            case 2:
                AppLogger.log("getCarrierHeaders network error.");
                // Same 15-second throttle as in onResponse, shared through api.lastToastTime.
                if (System.currentTimeMillis() - api.lastToastTime >= 15_000) {
                    Context ctx = InvoiceApplication.getInstance().getApplicationContext();
                    Toast.makeText(ctx, ctx.getString(R.string.toast_platform_busy),
                            Toast.LENGTH_LONG).show();
                    api.lastToastTime = System.currentTimeMillis();
                }
                break;
            case 3:
                AppLogger.log("getCarrierDetails network error.");
                // Retry the same request, at most three times
                if (retries++ < 3) {
                    // retries is compared before it increments, so failures at 0, 1 and 2 re-send
                    // and the fourth failure stops. A Retrofit Call runs once, so clone() makes a
                    // fresh copy of the request, enqueued with this same callback.
                    call.clone().enqueue(this);
                }
                break;
            case 4: AppLogger.log("getPaperDetails network error."); break;
            case 5: AppLogger.log("getWinningList network error."); break;
            case 6: AppLogger.log("getPrizeList Failed "); break;
            case 7: AppLogger.log("querySellerStyleBySellerId Failed "); break;
            default: AppLogger.log("UploadToSAResponse Failed "); break;
        }
    }
}
