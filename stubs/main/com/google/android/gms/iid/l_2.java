// Stand-in for the Play services InstanceID library: a key pair with its creation time.
package com.google.android.gms.iid;

import java.security.KeyPair;
import java.util.Arrays;

public final class l_2 {
    public final KeyPair a;
    public final long b;

    public l_2(KeyPair a, long b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof l_2 && b == ((l_2) o).b
                && Arrays.equals(a.getPublic().getEncoded(), ((l_2) o).a.getPublic().getEncoded())
                && Arrays.equals(a.getPrivate().getEncoded(), ((l_2) o).a.getPrivate().getEncoded());
    }

    @Override
    public int hashCode() {
        return Long.hashCode(b);
    }
}
