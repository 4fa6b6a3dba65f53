// Stand-in for the Flurry analytics SDK: a privacy (data request) session.
package com.flurry.android;

public final class FlurryPrivacySession {
    public static final class Request {
    }
}
