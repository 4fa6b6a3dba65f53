// Stand-in for a Flurry SDK internal: the SDK's module hub.
package app.core;

public final class ModuleHub {
    public final Module senderModule = new Module();
    public final Services services = new Services();
    public TaskExecutor executor;

    private static final ModuleHub instance = new ModuleHub();

    public static ModuleHub getInstance() {
        return instance;
    }

    public static final class Module {
        public SenderSession senderSession;
    }

    public static final class Services {
        public Object storage;
    }
}
