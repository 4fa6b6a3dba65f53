// Stand-in for the Play services dynamite module lookup: no module is installed here, so every
// version is 0 (not found).
package app.ads;

import android.content.Context;

public final class VersionUtils {
    public static int selectVersion(Context context, String module, boolean preferLatest) {
        return getVersion(context, module);
    }

    public static int getVersion(Context context, String module) {
        return 0;
    }
}
