/*
 * Successful validation result holding a non-null value. filter returns this result when the
 * predicate is true. Otherwise it returns a Failure that carries the same value, tag, mode and
 * error factory together with the given message.
 */
package app.validation;

import app.coroutine.InvoiceFormatter;
import app.function.UnaryFunction;
import app.util.StringUtils;

public final class Success extends Result {

    public final Object value;
    public final String tag;
    public final int verificationMode;
    public final ErrorFactory errorFactory;

    public Success(Object value, int verificationMode, ErrorFactory errorFactory) {
        InvoiceFormatter.requireNotNull(value, "value");
        StringUtils.checkArgument(verificationMode, "verificationMode");
        this.value = value;
        this.tag = "t";
        this.verificationMode = verificationMode;
        this.errorFactory = errorFactory;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Result filter(String message, UnaryFunction predicate) {
        // The predicate must return a Boolean; a null return fails at unboxing.
        boolean boolValue = (Boolean) predicate.invoke(value);
        if (boolValue) {
            return this;
        } else {
            return new Failure(value, tag, message, errorFactory, verificationMode);
        }
    }

}
