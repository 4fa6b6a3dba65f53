/*
 * Pairs a message with a millisecond timestamp and renders them as a US-locale, ISO-style dated
 * line.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.StringUtils;

public final class TimestampedMessage {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    public final String message;
    public final long timestamp;

    public TimestampedMessage(String message, long timestamp) {
        this.message = message;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // SimpleDateFormat is not thread-safe, so the shared formatter is locked while it formats.
        synchronized (dateFormat) {
            // For timestamp 0 in a UTC zone, this appends "1970-01-01T00:00:00+0000".
            sb.append(dateFormat.format(Long.valueOf(this.timestamp)));
        }
        sb.append(": ");
        return StringUtils.buildString(sb, this.message, "\n");
    }
}
