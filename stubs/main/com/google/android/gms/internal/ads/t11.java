// Stand-in for kotlin-stdlib's Result.exceptionOrNull under a shrunk name: a failure's exception, else null.
package com.google.android.gms.internal.ads;

import kotlin.Result;

public final class t11 {
    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
