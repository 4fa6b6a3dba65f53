/*
 * A stateless FlagSupplier whose get reads a long value from a shared static holder and returns it
 * boxed as an Object. The shared INSTANCE serves all callers.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.k7;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier
{
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        // Touches ConfigKeys so its static state is initialized first.
        final List keys = ConfigKeys.KEYS;
        ((k7)i7_2.b.zza()).getClass();
        // Unboxing with longValue throws NullPointerException if the holder gives null.
        return ((Long)k7.v.b()).longValue();
    }
}
