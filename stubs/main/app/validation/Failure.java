// Stand-in for androidx.window's FailedSpecification: a failed check holds no value.
package app.validation;

import app.function.UnaryFunction;

public final class Failure extends Result {
    public Failure(Object value, String tag, String message, ErrorFactory errorFactory, int verificationMode) {
    }

    @Override
    public Result filter(String message, UnaryFunction predicate) {
        return this;
    }

    @Override
    public Object getValue() {
        return null;
    }
}
