// Stand-in for a Flurry SDK internal: the system memory info.
package device;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryInfoProvider {
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }
}
