/*
 * Adds one exception to another as a suppressed exception, through the addSuppressed method that
 * ThrowableMethods looks up by reflection. When that lookup found nothing, it does nothing. It
 * also supplies a default Random.
 */
package throwable;

import app.coroutine.InvoiceFormatter;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

public class SuppressionReporter {
    
    public void addSuppressed(Throwable cause, Throwable exception) {
        InvoiceFormatter.requireNotNull(cause, "cause");
        InvoiceFormatter.requireNotNull(exception, "exception");
        Method method = ThrowableMethods.addSuppressedMethod;
        if (method != null) {
            try {
                method.invoke(cause, exception);
            } catch (Throwable thrown) {
                // Whatever invoke throws is rethrown unchanged, including checked exceptions. An
                // InvocationTargetException is rethrown as the wrapper itself, not as the cause it
                // holds.
                throw sneakyThrow(thrown);
            }
        }
    }

    
    public Random defaultPlatformRandom() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows the given throwable unchanged, even if it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
