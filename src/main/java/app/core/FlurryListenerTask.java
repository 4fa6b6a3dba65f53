/*
 * A task that, when run, changes the listener set of the shared ads controller. Kind 0 removes the
 * given Flurry listener and any other kind adds it. The same instance can be posted more than
 * once, and it gives the same result each time it runs.
 */
package app.core;

import com.flurry.android.FlurryAgentListener;

public final class FlurryListenerTask extends BaseTask {

    public final FlurryAgentListener listener;
    public final int kind;

    public FlurryListenerTask(FlurryAgentListener flurryAgentListener, int pos) {
        this.kind = pos;
        this.listener = flurryAgentListener;
    }

    @Override
    public final void run() {
        int pos = kind;
        FlurryAgentListener listener = this.listener;
        switch (pos) {
            case 0: {
                AdsController ads = ComponentHub.getInstance().adsController;
                // For a null listener the set is left unchanged, and getClass only dereferences
                // ads, so a missing controller still throws NullPointerException.
                if (listener == null) {
                    ads.getClass();
                } else {
                    ads.listeners.remove(listener);
                }
                break;
            }

            default: {
                // This branch handles null the same way as the removal branch.
                AdsController ads = ComponentHub.getInstance().adsController;
                if (listener == null) {
                    ads.getClass();
                } else {
                    ads.listeners.add(listener);
                }
            }
        }
    }
}
