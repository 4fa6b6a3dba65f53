/*
 * AsyncTask whose background work depends on the variant. Variants 0 and 1 send promo records
 * through PromoLogWriter, 2 finishes an activity after inactivity, and 3 runs a DelayedAction
 * after a pause.
 */
package app.ads;

import android.os.AsyncTask;
import android.util.Log;

import app.core.PromoLogWriter;
import promo.PromoRecord;

import capture.InactivityMonitor;

import timing.DelayedAction;

public final class SendTask extends AsyncTask {
    public int variant;
    public final Object target;

    public SendTask(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    public SendTask(InactivityMonitor inactivityMonitor) {
        this(inactivityMonitor, 2);
    }

    public SendTask(DelayedAction delayedAction) {
        this(delayedAction, 3);
    }

    public SendTask(PromoDialogFragment promoDialogFragment) {
        this((Object) promoDialogFragment, 0);
    }

    /**
     * The int argument is ignored; this constructor always uses variant 1.
     */
    public SendTask(PromoDialogFragment promoDialogFragment, int i) {
        this((Object) promoDialogFragment, 1);
    }

    /**
     * Only element 0 is sent; later records are dropped, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void sendRecords(PromoRecord... promoRecordArr) {
        switch (this.variant) {
            case 0:
                PromoLogWriter.send(promoRecordArr[0]);
                return;
            default:
                PromoLogWriter.send(promoRecordArr[0]);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.variant) {
            case 0:
                sendRecords((PromoRecord[]) objArr);
                return null;
            case 1:
                sendRecords((PromoRecord[]) objArr);
                return null;
            case 2:
                try {
                    // Waits 300000 ms (five minutes) before finishing the activity. An interrupt
                    // lands in the empty catch and skips the finish.
                    Thread.sleep(300000L);
                    int state = InactivityMonitor.state;
                    Log.i("j", "Finishing activity due to inactivity");
                    ((InactivityMonitor) this.target).activity.finish();
                } catch (InterruptedException e) {
                }
                return null;
            default:
                try {
                    // The 2000 ms pause is best effort: an interrupt ends it early, and the action
                    // still runs on this background thread.
                    Thread.sleep(2000);
                } catch (InterruptedException e2) {
                }
                ((DelayedAction) this.target).run();
                return null;
        }
    }
}
