// Stand-in for zxing's WhiteRectangleDetector under its shrunk name: finds no rectangle.
package com.google.android.gms.internal.ads;

import com.google.zxing.NotFoundException;

import y4.g_2;

public final class q0_2 {
    public g_2[] b() throws NotFoundException {
        throw NotFoundException.getNotFoundInstance();
    }
}
