/*
 * Runs one of many unrelated background jobs, chosen by the kind field in run(), which casts the
 * untyped payload, extra and target to whatever that kind needs. Kinds 17 and 18 walk the web
 * invoice carrier period by period: they fetch each list page, each invoice's header and every
 * detail page, merge the detail JSON and store the invoice. Kind 18 also sends progress and status
 * text to a DownloadProgressDialog's handler through postProgress and postStatus. Kind 16 sends a
 * queued report and then sleeps a capped backoff delay. The other kinds pass results to callbacks,
 * replay lifecycle steps, handle measurement events, properties, default parameters and instance
 * ids, finish a job, or show a loaded bitmap. A caller must give each kind the exact types its
 * branch casts to, or run() throws ClassCastException.
 */
package app.carrier.sync;

import lifecycle.LifecycleHolder;
import lifecycle.ServiceHolder;

import app.carrier.CarrierLoginFragment;
import app.carrier.DownloadProgressDialog;
import app.carrier.InvoiceSummary;
import app.carrier.ProgressUpdater;
import app.carrier.WebInvoiceClient;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.m2_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.q2_2;
import com.google.android.gms.internal.measurement.r2_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.android.gms.internal.measurement.zzd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import res.FontRetrieveCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import checks.Preconditions;

import measurement.AppMetadata;
import measurement.ConditionalProperty;
import measurement.ConfigStore;
import measurement.ConsentType;
import measurement.EventConverter;
import measurement.EventParams;
import measurement.EventParcel;
import measurement.IdentityState;
import measurement.InstallReferrerClient;
import measurement.JobCallback;
import measurement.LogChannel;
import measurement.MeasurementCore;
import measurement.MeasurementDatabase;
import measurement.MeasurementLog;
import measurement.MeasurementPrefs;
import measurement.MeasurementRemote;
import measurement.MeasurementScheduler;
import app.measurement.MeasurementService;
import measurement.MeasurementServiceTasks;
import measurement.MeasurementUtils;
import measurement.ReferrerRequest;
import measurement.SafeValue;
import measurement.ServiceConnectionHelper;
import measurement.UserProperty;

import binder.BinderProxy;

import callbacks.ResultCallback;

import app.login.CarrierLoginService;

import crash.QueuedReport;

import app.coroutine.InvoiceFormatter;

import holders.Triple;
import loading.ImageLoadRequest;

import app.invoice.ImageLoader;

import naming.EventNames;

import reports.ReportQueue;

import app.invoice.data.InvoiceStore;

import login.WebLoginData;

import entries.InvoiceEntry;

import typeface.FontResultHolder;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.WebInvoiceDetail;
import tw.com.quaderix.invoice.carrier.WebInvoiceHeader;
import tw.com.quaderix.invoice.carrier.WebInvoiceList;

import task.RefreshTask;
import tasks.TaskSource;

import logging.AppLogger;

// Runnable whose work is selected by kind; see run().
public final class CarrierTask implements Runnable {
    /**
     * Picks the branch of run(). Values 0 to 18 have their own cases, and every other value,
     * negative ones included, falls into the image-loading default. Unlike the three operand
     * fields it is not final.
     */
    public int kind;
    /**
     * First operand, typed by the branch that reads it: for example the QueuedReport for kind 16,
     * the Callable for kind 2, or the Bitmap for the default branch.
     */
    public final Object payload;
    /**
     * Second operand, again typed per kind: for example the TaskSource for kind 16, the Typeface
     * for kind 0, or the ImageLoadRequest for the default branch.
     */
    public final Object extra;
    /**
     * The object a kind acts on or through: the ReportQueue for kind 16, the Handler for kind 2,
     * the DownloadProgressDialog for kind 18 (which postProgress and postStatus also cast it to),
     * or the ImageLoader for the default branch.
     */
    public final Object target;

