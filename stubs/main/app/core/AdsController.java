// Stand-in for a Flurry SDK internal: the ads listeners and session timestamps.
package app.core;

import com.flurry.sdk.e_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class AdsController {
    public final HashSet listeners = new HashSet();
    public final AtomicLong startTimestamp = new AtomicLong();
    public final AtomicLong endTimestamp = new AtomicLong();
    public final ArrayList pendingCallbacks = new ArrayList();
    public final AtomicBoolean enabled = new AtomicBoolean();

    public AdsController(e_2 source) {
    }
}
