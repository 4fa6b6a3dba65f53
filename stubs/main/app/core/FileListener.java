// Stand-in for a Flurry SDK internal: a file listener.
package app.core;

public interface FileListener {
}
