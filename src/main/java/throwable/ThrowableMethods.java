/*
 * Looks up Throwable's public addSuppressed(Throwable) once, when the class is initialised, and
 * exposes it as addSuppressedMethod. The field stays null if no such method exists.
 */
package throwable;

import app.coroutine.InvoiceFormatter;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        InvoiceFormatter.checkExpressionValue(throwableMethods, "throwableMethods");
        Method found = null;
        int i = 0;
        int length = throwableMethods.length;
        while (i < length) {
            Method it = throwableMethods[i];
            boolean matches;
            if (InvoiceFormatter.areEqual(it.getName(), "addSuppressed")) {
                Class[] parameterTypes = it.getParameterTypes();
                InvoiceFormatter.checkExpressionValue(parameterTypes, "it.parameterTypes");
                // A match needs exactly one parameter of type Throwable. For any other parameter
                // count, null is compared with Throwable.class, which gives false.
                matches = InvoiceFormatter.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class);
            } else {
                matches = false;
            }
            if (matches) {
                found = it;
                // The first match ends the scan, and later methods are not checked.
                break;
            }
            i++;
        }
        addSuppressedMethod = found;
        // Looks for getSuppressed; the result is not kept.
        int length2 = throwableMethods.length;
        for (int i2 = 0; i2 < length2 && !InvoiceFormatter.areEqual(throwableMethods[i2].getName(), "getSuppressed"); i2++) {
        }
    }
}
