// Stand-in for a Flurry SDK internal: a session request.
package app.core;

public interface SessionRequest {
}
