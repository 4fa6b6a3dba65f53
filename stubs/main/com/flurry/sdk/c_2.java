// Stand-in for a Flurry SDK internal: an event forwarder on its own queue; events go nowhere.
package com.flurry.sdk;

import app.core.AnalyticsEvent;
import app.core.CallbackDispatcher;
import app.core.EventSourceProvider;

public class c_2 extends CallbackDispatcher {
    public c_2(EventSourceProvider provider) {
    }

    public void k(AnalyticsEvent event) {
    }

    public final void d(Runnable task) {
        post(task);
    }

    public void forward(AnalyticsEvent event) {
    }
}
