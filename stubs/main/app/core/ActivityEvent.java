// Stand-in for a Flurry SDK internal: an activity lifecycle event.
package app.core;

import android.os.Bundle;

public final class ActivityEvent {
    public int flags;
    public Bundle params;
}
