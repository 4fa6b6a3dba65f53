package app.measurement;

import android.os.Handler;
import android.os.Looper;

import app.invoice.history.CarrierDownloadDialogFragment;

/**
 * One Runnable serving several jobs. kind selects the branch in run(), and each constructor fixes
 * what target, data, extra and label hold for that kind.
 */
public final class BackgroundTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object label;

    /**
     * General form; every kind falls to the default branch. Note
     * that label comes before extra here.
     */
    public BackgroundTask(final Object target, final Object data, final Object label, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.label = label;
        this.extra = extra;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // Any kind not listed lands here, so target must then be a
                // CarrierDownloadDialogFragment.
                default: {
                    try {
                        final CarrierDownloadDialogFragment carrierDownloadDialogFragment = (CarrierDownloadDialogFragment)this.target;
                        app.carrier.WebInvoiceClient.getInstance().getClass();
                        carrierDownloadDialogFragment.getClass();
                    }
                    catch (Exception ex) {
                        // The failure is printed and swallowed, so the main-thread post below
                        // still happens.
                        ex.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(new androidx.activity.j_2(this, 16));
                    return;
                }
            }
        }
        catch (Throwable t) {
            // Checked exceptions leave run() unchanged even though it cannot declare them.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The RuntimeException return
        // type only lets callers write "throw".
        throw (T)thrown;
    }
}
