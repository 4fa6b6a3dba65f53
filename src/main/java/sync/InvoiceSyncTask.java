package sync;

import app.coroutine.InvoiceFormatter;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONObject;

import app.invoice.data.InvoiceStore;
import entity.Invoice;
import model.InvoiceEntry;
import app.invoice.net.InvoiceApi;
import lifecycle.AdLifecycleHelper;
import log.AppLogger;

import tw.com.quaderix.invoice.sync.InvoiceService;

public final class InvoiceSyncTask
    extends AsyncTask<String, Integer, String> {

  public final InvoiceService service;

  public InvoiceSyncTask(InvoiceService service) {
    this.service = service;
  }

  @Override
  public String doInBackground(String... invoices) {
    InvoiceService service = this.service;
    // The service's syncing flag stops a second run from starting. It is cleared only after
    // stopSelf has been called.
    if (!service.syncing) {
      service.syncing = true;
      InvoiceApi api = InvoiceApi.getInstance();
      ArrayList<InvoiceEntry> uploadList = InvoiceStore.getInvoicesToUpload(20);
      for (int i = 0; i < uploadList.size(); i++) {
        Invoice invoice = uploadList.get(i).invoice;
        String invoiceNo = InvoiceFormatter.format(invoice.invoiceTrack + invoice.invoiceNumber);
        String invoiceDate = InvoiceFormatter.format(invoice.invoiceDate);
        String uuid = InvoiceFormatter.format(AdLifecycleHelper.getDeviceKey(service.getApplicationContext()));
        JSONObject deviceInfoJson = InvoiceApi.buildDeviceInfo(service.context, uploadList.get(i).token);
        try {
          api.uploadInvoiceDetail(invoiceNo, invoiceDate, uuid, deviceInfoJson);
          AppLogger.log("qmInfoJson from service: " + deviceInfoJson);
        } catch (Exception e) {
          e.toString();
        }
        // The invoice is marked uploaded whether or not the request above threw.
        uploadList.get(i).invoice.uploaded = 1;
      }
      // One bulk write after the loop saves the uploaded flags for the whole batch.
      InvoiceStore.bulkUpdateInvoices(uploadList);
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
