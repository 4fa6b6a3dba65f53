// Stand-in for a Flurry SDK internal: the app info frame.
package app.core;

public final class AppInfoFrame extends BaseAttribute {
    public AppInfoFrame(String versionName, String overrideVersion, String versionCode, String packageName) {
        super(0);
    }
}
