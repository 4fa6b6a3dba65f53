/*
 * A stateless FlagSupplier whose get returns a string read from a shared static holder. The shared
 * INSTANCE serves all callers.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.k7;

import java.util.List;

public final class StringFlagSupplier implements FlagSupplier
{
    public static final StringFlagSupplier INSTANCE = new StringFlagSupplier();

    @Override
    public final Object get() {
        // Touches ConfigKeys so its static state is initialized first.
        final List keys = ConfigKeys.KEYS;
        ((k7)i7_2.b.zza()).getClass();
        // A non-String value fails the cast, while null passes through unchanged.
        return (String)k7.K.b();
    }
}
