// Stand-in for a Flurry SDK internal: the application context it keeps.
package app;

import android.content.Context;

public final class AppContext {
    public static Context context;
}
