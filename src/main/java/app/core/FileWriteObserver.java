/*
 * Watches a path and, each time a file there is closed after writing, queues task 19 on the
 * listener with that file, provided it exists under the directory from
 * ExceptionWrapper.getDirectoryPath.
 */
package app.core;

import android.os.FileObserver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.measurement.ExceptionWrapper;
import app.util.StringUtils;

public final class FileWriteObserver extends FileObserver {

    public final String path;
    public final FileListener listener;

    public FileWriteObserver(File file, FileListener listener) {
        super(file);
        this.path = file.getAbsolutePath();
        this.listener = listener;
    }

    public FileWriteObserver(String path, FileListener listener) {
        super(path);
        this.path = path;
        this.listener =  listener;
    }

    @Override
    public final void onEvent(int event, String name) {
        // Events that carry no file name are ignored.
        if (name == null) {
            return;
        }
        // Only the CLOSE_WRITE bit matters; other bits in the event mask do nothing.
        if ((event & FileObserver.CLOSE_WRITE) != 0) {
            new StringBuilder().append(path).append("/").append(name).append(" is written and closed\n");

            // The listener must be a FileSenderExecutor, or this cast throws.
            TaskExecutor e = ( FileSenderExecutor) listener;
            
            final String dir =    ExceptionWrapper.getDirectoryPath();
            final File filearr0 = new File ( StringUtils.buildString( StringUtils.newBuilder(dir), File.separator, name ) );
            
            // A file that is removed before the event is handled queues nothing.
            if ( filearr0.exists()) {
           
                final File[] filearr = new File[] { filearr0 };
                final List pathsLIst = Arrays.asList( filearr );
                if ( pathsLIst != null && pathsLIst.size() != 0 ) {
                    e.submit ( new TaskRunner (  19, e, pathsLIst ) ); 
                    }
                            
            }
            
        }
    }
}
