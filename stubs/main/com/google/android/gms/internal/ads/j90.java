// Stand-in for a Google Mobile Ads internal: a listener with the executor it is called on.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class j90 {
    public final Object listener;
    public final Executor executor;

    public j90(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
