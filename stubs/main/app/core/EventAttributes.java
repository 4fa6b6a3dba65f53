// Stand-in for a Flurry SDK internal: an analytics event's attributes.
package app.core;

import java.util.Map;

public final class EventAttributes implements EventPayload {
    public final String eventName;
    public int sequence;
    public final boolean timed;
    public final boolean isStart;
    public final long timestamp;
    public long duration;
    public final Map parameters;
    public final Map metaParams;

    public EventAttributes(String eventName, int sequence, int kind, Map parameters, Map metaParams, boolean timed, boolean isStart, long timestamp, long elapsed, long duration) {
        this.eventName = eventName;
        this.sequence = sequence;
        this.parameters = parameters;
        this.metaParams = metaParams;
        this.timed = timed;
        this.isStart = isStart;
        this.timestamp = timestamp;
        this.duration = duration;
    }
}
