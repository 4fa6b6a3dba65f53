// Stand-in for the measurement engine's retry runnable.
package app.core;

public class RetryTask {
    public final Object owner;
    public RetryTask(Object owner, int kind) { this.owner = owner; }
}
