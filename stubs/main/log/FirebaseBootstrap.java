// Stand-in for the Firebase app (FirebaseApp): holds the application context for the crash-reporting stand-ins.
package log;

import android.content.Context;

public final class FirebaseBootstrap {
    static FirebaseBootstrap instance;
    public final Context applicationContext;

    private FirebaseBootstrap(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseBootstrap init(Context context) {
        // A new application (as in each test) gets a new app object.
        if (instance == null || instance.applicationContext != context.getApplicationContext()) {
            instance = new FirebaseBootstrap(context);
        }
        return instance;
    }

    public static synchronized FirebaseBootstrap getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseBootstrap.init has not been called");
        }
        return instance;
    }

    // Nothing deletes it here.
    public void checkNotDeleted() {
    }
}
