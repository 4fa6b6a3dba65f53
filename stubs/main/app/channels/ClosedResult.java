// Stand-in for kotlinx.coroutines: a send to a closed channel.
package app.channels;

public final class ClosedResult extends FailedResult {
    public final Throwable cause;

    public ClosedResult(Throwable cause) {
        this.cause = cause;
    }
}
