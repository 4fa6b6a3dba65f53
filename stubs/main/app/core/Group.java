// Stand-in for a Flurry SDK internal: a task group.
package app.core;

public enum Group {
    PRIORITY
}
