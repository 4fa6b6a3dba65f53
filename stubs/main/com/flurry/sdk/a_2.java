// Stand-in for a Flurry SDK internal: the analytics controller.
package com.flurry.sdk;

import app.core.AgentHolder;
import app.core.SessionController;
import app.core.SessionInfo;

public final class a_2 {
    public boolean A;
    public boolean B;
    public SessionInfo C;
    public AgentHolder D;
    public final SessionController E;

    public a_2(SessionController controller, e_2 source) {
        this.E = controller;
    }

    public void h() {
    }
}
