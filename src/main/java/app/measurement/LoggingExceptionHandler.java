/*
 * Writes any uncaught throwable to the engine logger's error channel under the tag given at
 * construction. The method is synchronized, so concurrent failures on threads that share this
 * handler are logged one at a time.
 */
package app.measurement;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public final TaskExecutor owner;
    public final String tag;

    public LoggingExceptionHandler(final TaskExecutor owner, final String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(final Thread thread, final Throwable t) {
        final Logger logger = this.owner.engine.logger;
        AppMeasurementEngine.requireInit(logger);
        logger.error.log(this.tag, t);
    }
}
