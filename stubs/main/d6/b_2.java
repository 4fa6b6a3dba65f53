// Stand-in for kotlin-stdlib's PlatformImplementations under its shrunk name: the copy in throwable/ does the work.
package d6;

import throwable.SuppressionReporter;

public class b_2 extends SuppressionReporter {
    public void a(Throwable cause, Throwable exception) {
        reportSuppressed(cause, exception);
    }
}
