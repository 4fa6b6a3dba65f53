/*
 * Base of a validation result that holds a value and can be narrowed by filter with a predicate
 * and a message. formatMessage returns "message value: value" after requiring both arguments to be
 * non-null.
 */
package app.validation;

import app.coroutine.InvoiceFormatter;
import app.function.UnaryFunction;
import app.invoice.data.InvoiceStore;

public abstract class Result {

    public static final int DEFAULT_MODE = 0;

    public abstract Result filter(String message, UnaryFunction predicate);

    public abstract Object getValue();

    public static String formatMessage(Object value, String message) {
        InvoiceFormatter.requireNotNull(value, "value");
        InvoiceFormatter.requireNotNull(message, "message");
        return message + " value: " + value;
    }

    static {
        new InvoiceStore(11, 0);
    }
}
