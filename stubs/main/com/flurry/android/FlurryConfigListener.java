// Stand-in for the Flurry analytics SDK: the remote config listener.
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);
}
