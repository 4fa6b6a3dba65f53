/*
 * An engine component that owns three upload-related tasks, each built with a reference back to
 * this controller. It also owns a handler on the main looper that ensureHandler creates only on
 * first need. active starts as true, and isEnabled always reports false.
 */
package app.measurement;

import android.os.Looper;

import app.core.RetryTask;
import app.core.UploadTask;

import com.google.android.gms.internal.ads.k3_2;

public final class UploadController extends ComponentBase
{
    public app.handler.UploadHandler handler;
    public final UploadTask uploadTask;
    public final k3_2 checkTask;
    public final RetryTask retryTask;
    public boolean active;

    public UploadController(final AppMeasurementEngine appMeasurementEngine) {
        super(appMeasurementEngine);
        this.active = true;
        this.uploadTask = new UploadTask(this, 16);
        this.checkTask = new k3_2(this);
        this.retryTask = new RetryTask(this, 13);
    }

    public final void ensureHandler() {
        this.ensureOnThread();
        // Creates the handler at most once, and later calls reuse it.
        if (this.handler == null) {
            this.handler = new app.handler.UploadHandler(Looper.getMainLooper(), 2);
        }
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
