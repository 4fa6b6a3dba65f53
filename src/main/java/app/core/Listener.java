/*
 * Declares one callback that receives each event as an untyped object.
 */
package app.core;

public interface Listener {
    void onEvent(Object obj);
}
