// Stand-in for a Flurry SDK internal: the privacy request queue.
package app.core;

import com.flurry.android.FlurryPrivacySession;

public final class PrivacyManager extends CallbackDispatcher {
    public static PrivacyManager instance;
    public FlurryPrivacySession.Request request;
}
