// Stand-in for a Flurry SDK internal: a runnable with a priority.
package app.core;

public abstract class PriorityRunnable implements Runnable {
    public int priority;
}
