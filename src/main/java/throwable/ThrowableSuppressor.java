/*
 * Uses Throwable.addSuppressed when ReflectSdkVersion reports SDK 19 or higher, or reports
 * nothing, and otherwise defers to SuppressionReporter.
 */
package throwable;

public class ThrowableSuppressor extends SuppressionReporter {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Integer num = ReflectSdkVersion.sdkVersion;
        if (num == null || num.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
