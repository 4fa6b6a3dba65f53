// Stand-in for a Flurry SDK internal: the event sink; events go nowhere.
package com.flurry.sdk;

import app.core.AnalyticsEvent;
import app.core.FrameCallback;

import java.util.concurrent.locks.ReentrantLock;

public class d_2 {
    public static Object z;
    public final ReentrantLock y = new ReentrantLock();

    public static void j(d_2 sink, AnalyticsEvent event) {
    }

    public void k(AnalyticsEvent event, FrameCallback callback) {
    }
}
