package app.core;

import executor.ExecutorWrapper;
import threading.NamedThreadFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// One executor per component: two kinds get a pool sized to the CPU count, the rest a single thread.
public abstract class ExecutorRegistry {
    public static final Map executors;

    static {
        HashMap hashMap = new HashMap();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        for (Component component : Component.values()) {
            component.name();
            ThreadPoolExecutor wrapper = null;
            switch (ComponentSwitchMap.$SwitchMap$analytics$Component[component.ordinal()]) {
                case 1:
                case 2:
                    // Idle threads exit after the keep-alive: 6 seconds here, 60 for single-thread
                    // executors. The core size is the CPU count, since an unbounded queue never
                    // starts threads past the core size.
                    wrapper = new ThreadPoolExecutor(availableProcessors, availableProcessors, 6L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(), new LoggingRejectedExecutionHandler());
                    wrapper.allowCoreThreadTimeOut(true);
                    break;
                default:
                    wrapper = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(), new LoggingRejectedExecutionHandler());
                    break;
            }
            // Every Component gets an entry, so getExecutor returns non-null for any component.
            hashMap.put(component, new ExecutorWrapper(wrapper));
        }
        // Built once at class load and read-only afterwards.
        executors = Collections.unmodifiableMap(hashMap);
    }

    public static synchronized ExecutorWrapper getExecutor(Component component) {
        return (ExecutorWrapper) executors.get(component);
    }
}
