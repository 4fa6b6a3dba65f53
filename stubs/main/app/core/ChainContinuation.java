// Stand-in for a Flurry SDK internal: a task chain's continuation.
package app.core;

import app.data.ConfigHolder;

public final class ChainContinuation {
    public ChainContinuation(ConfigHolder holder, int kind) {
    }
}