    /**
     * Takes the objects in payload, extra, target order, with a Parcelable target. The other
     * constructor takes target first, so a caller must match argument positions to whichever
     * overload the compiler picks.
     */
    public CarrierTask(Object payload, Object extra, Parcelable target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Takes target first. Case 2 uses this form to post a kind-1 task whose payload is the
     * callback and whose extra is the computed result.
     */
    public CarrierTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 16. That branch reads target as the ReportQueue, payload as the QueuedReport and
     * extra as the TaskSource.
     */
    public CarrierTask(ReportQueue queue, QueuedReport report, TaskSource source) {
        this(queue, report, source, 16);
    }

    // Sends the report, then sleeps for the rate-limited backoff delay.
    private void waitBeforeReport() {
        Object[] args = new Object[1];
        ReportQueue limiter = (ReportQueue) target;
        limiter.sendReport((QueuedReport) payload, (TaskSource) extra);
        // Right after sendReport returns, the AtomicInteger held in the queue's counter is set
        // back to zero.
        AtomicInteger failures = (AtomicInteger) ((ReportQueue) target).counter.value;
        failures.set(0);
        ReportQueue limiter1 = (ReportQueue) target;
        // Base gap between reports in milliseconds. At ratePerMinute 10 this is 60000 / 10 = 6000
        // ms. A ratePerMinute of 0 gives Infinity, which the cap below turns into one hour as long
        // as the power is positive.
        double intervalMs = 60000.0 / limiter1.ratePerMinute;
        double exponent = limiter1.backoffExponent();
        // Exponential growth capped at 3.6E06 ms, which is one hour. For example, base 2, exponent
        // 3 and a 6000 ms gap give 8 × 6000 = 48000 ms. Base 2, exponent 10 gives 1024 × 6000 =
        // 6144000 ms, which is capped to 3600000 ms.
        double delayMs = Math.min(3.6E06, Math.pow(limiter1.backoffBase, exponent) * intervalMs);
        StringBuilder builder = new StringBuilder("Delay for: ");
        Locale locale = Locale.US;
        // The delay in seconds for the log, formatted with two decimals under Locale.US so the
        // decimal point is always a dot. For example, 48000 ms prints as 48.00.
        args[0] = delayMs / 1000.0;
        String message = builder.append(String.format(locale, "%.2f", args)).append(" s for report: ").append(((QueuedReport) payload).reportId).toString();
        // Level 3 is Log.DEBUG, so the line is written only when that tag is loggable at debug
        // level.
        if ((Log.isLoggable("FirebaseCrashlytics", 3) ? 1 : 0) != 0) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        try {
            // The cast drops the fractional milliseconds. An interrupt ends the sleep early and is
            // swallowed without restoring the interrupt flag, so the caller carries on as if the
            // full delay had passed.
            Thread.sleep((long) delayMs);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Kind 17 downloads every invoice for the periods from InvoiceFormatter.currentPeriod(),
     * without UI progress. It returns at once when not logged in. Any exception inside a period's
     * processing ends the whole download, leaving later periods unfetched.
     */
    private void downloadInvoices() {
        int count = 0;
        try {
            if (!WebInvoiceClient.getInstance().isLoggedIn()) {
                AppLogger.log("No web login data");
                return;
            }
            // The login data is read once and reused for every list, header and detail request in
            // this run.
            WebLoginData loginData = WebInvoiceClient.getInstance().loginData;
            // Each element of the parsed array is a JSONObject whose first key maps to an array.
            // The first entry of that array holds the period's startDate and endDate.
            JSONArray array = CarrierLoginService.parsePeriods(InvoiceFormatter.currentPeriod());
            AppLogger.log(array.toString());
            ArrayList rows = new ArrayList<>();
            // Copies the JSONArray into a list so it can be sorted. A non-object element makes
            // getJSONObject throw JSONException, which the outer handler catches, ending the run
            // before any fetch.
            int i = 0;
            while (true) {
                if (!(i < array.length())) {
                    break;
                }
                rows.add(array.getJSONObject(i));
                i++;
            }
            // The comparator argument is 7 here and 8 in the progress variant. The resulting order
            // decides which periods are already fetched if a failure stops the run partway.
            Collections.sort((List<JSONObject>) rows, new androidx.constraintlayout.core.utils.PeriodRowComparator(7));
            Iterator iterator = rows.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                JSONObject jobj = (JSONObject) iterator.next();
                // keys().next() takes the first key. An object with no keys throws
                // NoSuchElementException outside the per-period try, and the outer catch on
                // Exception then ends the run.
                JSONObject topObj = jobj.getJSONArray(jobj.keys().next()).getJSONObject(0);
                String startDate = topObj.getString("startDate");
                String endDate = topObj.getString("endDate");
                // A negative count means the list could not be paged. That period then fetches
                // nothing, yet the Done line below is still logged for it.
                int totalPages = WebInvoiceClient.getInstance().fetchTotalPages(loginData, startDate, endDate);
                // For kind 17, target must be a CarrierLoginFragment or null. Any other type
                // throws ClassCastException here, which the outer handler catches, ending the run.
                CarrierLoginFragment fragment = (CarrierLoginFragment) target;
                try {
                    if (totalPages < 0) {
                        AppLogger.log("unable to get list invoice pages");
                    } else {
                        // Counters reset for each period. Skipped covers invalid invoice numbers
                        // and invoices already stored with details. Processed covers invoices
                        // stored in this run. Their sum over totalElements is the fraction logged
                        // below.
                        int iSkipped = 0;
                        int iProcessed = 0;
                        for (int i3 = 0; i3 < totalPages; i3++) {
                            // Page indices start at 0, so totalPages 3 fetches pages 0, 1 and 2. A
                            // null page is passed over without touching any counter.
                            WebInvoiceList webInvoiceList = WebInvoiceClient.getInstance().fetchInvoiceList(loginData, startDate, endDate, i3);
                            if (webInvoiceList == null) {
                                continue;
                            }
                            InvoiceSummary[] invoices = webInvoiceList.getData().getContent();
                            // totalElements is the period's invoice count as reported by each
                            // page. It is only the denominator of the logged fraction and does not
                            // limit the loop.
                            int totalElements = webInvoiceList.getData().getTotalElements();
                            for (int i4 = 0; i4 < invoices.length; i4++) {
                                if (!CarrierLoginService.isValidInvoiceNumber(invoices[i4].getInvoiceNumber())) {
                                    iSkipped++;
                                    continue;
                                }
                                WebInvoiceClient wic = WebInvoiceClient.getInstance();
                                String invoiceNumber = invoices[i4].getInvoiceNumber();
                                long invoiceDate = invoices[i4].getInvoiceDate();
                                String sellerIdentifier = invoices[i4].getSellerIdentifier();
                                // A null header drops the invoice quietly: neither counter grows,
                                // although count below still does.
                                WebInvoiceHeader header = wic.fetchInvoiceHeader(loginData, invoiceNumber, invoiceDate, sellerIdentifier);
                                if (header != null) {
                                    InvoiceEntry newInvoiceEntry = CarrierLoginService.toInvoiceEntry(invoices[i4], header);
                                    // The stored copy is looked up by number and by the display
                                    // date with every '/' removed. An invoice already stored with
                                    // non-empty details is skipped, so a rerun only fetches
                                    // invoices whose details are missing.
                                    InvoiceEntry existingInvoiceEntry = InvoiceStore.getInvoiceByNumAndDate(invoices[i4].getInvoiceNumber(), invoices[i4].getDisplayInvoiceDate().replace("/", ""));
                                    if (existingInvoiceEntry != null && !TextUtils.isEmpty(existingInvoiceEntry.invoice.details)) {
                                        AppLogger.log("skipping " + invoices[i4].getInvoiceNumber() + " " + invoices[i4].getDisplayInvoiceDate().replace("/", ""));
                                        iSkipped++;
                                        continue;
                                    }
                                    WebInvoiceClient webInvoiceClient = WebInvoiceClient.getInstance();
                                    String transactionId = header.getTransactionId();
                                    // Detail page 0 supplies both the first JSON response and the
                                    // total number of detail pages for this transaction.
                                    WebInvoiceDetail tmpWebInvoiceDetail = webInvoiceClient.fetchInvoiceDetail(loginData, transactionId, 0);
                                    if (tmpWebInvoiceDetail != null) {
                                        int totalInvoicePages = tmpWebInvoiceDetail.getTotalPages();
                                        String productsJSON = tmpWebInvoiceDetail.getJsonResponseString();
                                        // The remaining pages, 1 to totalInvoicePages - 1, are
                                        // merged into the first in order. For example,
                                        // totalInvoicePages 3 fetches pages 1 and 2. A null page
                                        // is simply left out of the merge and does not fail the
                                        // invoice.
                                        if (totalInvoicePages > 1) {
                                            for (int j = 1; j < totalInvoicePages; j++) {
                                                WebInvoiceClient webInvoiceClient2 = WebInvoiceClient.getInstance();
                                                String transactionId2 = header.getTransactionId();
                                                WebInvoiceDetail tmpWebInvoiceDetail2 = webInvoiceClient2.fetchInvoiceDetail(loginData, transactionId2, j);
                                                if (tmpWebInvoiceDetail2 != null) {
                                                    String pageJSON = tmpWebInvoiceDetail2.getJsonResponseString();
                                                    productsJSON = CarrierLoginService.mergeDetailJson(productsJSON, pageJSON);
                                                }
                                            }
                                        }
                                        // Details are attached only once every page is merged. A
                                        // later run therefore skips this invoice through the check
                                        // above, as long as the merged JSON is non-empty.
                                        newInvoiceEntry.invoice.details = productsJSON;
                                        // Each invoice is stored as soon as it is complete, so
                                        // invoices saved before a later failure stay saved.
                                        InvoiceStore.mergeInvoice(newInvoiceEntry);
                                        iProcessed++;
                                        // Example: 3 processed and 2 skipped with totalElements 10
                                        // logs a fraction of 0.5 and 5/10.
                                        int iDone = iProcessed + iSkipped;
                                        String.format(InvoiceApplication.getInstance().getString(R.string.download_progress_process_months), CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                                        AppLogger.log("*****************************************" + (((double) iDone) / ((double) totalElements)) + " " + iDone + "/" + totalElements);
                                    }
                                }
                                // count grows for every valid invoice that is not skipped as
                                // already stored, including those with no header or no detail. It
                                // keeps growing across all pages and periods of the run.
                                count++;
                                AppLogger.log("Total Page Count: " + count);
                            }
                        }
                    }
                    AppLogger.log("Done downloading invoices from:" + CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                    String.format(InvoiceApplication.getInstance().getString(R.string.download_progress_process_months_done), CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                } catch (JSONException jsonException) {
                    AppLogger.log("JSONException in parsing web carrier data");
                    AppLogger.log(jsonException.toString());
                    return;
                } catch (Exception exception) {
                    AppLogger.log(exception.toString());
                    return;
                }
            }
        } catch (JSONException jsonException) {
            AppLogger.log("JSONException in parsing web carrier data");
            AppLogger.log(jsonException.toString());
        } catch (Exception exception) {
            AppLogger.log(exception.toString());
        }
    }

    /**
     * Kind 18 runs the same period, page and detail walk as downloadInvoices(), but over the
     * dialog's invPeriod, and reports progress and status to the dialog's handler. There is no
     * per-period try, so any exception ends the whole download and shows the no-invoice-list
     * error. On a normal finish, and also after the not-logged-in branch, it dismisses the dialog
     * and records the query time when dialog is non-null.
     */
    private void downloadInvoicesWithProgress() {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        try {
            if (WebInvoiceClient.getInstance().isLoggedIn()) {
                WebLoginData loginData = WebInvoiceClient.getInstance().loginData;
                postProgress(0.0, downloadProgressDialog.getString(R.string.download_progress_init));
                // startTime is reset to the current time before almost every slow step below, so
                // it always holds when the latest step of the run began.
                downloadProgressDialog.startTime = System.currentTimeMillis();
                // The periods come from the dialog's invPeriod, not from
                // InvoiceFormatter.currentPeriod() as in kind 17.
                JSONArray array = CarrierLoginService.parsePeriods(downloadProgressDialog.invPeriod);
                AppLogger.log(array.toString());
                // Each message is posted to the dialog's handler, so the updates run later on that
                // handler's thread, in the order they were posted.
                postStatus(downloadProgressDialog.getString(R.string.download_progress_init));
                ArrayList rows = new ArrayList<>();
                int i = 0;
                while (true) {
                    if (!(i < array.length())) {
                        break;
                    }
                    rows.add(array.getJSONObject(i));
                    i++;
                }
                // The comparator argument is 8 here, against 7 in kind 17, so the two variants may
                // visit the periods in different orders.
                Collections.sort((List<JSONObject>) rows, new androidx.constraintlayout.core.utils.PeriodRowComparator(8));
                downloadProgressDialog.startTime = System.currentTimeMillis();
                Iterator iterator = rows.iterator();
                int count = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    JSONObject jobj = (JSONObject) iterator.next();
                    JSONObject topObj = jobj.getJSONArray(jobj.keys().next()).getJSONObject(0);
                    String startDate = topObj.getString("startDate");
                    String endDate = topObj.getString("endDate");
                    downloadProgressDialog.startTime = System.currentTimeMillis();
                    int totalPages = WebInvoiceClient.getInstance().fetchTotalPages(loginData, startDate, endDate);
                    // The wait status is shown only when the page count is usable. A negative
                    // count skips straight to the period's closing message below.
                    if (totalPages < 0) {
                        AppLogger.log("unable to get list invoice pages");
                    } else {
                        postStatus(downloadProgressDialog.getString(R.string.download_progress_wait));
                        int iSkipped = 0;
                        int iProcessed = 0;
                        for (int i4 = 0; i4 < totalPages; i4++) {
                            downloadProgressDialog.startTime = System.currentTimeMillis();
                            WebInvoiceList webInvoiceList = WebInvoiceClient.getInstance().fetchInvoiceList(loginData, startDate, endDate, i4);
                            if (webInvoiceList == null) {
                                continue;
                            }
                            InvoiceSummary[] invoices = webInvoiceList.getData().getContent();
                            int totalElements = webInvoiceList.getData().getTotalElements();
                            for (int i5 = 0; i5 < invoices.length; i5++) {
                                downloadProgressDialog.startTime = System.currentTimeMillis();
                                // Invalid numbers count as skipped but post no progress, so the
                                // bar moves only once a later invoice is skipped as stored or is
                                // processed.
                                if (!CarrierLoginService.isValidInvoiceNumber(invoices[i5].getInvoiceNumber())) {
                                    iSkipped++;
                                    continue;
                                }
                                WebInvoiceClient wic = WebInvoiceClient.getInstance();
                                String invoiceNumber = invoices[i5].getInvoiceNumber();
                                long invoiceDate = invoices[i5].getInvoiceDate();
                                String sellerIdentifier = invoices[i5].getSellerIdentifier();
                                WebInvoiceHeader header = wic.fetchInvoiceHeader(loginData, invoiceNumber, invoiceDate, sellerIdentifier);
                                if (header != null) {
                                    downloadProgressDialog.startTime = System.currentTimeMillis();
                                    InvoiceEntry newInvoiceEntry = CarrierLoginService.toInvoiceEntry(invoices[i5], header);
                                    InvoiceEntry existingInvoiceEntry = InvoiceStore.getInvoiceByNumAndDate(invoices[i5].getInvoiceNumber(), invoices[i5].getDisplayInvoiceDate().replace("/", ""));
                                    // Unlike kind 17, an invoice already stored with details still
                                    // posts progress, so the bar advances over invoices that need
                                    // no download.
                                    if (existingInvoiceEntry != null && !TextUtils.isEmpty(existingInvoiceEntry.invoice.details)) {
                                        AppLogger.log("skipping " + invoices[i5].getInvoiceNumber() + " " + invoices[i5].getDisplayInvoiceDate().replace("/", ""));
                                        iSkipped++;
                                        int iDone = iProcessed + iSkipped;
                                        double progressVal2 = ((double) iDone) / ((double) totalElements);
                                        // Current-month periods use the process_months text and
                                        // earlier ones use process_prev_months. Both fill in the
                                        // range formatted as startDate~endDate.
                                        boolean isCurrentMonth2 = CarrierLoginService.isCurrentMonth(CarrierLoginService.formatDate(startDate));
                                        String s2 = downloadProgressDialog.getString(R.string.download_progress_process_months);
                                        if (!isCurrentMonth2) {
                                            s2 = downloadProgressDialog.getString(R.string.download_progress_process_prev_months);
                                        }
                                        String format2 = String.format(s2, CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                                        postProgress(progressVal2, format2);
                                        AppLogger.log("*****************************************" + progressVal2 + " " + iDone + "/" + totalElements);
                                        continue;
                                    }
                                    WebInvoiceClient webInvoiceClient = WebInvoiceClient.getInstance();
                                    String transactionId = header.getTransactionId();
                                    WebInvoiceDetail tmpWebInvoiceDetail = webInvoiceClient.fetchInvoiceDetail(loginData, transactionId, 0);
                                    if (tmpWebInvoiceDetail != null) {
                                        downloadProgressDialog.startTime = System.currentTimeMillis();
                                        int totalInvoicePages = tmpWebInvoiceDetail.getTotalPages();
                                        String productsJSON = tmpWebInvoiceDetail.getJsonResponseString();
                                        if (totalInvoicePages > 1) {
                                            for (int j = 1; j < totalInvoicePages; j++) {
                                                downloadProgressDialog.startTime = System.currentTimeMillis();
                                                WebInvoiceClient webInvoiceClient2 = WebInvoiceClient.getInstance();
                                                String transactionId2 = header.getTransactionId();
                                                WebInvoiceDetail tmpWebInvoiceDetail2 = webInvoiceClient2.fetchInvoiceDetail(loginData, transactionId2, j);
                                                if (tmpWebInvoiceDetail2 != null) {
                                                    String pageJSON = tmpWebInvoiceDetail2.getJsonResponseString();
                                                    productsJSON = CarrierLoginService.mergeDetailJson(productsJSON, pageJSON);
                                                }
                                            }
                                        }
                                        newInvoiceEntry.invoice.details = productsJSON;
                                        downloadProgressDialog.startTime = System.currentTimeMillis();
                                        InvoiceStore.mergeInvoice(newInvoiceEntry);
                                        iProcessed++;
                                        int iDone = iProcessed + iSkipped;
                                        // Example: 4 processed and 1 skipped out of 20 gives 5 /
                                        // 20 = 0.25. A fraction is posted only after an invoice is
                                        // stored or skipped as stored, never for invalid or
                                        // headerless ones.
                                        double progressVal = ((double) iDone) / ((double) totalElements);
                                        boolean isCurrentMonth = CarrierLoginService.isCurrentMonth(CarrierLoginService.formatDate(startDate));
                                        String s = downloadProgressDialog.getString(R.string.download_progress_process_months);
                                        if (!isCurrentMonth) {
                                            s = downloadProgressDialog.getString(R.string.download_progress_process_prev_months);
                                        }
                                        String format = String.format(s, CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                                        postProgress(progressVal, format);
                                        AppLogger.log("*****************************************" + progressVal + " " + iDone + "/" + totalElements);
                                    }
                                }
                                count++;
                                AppLogger.log("Total Page Count: " + count);
                            }
                        }
                    }
                    // Only -1 shows the no-invoice-list error. Any other negative count falls
                    // through to the Done message with progress 1.0, like a completed period.
                    if (totalPages == -1) {
                        postStatus(downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list));
                    } else {
                        AppLogger.log("Done downloading invoices from:" + CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                        String format3 = String.format(downloadProgressDialog.getString(R.string.download_progress_process_months_done), CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                        // Progress 1.0 marks the period complete, however many invoices were
                        // skipped, dropped or left without detail.
                        postProgress(1.0, format3);
                    }
                }
            } else {
                AppLogger.log("No web login data");
                postProgress(0.0, downloadProgressDialog.getString(R.string.download_progress_error_no_web_login_data));
            }
            // This bookkeeping needs a non-null dialog and runs on both the finished and the
            // not-logged-in paths. A null dialog leaves the stored query time and error text
            // untouched.
            if (downloadProgressDialog.dialog != null) {
                downloadProgressDialog.dialog.dismiss();
                SharedPreferences.Editor editor = downloadProgressDialog.preferences.edit();
                // Stores the query time as epoch milliseconds in a string and clears the stored
                // error text. commit() writes synchronously on this thread.
                editor.putString("log_web_carrier_lastquerytime", String.valueOf(System.currentTimeMillis()));
                editor.putString("error_carrier_settings", "");
                editor.commit();
                // Resets the shared static error count to zero, then updates the carrier status
                // with false and an empty message.
                CarrierLoginService.errorCount = 0;
                CarrierLoginService.updateCarrierStatus(downloadProgressDialog.activity, false, "");
            }
        } catch (JSONException jsonException) {
            AppLogger.log("JSONException in parsing web carrier data");
            AppLogger.log(jsonException.toString());
            if (downloadProgressDialog.progressBar != null) {
                postStatus(downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list));
            } else {
                Toast.makeText(InvoiceApplication.getInstance().getApplicationContext(), downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            AppLogger.log(exception.toString());
            if (downloadProgressDialog.progressBar != null) {
                postStatus(downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list));
            } else {
                Toast.makeText(InvoiceApplication.getInstance().getApplicationContext(), downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wraps the fraction and text in a ProgressUpdater posted on the dialog's handler, so the
     * update runs on that handler's thread, not the caller's. target must be a
     * DownloadProgressDialog. Callers pass p values from 0.0 to 1.0.
     */
    public final void postProgress(double p, String message) {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        downloadProgressDialog.handler.post(new ProgressUpdater(this, p, message));
    }

    /**
     * Posts the message as a kind-5 RefreshTask that carries this task, on the same handler
     * postProgress uses, so status and progress updates keep their relative order.
     */
    public final void postStatus(final String message) {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        downloadProgressDialog.handler.post(new RefreshTask(5, this, message));
    }

    /**
     * Each case casts the three fields to its own types before use, so the types the constructor
     * caller supplied must match the kind.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Kind 0 hands the Typeface in extra to the holder's callback. A null callback drops
            // the result without error.
            case 0: {
                FontResultHolder fontHolder = (FontResultHolder) payload;
                Typeface typeface = (Typeface) extra;
                FontRetrieveCallback fontCallback = (FontRetrieveCallback) fontHolder.callback;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved(typeface);
                }
                return;
            }
            // Kind 1 passes extra to the ResultCallback in payload. Case 2 posts tasks of this
            // kind to deliver results back to a handler.
            case 1:
                ((ResultCallback) payload).accept(extra);
                return;
            // Kind 2 runs the Callable on the current thread, then posts a kind-1 task on the
            // Handler in target, so the callback gets the result on the handler's thread. An
            // exception from call() is swallowed and sent as null, so the callback cannot tell a
            // failure from a null result.
            case 2: {
                Callable<?> callable = (Callable<?>) payload;
                ResultCallback callback = (ResultCallback) extra;
                Object result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    result = null;
                }
                ((Handler) target).post(new CarrierTask(this, callback, result, 1));
                return;
            }
            case 3: {
                ServiceHolder serviceHolder = (ServiceHolder) target;
                serviceHolder.getClass();
                serviceHolder.getClass();
                serviceHolder.getClass();
                serviceHolder.getClass();
                serviceHolder.getClass();
                return;
            }
            case 4: {
                // Replays the lifecycle steps the holder has already reached.
                LifecycleHolder holder = (LifecycleHolder) target;
                Object callback2 = payload;
                // Each higher state adds one more call, in order. For example, state 3 calls c,
                // then f, then d. c gets the Bundle saved under the key in extra, or null when
                // there are no saved states. State 0 or below calls nothing.
                if (holder.state > 0) {
                    LifecycleCallback callbackCompat = (LifecycleCallback) callback2;
                    Bundle savedInstanceState = holder.savedStates != null ? holder.savedStates.getBundle((String) extra) : null;
                    callbackCompat.c(savedInstanceState);
                }
                if (holder.state >= 2) {
                    ((LifecycleCallback) callback2).f();
                }
                if (holder.state >= 3) {
                    ((LifecycleCallback) callback2).d();
                }
                if (holder.state >= 4) {
                    ((LifecycleCallback) callback2).g();
                }
                if (holder.state >= 5) {
                    ((LifecycleCallback) callback2).getClass();
                }
                return;
            }
            // Kind 5 handles the Intent in payload on the service in target. It then passes the
            // same service and the Intent in extra to the static zzd, in that order.
            case 5: {
                com.google.android.gms.iid.h_2 service = (com.google.android.gms.iid.h_2) target;
                Intent intent = (Intent) payload;
                service.handleIntent(intent);
                com.google.android.gms.iid.h_2.zzd(service, (Intent) extra);
                return;
            }
            // Kind 6 checks it is on the scheduler's worker thread, then sends a Bundle holding
            // only package_name through transaction code 1 to the binder in payload and reads back
            // a Bundle. A null reply or any exception is only logged as an error.
            case 6: {
                ReferrerRequest hub = (ReferrerRequest) target;
                InstallReferrerClient store = hub.referrerClient;
                b0_2 service1 = (b0_2) payload;
                MeasurementCore tracker = store.core;
                MeasurementScheduler conn = tracker.scheduler;
                MeasurementCore.checkActive(conn);
                conn.checkOnWorkerThread();
                Bundle reply = new Bundle();
                reply.putString("package_name", hub.packageName);
                try {
                    BinderProxy mail = (z_2) service1;
                    Parcel outbox = mail.obtainData();
                    y_2.c(outbox, reply);
                    Parcel inbox = mail.transact(1, outbox);
                    Bundle payloadBundle = (Bundle) y_2.a(inbox, Bundle.CREATOR);
                    inbox.recycle();
                    if (payloadBundle == null) {
                        MeasurementLog logger = tracker.log;
                        MeasurementCore.checkActive(logger);
                        logger.error.write("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementLog logger = tracker.log;
                    MeasurementCore.checkActive(logger);
                    String message = e.getMessage();
                    logger.error.writeArg("Exception occurred while retrieving the Install Referrer", message);
                }
                MeasurementScheduler after = tracker.scheduler;
                MeasurementCore.checkActive(after);
                after.checkOnWorkerThread();
                MeasurementCore.unsupported();
                throw null;
            }
            case 7: {
                // Stores the default event parameters of an app.
                MeasurementServiceTasks tasks = (MeasurementServiceTasks) payload;
                String appId = (String) extra;
                Bundle params = (Bundle) target;
                MeasurementDatabase database = tasks.service.database;
                // The database must be initialized, and this must run on its worker thread, before
                // any parameter is read or written.
                MeasurementService.checkInitialized(database);
                database.checkOnWorkerThread();
                database.checkInitialized();
                Object coreObject = database.core;
                MeasurementCore core = (MeasurementCore) coreObject;
                // An empty or null appId fails here, before any parameter is examined.
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                EventParams eventParams;
                // Works on a copy so the caller's Bundle stays unchanged. A null or empty Bundle
                // stores an empty parameter set, which is still written as a row.
                if (params != null && !params.isEmpty()) {
                    Bundle copy = new Bundle(params);
                    Iterator<String> keys = copy.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // A null key is logged and removed through the key iterator, which deletes
                        // the entry from the copy, so it never reaches the stored bytes.
                        if (key == null) {
                            MeasurementLog logger = core.log;
                            MeasurementCore.checkActive(logger);
                            logger.error.write("Param name can't be null");
                            keys.remove();
                            continue;
                        }
                        MeasurementUtils utils = core.utils;
                        MeasurementCore.checkReady(utils);
                        // A value the sanitizer turns into null is dropped with a warning. An
                        // accepted value is written back into the copy under the same key through
                        // putParam.
                        Object value = utils.sanitizeParamValue(copy.get(key), key);
                        if (value == null) {
                            MeasurementLog logger = core.log;
                            MeasurementCore.checkActive(logger);
                            String paramName = core.names.formatParamName(key);
                            logger.warn.writeArg("Param value can't be null", paramName);
                            keys.remove();
                            continue;
                        }
                        MeasurementUtils utils1 = core.utils;
                        MeasurementCore.checkReady(utils1);
                        utils1.putParam(copy, key, value);
                    }
                    eventParams = new EventParams(copy);
                } else {
                    eventParams = new EventParams(new Bundle());
                }
                EventConverter converter = database.service.converter;
                MeasurementService.checkInitialized(converter);
                m2_2 builder = n2_2.u();
                builder.k();
                n2_2.G(0L, (n2_2) builder.b);
                // Every surviving key is turned into one parameter of the builder. A null value
                // here fails checkNotNull, stopping the save before any database write.
                for (String key : eventParams.bundle.keySet()) {
                    q2_2 param = r2_2.u();
                    param.m(key);
                    Object value = eventParams.bundle.get(key);
                    Preconditions.checkNotNull(value);
                    converter.setParamValue(param, value);
                    builder.n(param);
                }
                byte[] data = ((n2_2) builder.i()).c();
                MeasurementLog logger = core.log;
                MeasurementCore.checkActive(logger);
                String formattedId = core.names.formatId(appId);
                // Only the byte length of the serialized parameters is logged, never their
                // contents.
                Integer size = data.length;
                logger.verbose.writeArgs(formattedId, "Saving default event parameters, appId, data size", size);
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so on a unique-key
                    // clash the new row replaces the old one. A result of -1 is logged as an error
                    // and not thrown.
                    if (database.getDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        MeasurementLog logger1 = core.log;
                        MeasurementCore.checkActive(logger1);
                        logger1.error.writeArg("Failed to insert default event parameters (got -1). appId", MeasurementLog.wrapAppId(appId));
                    }
                } catch (SQLiteException e) {
                    MeasurementLog logger1 = core.log;
                    MeasurementCore.checkActive(logger1);
                    SafeValue safeAppId = MeasurementLog.wrapAppId(appId);
                    logger1.error.writeArgs(safeAppId, "Error storing default event parameters. appId", e);
                }
                return;
            }
            // Kind 8 clears the conditional property when its user property value is null and
            // saves it otherwise, in both cases for the AppMetadata in extra.
            case 8: {
                MeasurementServiceTasks engineTask2 = (MeasurementServiceTasks) target;
                engineTask2.service.checkReady();
                ConditionalProperty span = (ConditionalProperty) payload;
                Object startValue = span.userProperty.getValue();
                Object infoObject = extra;
                if (startValue == null) {
                    engineTask2.service.clearConditionalProperty(span, (AppMetadata) infoObject);
                } else {
                    engineTask2.service.saveConditionalProperty(span, (AppMetadata) infoObject);
                }
                return;
            }
            // Kind 9 logs an event. It goes straight to handleEvent unless configStore holds a
            // config for the app whose q() is nonzero and a loaded runtime for that app. Only then
            // is the event first run through the runtime.
            case 9: {
                MeasurementServiceTasks engineTask3 = (MeasurementServiceTasks) target;
                EventParcel event = (EventParcel) payload;
                engineTask3.getClass();
                if ("_cmp".equals(event.name)) {
                    EventParams eventParams = event.params;
                    if (eventParams != null && eventParams.bundle.size() != 0) {
                        String origin = eventParams.bundle.getString("_cis");
                        // Only a _cmp event whose _cis parameter is exactly referrer broadcast or
                        // referrer API is renamed to _cmpx. Its params, origin and timestamp are
                        // kept. Any other origin leaves the event as it was.
                        if ("referrer broadcast".equals(origin) || "referrer API".equals(origin)) {
                            MeasurementLog logger4 = engineTask3.service.log();
                            String str = event.toString();
                            logger4.debug.writeArg("Event has been filtered ", str);
                            event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }
                String eventName = event.name;
                AppMetadata metadata = (AppMetadata) extra;
                MeasurementService service4 = engineTask3.service;
                ConfigStore configStore = service4.configStore;
                EventConverter converter = service4.converter;
                MeasurementService.checkInitialized(configStore);
                String appId = metadata.appId;
                boolean hasEesConfig = false;
                if (!TextUtils.isEmpty(appId)) {
                    d2_2 config = (d2_2) configStore.configs.get(appId);
                    if (config != null && config.q() != 0) {
                        hasEesConfig = true;
                    }
                }
                // An empty appId, a missing config or a config whose q() is 0 all take this direct
                // path.
                if (!hasEesConfig) {
                    engineTask3.handleEvent(event, metadata);
                    return;
                }
                LogChannel configLog = service4.log().verbose;
                String appId1 = metadata.appId;
                configLog.writeArg("EES config found for", appId1);
                ConfigStore configStore1 = service4.configStore;
                MeasurementService.checkInitialized(configStore1);
                f0_2 runtime = null;
                if (!TextUtils.isEmpty(appId1)) {
                    runtime = (f0_2) configStore1.eesRuntimes.get(appId1);
                }
                if (runtime == null) {
                    service4.log().verbose.writeArg("EES not loaded for", appId1);
                    engineTask3.handleEvent(event, metadata);
                    return;
                }
                Triple context = runtime.c;
                // If evaluation throws zzd, the error is logged and applied stays false, so the
                // original event is handled unchanged below.
                boolean applied = false;
                try {
                    MeasurementService.checkInitialized(converter);
                    HashMap extraParams = EventConverter.toParamMap(event.params.toBundle(), true);
                    // The name given to the runtime is the translated name when
                    // EventNames.translate finds one, and otherwise the event's own name.
                    String renamedEvent = EventNames.translate(eventName, s3_2.w, s3_2.u);
                    String runtimeName = renamedEvent == null ? eventName : renamedEvent;
                    applied = runtime.b(new com.google.android.gms.internal.measurement.b_2(runtimeName, event.timestamp, extraParams));
                } catch (zzd e2) {
                    service4.log().error.writeArgs(metadata.appKey, "EES error. appId, eventName", eventName);
                }
                if (!applied) {
                    service4.log().verbose.writeArg("EES was not applied to event", eventName);
                    engineTask3.handleEvent(event, metadata);
                    return;
                }
                Triple evaluated = runtime.c;
                // When the runtime's second and first values differ, the event rebuilt from second
                // is handled in place of the original. Otherwise the original is handled. Exactly
                // one of the two is handled, before any created events.
                if (!((com.google.android.gms.internal.measurement.b_2) evaluated.second).equals((com.google.android.gms.internal.measurement.b_2) evaluated.first)) {
                    service4.log().verbose.writeArg("EES edited event", eventName);
                    MeasurementService.checkInitialized(converter);
                    engineTask3.handleEvent(EventConverter.toEvent((com.google.android.gms.internal.measurement.b_2) context.second), metadata);
                } else {
                    engineTask3.handleEvent(event, metadata);
                }
                // Each event in the third list is handled after the main one, in list order, with
                // the same metadata.
                if (!((List) runtime.c.third).isEmpty()) {
                    for (com.google.android.gms.internal.measurement.b_2 created : (List<com.google.android.gms.internal.measurement.b_2>) context.third) {
                        MeasurementLog logger6 = service4.log();
                        String createdName = created.a;
                        logger6.verbose.writeArg("EES logging created event", createdName);
                        MeasurementService.checkInitialized(converter);
                        engineTask3.handleEvent(EventConverter.toEvent(created), metadata);
                    }
                }
                return;
            }
            // Kind 10 checks the service is ready, then logs the EventParcel in payload for the
            // app named by the string in extra.
            case 10: {
                MeasurementServiceTasks engineTask4 = (MeasurementServiceTasks) target;
                engineTask4.service.checkReady();
                engineTask4.service.logEventForApp((EventParcel) payload, (String) extra);
                return;
            }
            // Kind 11 clears a user property by name when its value is null and saves the whole
            // property otherwise, for the AppMetadata in extra.
            case 11: {
                MeasurementServiceTasks engineTask5 = (MeasurementServiceTasks) target;
                engineTask5.service.checkReady();
                UserProperty property = (UserProperty) payload;
                Object startValue3 = property.getValue();
                Object infoObject3 = extra;
                if (startValue3 == null) {
                    engineTask5.service.clearUserProperty(property.name, (AppMetadata) infoObject3);
                } else {
                    engineTask5.service.saveUserProperty(property, (AppMetadata) infoObject3);
                }
                return;
            }
            case 12: {
                // Fetches the app instance id into the reference and wakes the waiting thread.
                AtomicReference ref = (AtomicReference) payload;
                // All work runs while holding the reference's monitor, and notify() runs on both
                // normal and exceptional exit, so a thread waiting on ref always wakes. It sees
                // null if consent is denied, and an unchanged reference if there is no remote or
                // the call throws.
                synchronized (ref) {
                    try {
                        try {
                            MeasurementCore core = (MeasurementCore) ((ServiceConnectionHelper) target).core;
                            MeasurementPrefs prefs = core.prefs;
                            MeasurementCore.checkReady(prefs);
                            // With analytics storage consent denied, the cached id is cleared both
                            // in memory and in prefs, and the waiter receives null.
                            if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                MeasurementLog logger2 = core.log;
                                MeasurementCore.checkActive(logger2);
                                logger2.info.write("Analytics storage consent denied; will not get app instance id");
                                IdentityState telemetry = core.identity;
                                MeasurementCore.checkStarted(telemetry);
                                telemetry.cachedInstanceId.set(null);
                                MeasurementPrefs prefs2 = core.prefs;
                                MeasurementCore.checkReady(prefs2);
                                prefs2.instanceIdPref.setValue(null);
                                ((AtomicReference) payload).set(null);
                            } else {
                                ServiceConnectionHelper pluginHost = (ServiceConnectionHelper) target;
                                MeasurementRemote remote = pluginHost.remote;
                                if (remote == null) {
                                    MeasurementLog logger7 = ((MeasurementCore) pluginHost.core).log;
                                    MeasurementCore.checkActive(logger7);
                                    logger7.error.write("Failed to get app instance id");
                                } else {
                                    // For kind 12, extra must be a non-null AppMetadata. A null
                                    // fails checkNotNull before the remote call.
                                    Preconditions.checkNotNull((AppMetadata) extra);
                                    ((AtomicReference) payload).set(remote.getAppInstanceId((AppMetadata) extra));
                                    String instanceId = (String) ((AtomicReference) payload).get();
                                    // Only a non-null id is cached, in memory and in prefs. A null
                                    // answer is still put in the reference, but the earlier cached
                                    // values stay as they were.
                                    if (instanceId != null) {
                                        IdentityState telemetry2 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).identity;
                                        MeasurementCore.checkStarted(telemetry2);
                                        telemetry2.cachedInstanceId.set(instanceId);
                                        MeasurementPrefs prefs3 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).prefs;
                                        MeasurementCore.checkReady(prefs3);
                                        prefs3.instanceIdPref.setValue(instanceId);
                                    }
                                    ((ServiceConnectionHelper) target).markActivity();
                                }
                            }
                        } catch (RemoteException e) {
                            MeasurementLog logger = ((MeasurementCore) ((ServiceConnectionHelper) target).core).log;
                            MeasurementCore.checkActive(logger);
                            logger.error.writeArg("Failed to get app instance id", e);
                        }
                    } catch (Throwable th) {
                        ((AtomicReference) payload).notify();
                        throw th;
                    }
                    ((AtomicReference) payload).notify();
                }
                return;
            }
            case 13: {
                // Fetches the app instance id and always hands it to the response.
                Object observer = payload;
                Object response = extra;
                String instanceId2 = null;
                // Unlike kind 12, there is no lock. The result goes to returnString in finally, so
                // the response receives null whenever consent is denied, there is no remote, the
                // call throws RemoteException, or the id is null.
                try {
                    MeasurementCore core2 = (MeasurementCore) ((ServiceConnectionHelper) target).core;
                    MeasurementPrefs prefs4 = core2.prefs;
                    MeasurementCore.checkReady(prefs4);
                    if (prefs4.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        ServiceConnectionHelper pluginHost2 = (ServiceConnectionHelper) target;
                        MeasurementRemote remote2 = pluginHost2.remote;
                        if (remote2 != null) {
                            // Here payload, not extra, must be a non-null AppMetadata.
                            Preconditions.checkNotNull((AppMetadata) observer);
                            instanceId2 = remote2.getAppInstanceId((AppMetadata) observer);
                            if (instanceId2 != null) {
                                IdentityState telemetry3 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).identity;
                                MeasurementCore.checkStarted(telemetry3);
                                telemetry3.cachedInstanceId.set(instanceId2);
                                MeasurementPrefs prefs5 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).prefs;
                                MeasurementCore.checkReady(prefs5);
                                prefs5.instanceIdPref.setValue(instanceId2);
                            }
                            ((ServiceConnectionHelper) target).markActivity();
                        } else {
                            MeasurementLog logger8 = ((MeasurementCore) pluginHost2.core).log;
                            MeasurementCore.checkActive(logger8);
                            logger8.error.write("Failed to get app instance id");
                        }
                    } else {
                        MeasurementLog logger9 = core2.log;
                        MeasurementCore.checkActive(logger9);
                        logger9.info.write("Analytics storage consent denied; will not get app instance id");
                        IdentityState telemetry4 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).identity;
                        MeasurementCore.checkStarted(telemetry4);
                        telemetry4.cachedInstanceId.set(null);
                        MeasurementPrefs prefs6 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).prefs;
                        MeasurementCore.checkReady(prefs6);
                        prefs6.instanceIdPref.setValue(null);
                    }
                } catch (RemoteException e3) {
                    MeasurementLog logger10 = ((MeasurementCore) ((ServiceConnectionHelper) target).core).log;
                    MeasurementCore.checkActive(logger10);
                    logger10.error.writeArg("Failed to get app instance id", e3);
                } finally {
                    MeasurementUtils bridge = ((MeasurementCore) ((ServiceConnectionHelper) target).core).utils;
                    MeasurementCore.checkReady(bridge);
                    bridge.returnString(instanceId2, (k0_2) response);
                }
                return;
            }
            // Kind 14 sends the Bundle in extra as default event parameters for the AppMetadata in
            // payload. With no remote, or on RemoteException, it logs the same message, so the two
            // failures look alike in the log.
            case 14: {
                Object event5 = payload;
                ServiceConnectionHelper pluginHost3 = (ServiceConnectionHelper) target;
                MeasurementRemote remote4 = pluginHost3.remote;
                if (remote4 != null) {
                    try {
                        Preconditions.checkNotNull((AppMetadata) event5);
                        Bundle params2 = (Bundle) extra;
                        remote4.setDefaultEventParameters(params2, (AppMetadata) event5);
                        return;
                    } catch (RemoteException e4) {
                        MeasurementLog logger11 = ((MeasurementCore) pluginHost3.core).log;
                        MeasurementCore.checkActive(logger11);
                        logger11.error.writeArg("Failed to send default event parameters to service", e4);
                        return;
                    }
                }
                MeasurementLog logger12 = ((MeasurementCore) pluginHost3.core).log;
                MeasurementCore.checkActive(logger12);
                logger12.error.write("Failed to send default event parameters to service");
                return;
            }
            // Kind 15 logs that the last upload request was processed, then finishes the
            // JobParameters in target through the JobCallback reached from the payload.
            case 15: {
                androidx.emoji2.text.p_2 worker = (androidx.emoji2.text.p_2) payload;
                MeasurementLog logger13 = (MeasurementLog) extra;
                JobParameters jobParams = (JobParameters) target;
                worker.getClass();
                logger13.verbose.write("AppMeasurementJobService processed last upload request.");
                ((JobCallback) worker.a).finishJob(jobParams);
                return;
            }
            case 16:
                waitBeforeReport();
                return;
            case 17:
                downloadInvoices();
                return;
            case 18:
                downloadInvoicesWithProgress();
                return;
            // Any unlisted kind lands here. If loader.isViewReused(request) is false, the view
            // shows the bitmap, or the loader's placeholder when the bitmap is null. If it is
            // true, the view is left as it is.
            default: {
                ImageLoader loader = (ImageLoader) target;
                ImageLoadRequest holder2 = (ImageLoadRequest) extra;
                if (!loader.isViewReused(holder2)) {
                    Bitmap image = (Bitmap) payload;
                    if (image != null) {
                        ((ImageView) holder2.imageView).setImageBitmap(image);
                    } else {
                        ((ImageView) holder2.imageView).setImageResource(loader.placeholderRes);
                    }
                }
                return;
            }
        }
    }
}
