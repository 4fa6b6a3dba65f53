// Stand-in for a Flurry SDK internal: the listener that holds the agent.
package app.core;

import com.flurry.sdk.a_2;

public final class AgentHolder implements Listener {
    public a_2 agent;

    @Override
    public void onEvent(Object obj) {
    }
}
