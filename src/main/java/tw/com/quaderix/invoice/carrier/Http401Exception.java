package tw.com.quaderix.invoice.carrier;

import java.io.IOException;

/**
 * IOException subtype with no message or cause, so callers can catch it separately from other I/O
 * errors.
 */
public class Http401Exception extends IOException {
    public Http401Exception() {
        super();
    }
}
