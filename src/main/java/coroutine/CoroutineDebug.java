/*
 * Does all its work once, in a static initializer that runs when the class loads. It creates a
 * boundary stack frame named after PromoLogWriter and placed at this initializer's file and line.
 * It then looks up two canonical class names, each with a fixed literal fallback. notOnStackTrace
 * is always 0.
 */
package coroutine;

import com.google.android.gms.internal.ads.t11;

import app.core.PromoLogWriter;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineDebug
{
    public static final int notOnStackTrace;

    // Builds the artificial boundary frame and resolves the class names used to recognise coroutine frames
    static
    {
        notOnStackTrace = 0;
        Throwable exception = new Exception();
        String boundaryName = PromoLogWriter.class.getSimpleName();
        // Index 0 is the frame of this static initializer, because the exception was created here.
        StackTraceElement element = exception.getStackTrace()[0];
        new StackTraceElement(
                "_COROUTINE.".concat(boundaryName), "_", element.getFileName(), element.getLineNumber()
                );
        Object baseName;
        try
        {
            baseName = BaseContinuationImpl.class.getCanonicalName();
        }
        catch (Throwable failure)
        {
            // createFailure turns the lookup error into a Kotlin Result failure value, so no
            // exception leaves the initializer.
            baseName = ResultKt.createFailure(failure);
        }
        // A non-null result from t11.a makes the fixed literal name replace the lookup result.
        if (t11.a(baseName) != null) baseName = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";

        Object debug;
        try
        {
            debug = CoroutineDebug.class.getCanonicalName();
        }
        catch (Throwable failure)
        {
            debug = ResultKt.createFailure(failure);
        }
        if (t11.a(debug) != null) debug = "kotlinx.coroutines.internal.StackTraceRecoveryKt";

    }

}
