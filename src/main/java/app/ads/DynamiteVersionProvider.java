/*
 * Contract for choosing or reporting a module version number for a context and a module name.
 */
package app.ads;

import android.content.Context;

public interface DynamiteVersionProvider {
    int selectVersion(Context context, String module, boolean preferLatest);

    int getVersion(Context context, String module);
}
