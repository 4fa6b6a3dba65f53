// Stand-in for a Flurry SDK internal: something told when its work is done.
package app.core;

public interface Completable {
    void complete();
}
