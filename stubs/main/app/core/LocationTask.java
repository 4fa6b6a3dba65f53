// Stand-in for a Flurry SDK internal: a location or sender task.
package app.core;

public final class LocationTask extends BaseTask {
    public LocationTask(TaskQueue owner, int kind) {
    }
}
