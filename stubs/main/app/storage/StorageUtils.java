// Stand-in for a Play services internal: the no-backup directory.
package app.storage;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    public static File getNoBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
