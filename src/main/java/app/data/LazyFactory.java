package app.data;

import app.validation.Version;

import java.math.BigInteger;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializers of the app.validation copies; kind 4 (the only one built) gives a Version's
 * sort key: major, minor and patch packed 32 bits apart.
 */
public final class LazyFactory implements Function0 {
    private final Version version;

    public LazyFactory(Object version, int kind) {
        this.version = (Version) version;
    }

    @Override
    public Object invoke() {
        return BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor))
                .shiftLeft(32).or(BigInteger.valueOf(version.patch));
    }
}
