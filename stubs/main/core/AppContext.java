// Stand-in for a Flurry SDK internal: the application context it keeps.
package core;

import android.content.Context;

public final class AppContext {
    public static Context context;
}
