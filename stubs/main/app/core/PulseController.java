// Stand-in for a Flurry SDK internal: the pulse controller.
package app.core;

import com.flurry.sdk.e_2;

public final class PulseController {
    public PulseController(e_2 source) {
    }
}
