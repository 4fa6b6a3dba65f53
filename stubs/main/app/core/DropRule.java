// Stand-in for a Flurry SDK internal: whether an interceptor drops an event.
package app.core;

public enum DropRule {
    DO_NOT_DROP
}
