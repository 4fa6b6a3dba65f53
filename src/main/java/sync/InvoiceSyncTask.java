/*
 * Uploads pending invoices on a background thread and then stops the owning service. For each
 * store entry, the invoice number, the date and the user info are each double-base64-encoded and
 * sent with a device-info JSON built from the entry's creation value. A run that finds the
 * service's syncing flag already set does nothing. Every run returns null.
 */
package sync;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

import app.invoice.data.InvoiceStore;
import model.Invoice;
import entries.InvoiceEntry;
import app.invoice.net.InvoiceApi;
import app.invoice.AdLifecycleHelper;
import logging.AppLogger;

import tw.com.quaderix.invoice.sync.InvoiceService;

public final class InvoiceSyncTask
    extends AsyncTask<String, Integer, String> {

  public final InvoiceService service;

  public InvoiceSyncTask(InvoiceService service) {
    this.service = service;
  }

  @Override
  public String doInBackground(String... invoices) {
    if (!service.syncing) {
      service.syncing = true;
      InvoiceApi api = InvoiceApi.getInstance();
      ArrayList<InvoiceEntry> uploadList = InvoiceStore.getInvoicesToUpload(20);
      for (int i = 0; i < uploadList.size(); i++) {
        Invoice invoice = uploadList.get(i).invoice;
        String invoiceNo = AdLifecycleHelper.doubleBase64Encode(invoice.invNum);
        String invoiceDate = AdLifecycleHelper.doubleBase64Encode(invoice.invDate);
        String uuid = AdLifecycleHelper.doubleBase64Encode(AdLifecycleHelper.buildUserInfo(service.getApplicationContext()));
        JSONObject deviceInfoJson = InvoiceApi.buildDeviceInfo(service.context, uploadList.get(i).created);
        // A failed upload is swallowed, so the loop goes on with the next invoice. The log line
        // runs only after the upload call returns normally.
        try {
          api.uploadInvoiceDetail(invoiceNo, invoiceDate, uuid, deviceInfoJson);
          AppLogger.log("qmInfoJson from service: " + deviceInfoJson);
        } catch (Exception e) {
        }
        // The invoice is marked uploaded only by the server's acknowledgement (ResponseCallback).
      }
      // stopSelf is requested before the syncing flag is cleared. Both happen at the end of the
      // run that set the flag.
      service.stopSelf();
      service.syncing = false;
    }
    return null;
  }

  @Override
  public void onCancelled() {
    super.onCancelled();

  }
}
