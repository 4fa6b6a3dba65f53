// Stand-in for a Play services internal: the no-backup directory.
package storage;

import android.content.Context;

import java.io.File;

public final class StorageUtils {
    public static File getNoBackupFilesDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
