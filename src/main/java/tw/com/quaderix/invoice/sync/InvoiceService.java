package tw.com.quaderix.invoice.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the state of one InvoiceSyncTask upload run; the task stops the service when done.
 */
public class InvoiceService extends Service {
    public boolean syncing;
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
