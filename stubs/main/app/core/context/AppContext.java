// Stand-in for a Flurry SDK internal: the application context it keeps.
package app.core.context;

import android.content.Context;

public final class AppContext {
    public static Context application;
}
