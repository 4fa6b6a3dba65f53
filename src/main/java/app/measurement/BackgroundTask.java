/*
 * Runs one of several measurement jobs on whatever thread executes it. The kind field picks the
 * job, and the four Object fields hold that job's inputs, with types that depend on kind. Each
 * typed constructor fixes its own kind, while the five-argument constructor lets a caller pick any
 * kind, as case 2 does when it queues a kind-3 task. Kind 1 fetches a URL and passes the status,
 * body, headers or error to deliverResponse, which reposts them on the engine's task executor.
 * Kinds 2 and 3 together answer a waiting receiver through the event store with bundled bytes, an
 * empty array or null.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import app.invoice.history.CarrierDownloadDialogFragment;
import app.util.Checks;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable
{
    /**
     * Selects the branch in run: values 0 to 5 have their own case, and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * target, data, extra and label change meaning with kind; for example, kind 1 keeps the
     * NetworkClient in extra and the URL in data, while kind 3 keeps the event in data and the
     * receiver in extra.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object label;

    /**
     * Kind 0 holds an AtomicReference for the posted job to fill, plus two strings that are
     * forwarded in label-then-extra order.
     */
    public BackgroundTask(final MeasurementDelegate target, final AtomicReference data, final String label, final String extra) {
        this.kind = 0;
        this.target = target;
        this.data = data;
        this.label = label;
        this.extra = extra;
    }

    /**
     * Kind 1 needs a non-empty label, and checkNotEmpty rejects one before data, target or label
     * are assigned.
     */
    public BackgroundTask(final NetworkClient extra, final String label, final URL data, final ResponseCallback target) {
        this.kind = 1;
        this.extra = extra;
        Checks.checkNotEmpty(label);
        this.data = data;
        this.target = target;
        this.label = label;
    }

    public BackgroundTask(final AppMeasurementDynamiteService target, final k0_2 data, final MeasurementEvent extra, final String label) {
        this.kind = 2;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.label = label;
    }

    /**
     * The arguments come in target, data, label, extra order, which is not the field order, and
     * kind is not checked, so a value outside 0 to 5 reaches the default branch, which expects a
     * CarrierDownloadDialogFragment target.
     */
    public BackgroundTask(final Object target, final Object data, final Object label, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.label = label;
        this.extra = extra;
    }

    /**
     * Kind 4 always uses "_err" as the event name, kept in extra.
     */
    public BackgroundTask(final ServiceEventTask target, final String label, final Bundle data) {
        this.kind = 4;
        this.target = target;
        this.label = label;
        this.extra = "_err";
        this.data = data;
    }

    /**
     * Only valid for kind 1, since extra is cast to NetworkClient. n is the HTTP status, or 0 when
     * none was read. The result is posted to the task executor instead of being handled on the
     * calling thread.
     */
    public final void deliverResponse(final int n, final IOException ex, final byte[] array, final Map map) {
        final TaskExecutor taskExecutor = ((NetworkClient)this.extra).engine.taskExecutor;
        AppMeasurementEngine.requireInit(taskExecutor);
        taskExecutor.post(new ResponseDelivery(this, n, ex, array, map));
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                default: {
                    try {
                        // A failed cast or lookup is only printed, and the main-thread post below
                        // still happens.
                        final CarrierDownloadDialogFragment carrierDownloadDialogFragment = (CarrierDownloadDialogFragment)this.target;
                        app.carrier.WebInvoiceClient.getInstance().getClass();
                        carrierDownloadDialogFragment.getClass();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    new Handler(Looper.getMainLooper()).post(new androidx.activity.UiThreadTask(this, 16));
                    return;
                }
                case 0: {
                    final ServiceHelper serviceHelper = ((MeasurementDelegate)this.target).engine.getServiceHelper();
                    serviceHelper.assertStarted();
                    serviceHelper.assertConnected();
                    // The helper must be started and connected before the job is posted with its
                    // current session.
                    serviceHelper.post(new androidx.core.view.d2_2(serviceHelper, (AtomicReference)this.data, (String)this.label, (String)this.extra, serviceHelper.getSession(false)));
                    return;
                }
                case 3: {
                    final ServiceHelper serviceHelper2 = (ServiceHelper)this.target;
                    byte[] bundleBytes = null;
                    try {
                        final BundleSender suggestedSender = serviceHelper2.sender;
                        // Returning here still runs the finally block, so the receiver is handed
                        // null.
                        if (suggestedSender == null) {
                            final Logger logger = serviceHelper2.engine.logger;
                            AppMeasurementEngine.requireInit(logger);
                            logger.error.log("Discarding data. Failed to send event to service to bundle");
                            return;
                        }
                        bundleBytes = suggestedSender.buildBundle((MeasurementEvent)this.data, (String)this.label);
                        // Flush runs only after buildBundle returned without throwing.
                        serviceHelper2.flush();
                    }
                    catch (RemoteException ex3) {
                        final Logger logger2 = ((ServiceHelper)this.target).engine.logger;
                        AppMeasurementEngine.requireInit(logger2);
                        logger2.error.log("Failed to send event to the service to bundle", ex3);
                    }
                    finally {
                        // The receiver always gets an answer, null when bundling failed.
                        final AppMeasurementEngine appMeasurementEngine2 = ((ServiceHelper)this.target).engine;
                        final EventStore eventStore2 = appMeasurementEngine2.eventStore;
                        AppMeasurementEngine.requirePresent(eventStore2);
                        eventStore2.deliverBundle((k0_2)this.extra, bundleBytes);
                    }
                    return;
                }
                case 4: {
                    final ServiceEventTask serviceEventTask = (ServiceEventTask)this.target;
                    final EventStore eventStore3 = serviceEventTask.service.getEventStore();
                    final String appId = (String)this.label;
                    final String eventName = (String)this.extra;
                    final Bundle bundle = (Bundle)this.data;
                    final MeasurementService service = serviceEventTask.service;
                    service.getClock().getClass();
                    // Builds an "auto"-origin event from the bundle, named by extra and stamped
                    // with the current wall-clock time, and checkNotNull stops a null event from
                    // being sent.
                    final MeasurementEvent event = eventStore3.createEvent(eventName, bundle, "auto", System.currentTimeMillis(), false);
                    Checks.checkNotNull(event);
                    service.sendEvent(event, appId);
                    return;
                }
                case 1: {
                    final NetworkClient networkClient = (NetworkClient)this.extra;
                    final TaskExecutor taskExecutor = networkClient.engine.taskExecutor;
                    AppMeasurementEngine.requireInit(taskExecutor);
                    // The executor is checked before any I/O, since every outcome below is posted
                    // back to it.
                    taskExecutor.ensureStarted();
                    HttpURLConnection httpURLConnection = null;
                    // responseCode stays 0 and the headers stay null if a failure comes before
                    // getResponseCode returns, and deliverResponse receives those values.
                    int responseCode = 0;
                    Map<String, List<String>> headerFields = null;
                    byte[] byteArray;
                    try {
                        final URLConnection openConnection = ((URL)this.data).openConnection();
                        // Schemes that do not give an HttpURLConnection, such as a file URL, are
                        // reported as an IOException.
                        if (!(openConnection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }
                        httpURLConnection = (HttpURLConnection)openConnection;
                        httpURLConnection.setDefaultUseCaches(false);
                        networkClient.engine.getClass();
                        // Uses a 60-second connect timeout and a 61-second read timeout, and
                        // redirects are not followed, so a 3xx status is delivered as it is.
                        httpURLConnection.setConnectTimeout(60000);
                        networkClient.engine.getClass();
                        httpURLConnection.setReadTimeout(61000);
                        httpURLConnection.setInstanceFollowRedirects(false);
                        httpURLConnection.setDoInput(true);
                        responseCode = httpURLConnection.getResponseCode();
                        headerFields = httpURLConnection.getHeaderFields();
                        InputStream inputStream = null;
                        try {
                            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // For a 4xx or 5xx status, getInputStream throws, so the caller gets
                            // the status code and headers with an IOException and no body.
                            inputStream = httpURLConnection.getInputStream();
                            // Reads in 1024-byte chunks until read returns -1 at the end of the
                            // stream; a 2500-byte body arrives as 1024, 1024 and 452 bytes.
                            final byte[] array = new byte[1024];
                            while (true) {
                                final int read = inputStream.read(array);
                                if (read <= 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(array, 0, read);
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        }
                        finally {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                    catch (IOException ex2) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        this.deliverResponse(responseCode, ex2, null, headerFields);
                        return;
                    }
                    catch (Throwable failure) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        this.deliverResponse(responseCode, null, null, headerFields);
                        throw failure;
                    }
                    httpURLConnection.disconnect();
                    // The success path delivers the full body with no error.
                    this.deliverResponse(responseCode, null, byteArray, headerFields);
                    return;
                }
                case 2: {
                    final ServiceHelper serviceHelper3 = ((AppMeasurementDynamiteService)this.target).a.getServiceHelper();
                    final k0_2 receiver = (k0_2)this.data;
                    final MeasurementEvent measurementEvent = (MeasurementEvent)this.extra;
                    final String appId = (String)this.label;
                    serviceHelper3.assertStarted();
                    serviceHelper3.assertConnected();
                    final AppMeasurementEngine appMeasurementEngine3 = serviceHelper3.engine;
                    final EventStore eventStore4 = appMeasurementEngine3.eventStore;
                    AppMeasurementEngine.requirePresent(eventStore4);
                    eventStore4.getClass();
                    // A non-zero result from this availability check skips bundling and answers
                    // the receiver at once with an empty array rather than null.
                    if (com.google.android.gms.common.e_2.b.c(eventStore4.engine.context, 12451000) != 0) {
                        final Logger logger3 = appMeasurementEngine3.logger;
                        AppMeasurementEngine.requireInit(logger3);
                        logger3.warning.log("Not bundling data. Service unavailable or out of date");
                        final EventStore eventStore5 = appMeasurementEngine3.eventStore;
                        AppMeasurementEngine.requirePresent(eventStore5);
                        eventStore5.deliverBundle(receiver, new byte[0]);
                    }
                    else {
                        // Otherwise queues a kind-3 task. The five-argument order puts the event
                        // in data, the app id in label and the receiver in extra, which matches
                        // what case 3 reads.
                        serviceHelper3.post(new BackgroundTask(serviceHelper3, measurementEvent, appId, receiver, 3));
                    }
                    return;
                }
                case 5: {
                    final ServiceHelper serviceHelper4 = ((AppMeasurementDynamiteService)this.target).a.getServiceHelper();
                    final k0_2 receiver = (k0_2)this.data;
                    final String s4 = (String)this.label;
                    final String s5 = (String)this.extra;
                    serviceHelper4.assertStarted();
                    serviceHelper4.assertConnected();
                    // Like case 0, the helper must be started and connected, and the two strings,
                    // the session and the receiver are handed to a posted job.
                    serviceHelper4.post(new androidx.core.view.d2_2(serviceHelper4, s4, s5, serviceHelper4.getSession(false), receiver, 2));
                    return;
                }
            }
        }
        catch (Throwable t) {
            // Any throwable, checked or not, reaches the running thread unwrapped, because
            // Runnable.run cannot declare checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T)thrown;
    }
}
