// Stand-in for a Crashlytics internal: its file and task helpers; no task is made.
package app.measurement;

import java.io.File;

public final class CommonUtils {
    public static Object completedTask(Object result) {
        return null;
    }

    public static void deleteFile(File file) {
        file.delete();
    }
}
