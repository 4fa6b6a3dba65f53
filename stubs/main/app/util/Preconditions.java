// Stand-in for a Flurry SDK internal: its checks, memory info and request timing log.
package app.util;

import android.app.ActivityManager;
import android.content.Context;

public final class Preconditions {
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static void check() {
    }

    public static void ensureInitialized() {
    }

    public static void logTiming(String id, String url, int code, String finalUrl, long elapsedMs) {
    }
}
