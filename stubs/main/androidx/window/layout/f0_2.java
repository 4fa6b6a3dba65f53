// Stand-in for the shrunk producer block of androidx.window's WindowInfoTrackerImpl.windowLayoutInfo.
package androidx.window.layout;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public final class f0_2 {
    public f0_2(g0_2 tracker, Activity activity, Continuation continuation) {
    }
}
