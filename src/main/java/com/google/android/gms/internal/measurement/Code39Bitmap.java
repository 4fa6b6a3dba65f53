package com.google.android.gms.internal.measurement;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;

import tw.com.quaderix.invoice.code39.BarcodeFormatException;

/**
 * Code 39 barcode picture of a carrier card number, black bars on white, at least width by height.
 */
public final class Code39Bitmap {

    public static Bitmap create(String text, int width, int height) throws BarcodeFormatException {
        BitMatrix matrix;
        try {
            matrix = new Code39Writer().encode(text, BarcodeFormat.CODE_39, width, height);
        } catch (IllegalArgumentException e) {
            // empty, too long, or a character Code 39 cannot carry
            throw new BarcodeFormatException(text.length());
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
