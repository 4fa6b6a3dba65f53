// Stand-in for a Firebase internal: the application context.
package app.storage;

import android.content.Context;

public final class ContextUtils {
    public static Context getApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
