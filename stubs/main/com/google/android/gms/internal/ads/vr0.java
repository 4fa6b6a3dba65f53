// Stand-in for zxing's Data Matrix Version.ECBlocks (private in the jar): EC codewords per block and the ob[] groups.
package com.google.android.gms.internal.ads;

public final class vr0 {
    public final int b;
    public final Object c;

    public vr0(int ecCodewords, ob block, int unused) {
        this.b = ecCodewords;
        this.c = new ob[]{block};
    }

    // The one two-group version (144x144) has 62 EC codewords per block.
    public vr0(ob first, ob second) {
        this.b = 62;
        this.c = new ob[]{first, second};
    }
}
