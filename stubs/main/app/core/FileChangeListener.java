// Stand-in for a Flurry SDK internal: a file change listener.
package app.core;

public interface FileChangeListener extends FileListener {
}
