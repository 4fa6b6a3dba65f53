// Stand-in for a Flurry SDK internal: a task's callable.
package app.core;

public interface TaskCallable {
}
