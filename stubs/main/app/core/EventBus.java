// Stand-in for a Flurry SDK internal: the SDK's module hub.
package app.core;

public final class EventBus {
    public final Module senderModule = new Module();
    public final Services services = new Services();
    public TaskExecutor executor;

    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public static final class Module {
        public SenderSession senderSession;
    }

    public static final class Services {
        public Object storage;
    }
}
