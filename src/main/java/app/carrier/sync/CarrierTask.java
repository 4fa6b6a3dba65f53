package app.carrier.sync;

import app.carrier.CarrierLoginFragment;
import app.carrier.DownloadProgressDialog;
import app.carrier.InvoiceSummary;
import app.carrier.ProgressUpdater;
import app.carrier.WebInvoiceClient;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.login.CarrierLoginService;

import app.coroutine.InvoiceFormatter;

import loading.ImageLoadRequest;

import app.invoice.ImageLoader;

import app.invoice.data.InvoiceStore;

import login.WebLoginData;

import entries.InvoiceEntry;

import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;
import tw.com.quaderix.invoice.carrier.WebInvoiceDetail;
import tw.com.quaderix.invoice.carrier.WebInvoiceHeader;
import tw.com.quaderix.invoice.carrier.WebInvoiceList;

import task.RefreshTask;

import logging.AppLogger;

// Runnable whose work is selected by kind; see run().
public final class CarrierTask implements Runnable {
    /**
     * kind is the only mutable field and picks the case in run(). payload, extra and target are
     * cast there to that case's types, so a mismatch fails with ClassCastException only when the
     * task runs.
     */
    public int kind;
    public final Object payload;
    public final Object extra;
    public final Object target;

    /**
     * target is typed Parcelable here, so this overload is picked only for a Parcelable argument;
     * payload comes first.
     */
    public CarrierTask(Object payload, Object extra, Parcelable target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Argument order differs from the other constructor: target comes first, then payload and
     * extra.
     */
    public CarrierTask(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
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
            WebLoginData loginData = WebInvoiceClient.getInstance().loginData;
            if (loginData == null) {
                loginData = null;
            }
            JSONArray array = CarrierLoginService.parsePeriods(InvoiceFormatter.currentPeriod());
            AppLogger.log(array.toString());
            ArrayList rows = new ArrayList<>();
            int i = 0;
            while (true) {
                if (!(i < array.length())) {
                    break;
                }
                rows.add(array.getJSONObject(i));
                i++;
            }
            // Both download paths sort the periods before fetching. They pass different comparator
            // arguments, so their orders need not match.
            Collections.sort((List<JSONObject>) rows, new androidx.constraintlayout.core.utils.a_2(7));
            Iterator iterator = rows.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                JSONObject jobj = (JSONObject) iterator.next();
                // Each period row is an object whose first key maps to an array, and the first
                // element of that array holds startDate and endDate. A row with no keys throws
                // NoSuchElementException, which the outer handler catches.
                JSONObject topObj = jobj.getJSONArray((String) jobj.keys().next()).getJSONObject(0);
                String startDate = topObj.getString("startDate");
                String endDate = topObj.getString("endDate");
                int totalPages = WebInvoiceClient.getInstance().fetchTotalPages(loginData, startDate, endDate);
                // target must be a CarrierLoginFragment; the cast happens once per period.
                CarrierLoginFragment fragment = (CarrierLoginFragment) target;
                try {
                    // A negative page count skips the list for this period but still logs the
                    // period as done.
                    if (totalPages < 0) {
                        AppLogger.log("unable to get list invoice pages");
                    } else {
                        int iSkipped = 0;
                        int iProcessed = 0;
                        for (int i3 = 0; i3 < totalPages; i3++) {
                            WebInvoiceList webInvoiceList = WebInvoiceClient.getInstance().fetchInvoiceList(loginData, startDate, endDate, i3);
                            // A list page that comes back null is skipped; its invoices are
                            // counted neither as processed nor as skipped.
                            if (webInvoiceList == null) {
                                continue;
                            }
                            InvoiceSummary[] invoices = webInvoiceList.getData().getContent();
                            int totalElements = webInvoiceList.getData().getTotalElements();
                            for (int i4 = 0; i4 < invoices.length; i4++) {
                                // Invalid invoice numbers count as skipped without any network
                                // call.
                                if (!CarrierLoginService.isValidInvoiceNumber(invoices[i4].getInvoiceNumber())) {
                                    iSkipped++;
                                    continue;
                                }
                                WebInvoiceClient wic = WebInvoiceClient.getInstance();
                                String invoiceNumber = invoices[i4].getInvoiceNumber();
                                long invoiceDate = invoices[i4].getInvoiceDate();
                                String sellerIdentifier = invoices[i4].getSellerIdentifier();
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
                                    // Detail page 0 also gives the page count. Pages 1 to
                                    // totalPages-1 are merged into its JSON in order, and a detail
                                    // page that returns null is left out of the merge.
                                    WebInvoiceDetail tmpWebInvoiceDetail = webInvoiceClient.fetchInvoiceDetail(loginData, transactionId, 0);
                                    // If detail page 0 is null, nothing is stored and the invoice
                                    // counts as neither processed nor skipped, but it still adds
                                    // to count.
                                    if (tmpWebInvoiceDetail != null) {
                                        int totalInvoicePages = tmpWebInvoiceDetail.getTotalPages();
                                        tmpWebInvoiceDetail.getTotalElements();
                                        String productsJSON = tmpWebInvoiceDetail.getJsonResponseString();
                                        tmpWebInvoiceDetail.getContent();
                                        if (totalInvoicePages > 1) {
                                            for (int j = 1; j < totalInvoicePages; j++) {
                                                WebInvoiceClient webInvoiceClient2 = WebInvoiceClient.getInstance();
                                                String transactionId2 = header.getTransactionId();
                                                WebInvoiceDetail tmpWebInvoiceDetail2 = webInvoiceClient2.fetchInvoiceDetail(loginData, transactionId2, j);
                                                if (tmpWebInvoiceDetail2 != null) {
                                                    String pageJSON = tmpWebInvoiceDetail2.getJsonResponseString();
                                                    tmpWebInvoiceDetail2.getContent();
                                                    productsJSON = CarrierLoginService.mergeDetailJson(productsJSON, pageJSON);
                                                }
                                            }
                                        }
                                        newInvoiceEntry.invoice.details = productsJSON;
                                        // The entry is written to the store only after all detail
                                        // pages are merged.
                                        InvoiceStore.mergeInvoice(newInvoiceEntry);
                                        iProcessed++;
                                        // Progress is measured against totalElements from the
                                        // current list page. Example: 3 processed and 2 skipped of
                                        // 20 gives 5/20 = 0.25. Because the division is in
                                        // doubles, a totalElements of 0 yields Infinity or NaN
                                        // rather than an exception.
                                        int iDone = iProcessed + iSkipped;
                                        String.format(InvoiceApplication.getInstance().getString(R.string.download_progress_process_months), CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                                        AppLogger.log("*****************************************" + (((double) iDone) / ((double) totalElements)) + " " + iDone + "/" + totalElements);
                                    }
                                }
                                // count rises for each invoice that reaches the end of this body,
                                // whether or not a header came back. Skipped invoices jump past
                                // it.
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
     * Kind 18 runs the same download as kind 17 for the dialog's invPeriod, posting progress and
     * status through the dialog's handler. Here any exception ends the whole download in the outer
     * handlers, which show the no-invoice-list error.
     */
    private void downloadInvoicesWithProgress() {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        try {
            if (WebInvoiceClient.getInstance().isLoggedIn()) {
                WebLoginData loginData = WebInvoiceClient.getInstance().loginData;
                if (loginData == null) {
                    loginData = null;
                }
                postProgress(0.0, downloadProgressDialog.getString(R.string.download_progress_init));
                // startTime is reset before every network call and store write, so it always holds
                // the start of the latest step.
                downloadProgressDialog.startTime = System.currentTimeMillis();
                JSONArray array = CarrierLoginService.parsePeriods(downloadProgressDialog.invPeriod);
                AppLogger.log(array.toString());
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
                Collections.sort((List<JSONObject>) rows, new androidx.constraintlayout.core.utils.a_2(8));
                downloadProgressDialog.startTime = System.currentTimeMillis();
                Iterator iterator = rows.iterator();
                int count = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    JSONObject jobj = (JSONObject) iterator.next();
                    JSONObject topObj = jobj.getJSONArray((String) jobj.keys().next()).getJSONObject(0);
                    String startDate = topObj.getString("startDate");
                    String endDate = topObj.getString("endDate");
                    downloadProgressDialog.startTime = System.currentTimeMillis();
                    int totalPages = WebInvoiceClient.getInstance().fetchTotalPages(loginData, startDate, endDate);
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
                                    // Skipped invoices also post progress, so the bar advances
                                    // even when nothing new is fetched.
                                    if (existingInvoiceEntry != null && !TextUtils.isEmpty(existingInvoiceEntry.invoice.details)) {
                                        AppLogger.log("skipping " + invoices[i5].getInvoiceNumber() + " " + invoices[i5].getDisplayInvoiceDate().replace("/", ""));
                                        iSkipped++;
                                        int iDone = iProcessed + iSkipped;
                                        double progressVal2 = ((double) iDone) / ((double) totalElements);
                                        // The current-month message is used when startDate falls
                                        // in the current month; otherwise the previous-months
                                        // message is used.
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
                                        tmpWebInvoiceDetail.getTotalElements();
                                        String productsJSON = tmpWebInvoiceDetail.getJsonResponseString();
                                        tmpWebInvoiceDetail.getContent();
                                        if (totalInvoicePages > 1) {
                                            for (int j = 1; j < totalInvoicePages; j++) {
                                                downloadProgressDialog.startTime = System.currentTimeMillis();
                                                WebInvoiceClient webInvoiceClient2 = WebInvoiceClient.getInstance();
                                                String transactionId2 = header.getTransactionId();
                                                WebInvoiceDetail tmpWebInvoiceDetail2 = webInvoiceClient2.fetchInvoiceDetail(loginData, transactionId2, j);
                                                if (tmpWebInvoiceDetail2 != null) {
                                                    String pageJSON = tmpWebInvoiceDetail2.getJsonResponseString();
                                                    tmpWebInvoiceDetail2.getContent();
                                                    productsJSON = CarrierLoginService.mergeDetailJson(productsJSON, pageJSON);
                                                }
                                            }
                                        }
                                        newInvoiceEntry.invoice.details = productsJSON;
                                        downloadProgressDialog.startTime = System.currentTimeMillis();
                                        InvoiceStore.mergeInvoice(newInvoiceEntry);
                                        iProcessed++;
                                        int iDone = iProcessed + iSkipped;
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
                    // Only -1 posts the no-invoice-list status. Any other page count, including 0,
                    // posts the period as done at progress 1.0.
                    if (totalPages == -1) {
                        postStatus(downloadProgressDialog.getString(R.string.download_progress_error_no_invoice_list));
                    } else {
                        AppLogger.log("Done downloading invoices from:" + CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                        String format3 = String.format(downloadProgressDialog.getString(R.string.download_progress_process_months_done), CarrierLoginService.formatDate(startDate) + "~" + CarrierLoginService.formatDate(endDate));
                        postProgress(1.0, format3);
                    }
                }
            } else {
                AppLogger.log("No web login data");
                postProgress(0.0, downloadProgressDialog.getString(R.string.download_progress_error_no_web_login_data));
            }
            // This runs both after a full download and after the not-logged-in message. With a
            // dialog present, it is dismissed, the last query time is stored as epoch
            // milliseconds, the error setting is cleared with a synchronous commit, and the
            // carrier error count is reset. With no dialog, none of this bookkeeping happens.
            if (downloadProgressDialog.dialog != null) {
                downloadProgressDialog.dialog.dismiss();
                SharedPreferences.Editor editor = downloadProgressDialog.preferences.edit();
                editor.putString("log_web_carrier_lastquerytime", String.valueOf(System.currentTimeMillis()));
                editor.putString("error_carrier_settings", "");
                editor.commit();
                CarrierLoginService.errorCount = 0;
                CarrierLoginService.updateCarrierStatus(downloadProgressDialog.activity, false, "");
            }
        } catch (JSONException jsonException) {
            AppLogger.log("JSONException in parsing web carrier data");
            AppLogger.log(jsonException.toString());
            // Errors go to the progress bar's status when one exists, else to a long Toast from
            // the application context.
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
     * Valid only when target is a DownloadProgressDialog. The update runs on the thread of the
     * dialog's handler, not on this task's thread.
     */
    public final void postProgress(double p, String message) {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        downloadProgressDialog.handler.post(new ProgressUpdater(this, p, message));
    }

    /**
     * Same target rule as postProgress; the status is posted as a RefreshTask on the dialog's
     * handler.
     */
    public final void postStatus(final String message) {
        DownloadProgressDialog downloadProgressDialog = (DownloadProgressDialog) target;
        downloadProgressDialog.handler.post(new RefreshTask(5, this, message));
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                downloadInvoices();
                return;
            case 18:
                downloadInvoicesWithProgress();
                return;
            default: {
                // Every kind not listed above, including values above 18 or below 0, lands here
                // and must carry an ImageLoader target.
                ImageLoader loader = (ImageLoader) target;
                ImageLoadRequest holder2 = (ImageLoadRequest) extra;
                // A view that isViewReused reports as reused is left alone, so a late bitmap does
                // not overwrite it. A null bitmap shows the loader's placeholder.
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
