/*
 * Immutable version made of major, minor and patch numbers plus a pre-release label. Ordering
 * compares BigIntegers built lazily by LazyFactory, each computed once, on first use in compareTo.
 * Equality and hashCode use only the three numbers, so versions that differ only in the label are
 * equal. toString prints major.minor.patch and adds -label when the label is not blank.
 */
package app.validation;

import app.coroutine.InvoiceFormatter;
import app.data.LazyFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import app.util.StringUtils;

import java.math.BigInteger;

public final class Version implements Comparable {
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    public final Lazy lazyBigInteger;

    public Version(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        LazyFactory lazy = new LazyFactory(this, 4);
        this.lazyBigInteger = LazyKt.lazy(lazy);
    }

    @Override
    public final int compareTo(Object other) {
        Version o = (Version) other;
        InvoiceFormatter.requireNotNull(o, "other");
        Object value = lazyBigInteger.getValue();
        InvoiceFormatter.checkExpressionValue(value, "<get-bigInteger>(...)");
        BigInteger bigInteger = (BigInteger) value;
        Object value2 = o.lazyBigInteger.getValue();
        InvoiceFormatter.checkExpressionValue(value2, "<get-bigInteger>(...)");
        BigInteger oBigInteger = (BigInteger) value2;
        return bigInteger.compareTo(oBigInteger);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this != obj) {
            if (obj instanceof Version) {
                Version version = (Version) obj;
                if (this.major == version.major &&
                        this.minor == version.minor &&
                        this.patch == version.patch) {
                    z = true;
                }
            }
            return z;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeded with 17 * 31 = 527; for 1.2.3 the result is ((527 + 1) * 31 + 2) * 31 + 3 =
        // 507473.
        return ((((527 + major) * 31) + minor) * 31) + patch;
    }

    @Override
    public final String toString() {
        String preReleaseVersion = this.preRelease;
        String preReleaseStr = "";
        // A blank label adds no suffix: (1, 2, 3, " ") prints 1.2.3, while "beta" gives
        // 1.2.3-beta.
        if (!StringsKt.isBlank(preReleaseVersion)) {
            preReleaseStr = InvoiceFormatter.concat("-", preReleaseVersion);
        }
        return StringUtils.appendAndBuild(
                new StringBuilder().append(major).append('.').append(minor).append('.'),
                patch, preReleaseStr
        );
    }

    public static final Version BASE_VERSION;

    static {
        new Version(0, 0, 0, "");
        // Only 0.1.0 is kept, as BASE_VERSION.
        BASE_VERSION = new Version(0, 1, 0, "");
        new Version(1, 0, 0, "");
    }
}
