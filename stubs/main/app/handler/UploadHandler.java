// Stand-in for the measurement engine's upload handler.
package app.handler;

import android.os.Handler;
import android.os.Looper;

public class UploadHandler extends Handler {
    public UploadHandler(Looper looper, int kind) { super(looper); }
}
