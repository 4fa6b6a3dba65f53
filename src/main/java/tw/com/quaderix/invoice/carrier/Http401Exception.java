package tw.com.quaderix.invoice.carrier;

import java.io.IOException;

/**
 * IOException subtype for a 401 reply, so callers can catch it separately from other I/O errors.
 */
public class Http401Exception extends IOException {
    public Http401Exception() {
        super();
    }

    public Http401Exception(String message) {
        super(message);
    }
}
