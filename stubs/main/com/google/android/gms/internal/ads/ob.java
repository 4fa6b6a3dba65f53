// Stand-in for zxing's Data Matrix Version.ECB (private in the jar): block count and data codewords.
package com.google.android.gms.internal.ads;

public final class ob {
    public final int b;
    public final int c;

    public ob(int count, int dataCodewords) {
        this.b = count;
        this.c = dataCodewords;
    }
}
