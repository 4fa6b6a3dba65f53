// Stand-in for a Flurry SDK internal: the bridge between ads and sessions.
package app.core;

public final class BridgeController {
    public BridgeController(AdsController ads, SessionController sessions) {
    }
}
