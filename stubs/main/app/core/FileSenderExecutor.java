// Stand-in for a Flurry SDK internal: the file sender's executor.
package app.core;

public interface FileSenderExecutor extends TaskExecutor, FileListener {
}
