/*
 * Reads one configuration value for the app's package on the thread that runs it and publishes it
 * into a shared AtomicReference, so another thread can wait for the result. The type given at
 * construction picks the value: 0 a string, 1 a raw string, 2 an int, 3 a long, and anything else
 * a boolean. Every branch sets the reference while holding that reference's monitor and calls
 * notify in a finally block, so a waiting thread must wait on that same reference object.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class FlagFetchTask implements Runnable
{
    public final int type;
    public final MeasurementDelegate owner;
    /**
     * Serves as the result slot, the lock and the wake-up signal at once. notify wakes only one
     * thread waiting on it.
     */
    public final AtomicReference result;

    public FlagFetchTask(final MeasurementDelegate owner, final AtomicReference result, final int type) {
        this.type = type;
        this.owner = owner;
        this.result = result;
    }

    /**
     * Handles the boolean lookup used by every type outside 0 to 3.
     */
    private final void fetchValue() {
        synchronized (this.result) {
            try {
                final AtomicReference set = this.result;
                final AppConfig config = this.owner.engine.config;
                final String packageName = this.owner.engine.getAppInfo().getPackageName();
                final ConfigKey<Boolean> key = ConfigKeys.BOOLEAN_VALUE;
                set.set(config.getBoolean(packageName, key));
            }
            finally {
                // Runs in finally so a waiting thread is woken even if the config read throws, in
                // which case the reference keeps its previous value.
                this.result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                this.fetchValue();
                return;
            }
            case 3: {
                synchronized (this.result) {
                    try {
                        final AtomicReference set = this.result;
                        final AppConfig config = this.owner.engine.config;
                        final String packageName = this.owner.engine.getAppInfo().getPackageName();
                        final ConfigKey<Long> key = ConfigKeys.LONG_VALUE;
                        set.set(config.getLong(packageName, key));
                    }
                    finally {
                        this.result.notify();
                    }
                }
                return;
            }
            case 2: {
                synchronized (this.result) {
                    try {
                        final AtomicReference set2 = this.result;
                        final AppConfig config2 = this.owner.engine.config;
                        final String packageName2 = this.owner.engine.getAppInfo().getPackageName();
                        final ConfigKey<Integer> key = ConfigKeys.INT_VALUE;
                        set2.set(config2.getInt(packageName2, key));
                    }
                    finally {
                        this.result.notify();
                    }
                }
                return;
            }
            case 1: {
                synchronized (this.result) {
                    try {
                        final AtomicReference set3 = this.result;
                        final AppConfig config3 = this.owner.engine.config;
                        final String packageName3 = this.owner.engine.getAppInfo().getPackageName();
                        final ConfigKey<String> key = ConfigKeys.RAW_STRING_VALUE;
                        String s;
                        // A null package name skips the store and lets the key resolve a null
                        // input. Otherwise the stored string, or the key's default passed as the
                        // store's fallback, goes through resolve.
                        if (packageName3 == null) {
                            config3.getClass();
                            s = key.resolve((String)null);
                        }
                        else {
                            s = key.resolve(config3.store.getString(packageName3, key.defaultValue));
                        }
                        set3.set(s);
                    }
                    finally {
                        this.result.notify();
                    }
                }
                return;
            }
            case 0: {
                synchronized (this.result) {
                    try {
                        final AtomicReference set4 = this.result;
                        final AppConfig config4 = this.owner.engine.config;
                        final String packageName4 = this.owner.engine.getAppInfo().getPackageName();
                        final ConfigKey<String> key = ConfigKeys.STRING_VALUE;
                        set4.set(config4.getString(packageName4, key));
                    }
                    finally {
                        this.result.notify();
                    }
                }
                return;
            }
        }
    }
}
