// Stand-in for kotlin-stdlib's ReflectSdkVersion (not public in the jar): the Android SDK level.
package throwable;

import android.os.Build;

public final class ReflectSdkVersion {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;
}
