package task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;

import app.ads.PrizeResult;
import app.carrier.DownloadProgressDialog;
import app.carrier.sync.CarrierTask;
import app.invoice.ImageLoader;
import app.invoice.data.InvoiceStore;
import entries.InvoiceEntry;
import invoice.prize.PrizeCache;
import loading.ImageLoadRequest;
import tw.com.quaderix.invoice.InvoiceApplication;
import tw.com.quaderix.invoice.R;

/**
 * Runnable whose work is selected by kind: 3 and 4 enable the promo dialog's Cancel button, 5
 * shows a download status, 6 checks a period's stored invoices against the winning numbers, 7
 * loads an image for ImageLoader.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public RefreshTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
            case 4:
                ((Button) arg).setEnabled(true);
                return;
            case 5: {
                DownloadProgressDialog dialog = (DownloadProgressDialog) ((CarrierTask) target).target;
                dialog.progressText.setVisibility(View.VISIBLE);
                dialog.progressText.setText((String) arg);
                return;
            }
            case 6: {
                // Each invoice of the period gets its prize code and amount stored, as on the
                // detail screens (a cancelled invoice gets -5); the winners go to the cache's map.
                String period = (String) arg;
                String cancelled = InvoiceApplication.getInstance().getString(R.string.invstatus_cancelled);
                ArrayList<InvoiceEntry> entries = InvoiceStore.getInvoicesByPeriod(period);
                for (InvoiceEntry entry : entries) {
                    int code = cancelled.equals(entry.invoice.invStatus) ? -5 : PrizeCache.checkPrize(period, entry.invoice.invNum).status;
                    entry.invoice.lottoStatus = code;
                    entry.invoice.prizeAmount = PrizeResult.amountForCode(code);
                    if (code >= 1) {
                        ((PrizeCache) target).results.put(entry.invoice.invNum, entry.invoice);
                    }
                }
                if (!entries.isEmpty()) {
                    InvoiceStore.bulkUpdateInvoices(entries);
                }
                return;
            }
            default: {
                // Kind 7: file cache first, else the URL into the file cache; the bitmap is shown
                // on the UI thread unless the view has meanwhile been given another URL.
                ImageLoader loader = (ImageLoader) target;
                ImageLoadRequest request = (ImageLoadRequest) arg;
                if (loader.isViewReused(request)) {
                    return;
                }
                File file = loader.fileCache.getFile(request.url);
                Bitmap bitmap = ImageLoader.decodeFile(file);
                if (bitmap == null) {
                    try (InputStream in = new URL(request.url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    bitmap = ImageLoader.decodeFile(file);
                }
                if (bitmap != null) {
                    loader.memoryCache.a.put(request.url, new SoftReference<>(bitmap));
                }
                if (!loader.isViewReused(request)) {
                    new Handler(Looper.getMainLooper()).post(new CarrierTask(loader, bitmap, request, 19));
                }
            }
        }
    }
}
