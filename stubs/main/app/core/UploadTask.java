// Stand-in for the measurement engine's upload runnable.
package app.core;

public class UploadTask {
    public UploadTask(Object owner, int kind) {}
}
