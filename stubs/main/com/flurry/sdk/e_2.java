// Stand-in for a Flurry SDK internal: the event pipeline.
package com.flurry.sdk;

import app.core.DataStore;

public final class e_2 {
    public e_2(DataStore store) {
    }
}
