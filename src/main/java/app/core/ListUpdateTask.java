/*
 * Adds a listener to, or removes it from, a dispatcher's listener collection when run.
 */
package app.core;

public final class ListUpdateTask extends BaseTask {
    
    public final Listener item;
    public final int mode;
    public final CallbackDispatcher queue;
    
    public ListUpdateTask( CallbackDispatcher dispatcher, Listener item, int mode) {
        super();
        this.mode = mode;
        queue = dispatcher;
        this.item = item;
    }
    @Override
    public final void run() {
        // Mode 0 adds; any other mode removes.
        switch ( mode) {
        case 0:
            queue.listeners.add( item);
            return;
        default:
            queue.listeners.remove( item );
        } 
    }
    
}
