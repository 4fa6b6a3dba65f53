package throwable2;

import throwable2.a_2;

public class ThrowableSuppressor extends d6.b_2 {
    @Override
    public final void a(Throwable cause, Throwable exception) {
        // Throwable.addSuppressed exists on Android from API level 19; a null value also takes
        // that path.
        Integer num = a_2.a;
        if (num == null || num.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.a(cause, exception);
        }
    }
}
