// Stand-in for SDK helpers under one name: Flurry's file and log helpers and kotlin's coroutine context element defaults.
package app.measurement;

import android.os.Build;

import java.io.Closeable;
import java.io.IOException;

public final class ExceptionWrapper {
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isLoggingEnabled() {
        return false;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    // Flurry keeps no report files here, so both directories are empty paths.
    public static String getDirectoryPath() {
        return "";
    }

    public static String getReportPath() {
        return "";
    }

    public static String sanitize(String value) {
        return value;
    }

    // The coroutine copies' element defaults: nothing is found and nothing removed.
    @SuppressWarnings("unchecked")
    // A context element without its own key is empty; asked for its own key it is found.
    public static <T> T minusKey(Object element, Object key) {
        return (T) (((app.coroutine.Element) element).getKey() == key ? app.coroutine.EmptyContext.INSTANCE : element);
    }

    public static <T> T getElement(Object element, Object key) {
        return ((app.coroutine.Element) element).getKey() == key ? (T) element : null;
    }
}
