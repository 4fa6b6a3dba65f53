// Stand-in for kotlin-stdlib's ReflectSdkVersion under its shrunk name: the Android SDK level.
package throwable2;

import android.os.Build;

public final class a_2 {
    public static final Integer a = Build.VERSION.SDK_INT;
}
