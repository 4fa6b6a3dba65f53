// Stand-in for the Flurry analytics SDK: the session listener.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
