// Stand-in for androidx.slidingpanelayout's FoldingFeatureObserver: its window info tracker.
package app.windowlayout;

public class WindowTrackerHolder {
    public Object component;
}
