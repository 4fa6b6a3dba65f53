// Stand-in for a Flurry SDK internal: the application context it keeps.
package app.appstate;

import android.content.Context;

public final class AppState {
    public static Context context;
}
