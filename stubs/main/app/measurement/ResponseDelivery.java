// Stand-in for the measurement network client's hand-over of a response to the engine thread.
package app.measurement;

import java.io.IOException;
import java.util.Map;

public class ResponseDelivery implements Runnable {
    public ResponseDelivery(BackgroundTask task, int code, IOException error, byte[] body, Map headers) {}
    @Override
    public void run() {}
}
