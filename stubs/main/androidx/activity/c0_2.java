// Stand-in for the shrunk safe-cast lambda (a kotlin Function1) that AbstractContextKey takes.
package androidx.activity;

import app.function.UnaryFunction;

public interface c0_2 extends UnaryFunction {
}
