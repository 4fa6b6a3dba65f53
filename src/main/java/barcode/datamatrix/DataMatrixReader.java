/*
 * Decodes one Data Matrix symbol from image into a DATA_MATRIX Result. With no PURE_BARCODE hint,
 * it takes four points from the detector built on the image's matrix and picks three corners from
 * the two sides that sort first. It then moves the fourth corner and samples a bit grid through
 * t3_2.w. With the hint, it samples module centres straight from the matrix instead. Both paths
 * pass the bits to the decoder field's c. The text, raw bytes, points, byte segments and
 * error-correction level are then copied into the Result.
 */
package barcode.datamatrix;

import com.google.android.gms.internal.ads.q0_2;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.detector.MathUtils;

import app.core.t3_2;

import y4.d_2;
import y4.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataMatrixReader implements d_2 {
    public static final g_2[] NO_POINTS = new g_2[0];
    public final f5.a_2 decoder = new f5.a_2(0);

    @Override
    public final Result a(t3_2 image, Map map) throws ChecksumException, FormatException, NotFoundException {
        g_2[] points;
        DecoderResult decoderResult;
        // Both a null map and a map without PURE_BARCODE take the detection path, so the pure path
        // runs only when that hint key is present.
        if (map == null || !map.containsKey(DecodeHintType.PURE_BARCODE)) {
            c5.b_2 matrix = image.p();
            t3_2 detector = new t3_2(matrix, 20);
            g_2[] corners = ((q0_2) detector.c).b();
            g_2 pointA = corners[0];
            g_2 pointB = corners[1];
            g_2 pointC = corners[2];
            g_2 pointD = corners[3];
            ArrayList sides = new ArrayList(4);
            sides.add(detector.z(pointA, pointB));
            sides.add(detector.z(pointA, pointC));
            sides.add(detector.z(pointB, pointD));
            sides.add(detector.z(pointC, pointD));
            // Sides are built for the pairs A-B, A-C, B-D and C-D, and only the two that come
            // first under the g5.b_2 comparator are used to find the shared corner.
            Collections.sort(sides, new g5.b_2());
            g5.a_2 firstSide = (g5.a_2) sides.get(0);
            g5.a_2 secondSide = (g5.a_2) sides.get(1);
            // Count how often each corner appears on the first two sides
            HashMap pointCount = new HashMap();
            t3_2.s(pointCount, firstSide.a);
            t3_2.s(pointCount, firstSide.b);
            t3_2.s(pointCount, secondSide.a);
            t3_2.s(pointCount, secondSide.b);
            g_2 endOne = null;
            g_2 sharedCorner = null;
            g_2 endTwo = null;
            // A point counted twice becomes sharedCorner. The others fill endOne and then endTwo
            // in HashMap iteration order. If the two sides share no point, no count reaches 2,
            // sharedCorner stays null and the check below throws.
            for (Map.Entry entry : (Set<Map.Entry>) pointCount.entrySet()) {
                g_2 point = (g_2) entry.getKey();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    sharedCorner = point;
                } else if (endOne == null) {
                    endOne = point;
                } else {
                    endTwo = point;
                }
            }
            if (endOne == null || sharedCorner == null || endTwo == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            g_2[] ordered = {endOne, sharedCorner, endTwo};
            g_2.b(ordered);
            g_2 firstCorner = ordered[0];
            g_2 secondCorner = ordered[1];
            g_2 thirdCorner = ordered[2];
            // The fourth corner is one of the detected points that was not counted
            g_2 fourthCorner = pointA;
            if (pointCount.containsKey(pointA)) {
                fourthCorner = !pointCount.containsKey(pointB) ? pointB : !pointCount.containsKey(pointC) ? pointC : pointD;
            }
            g5.a_2 thirdToFourth = detector.z(thirdCorner, fourthCorner);
            g5.a_2 firstToFourth = detector.z(firstCorner, fourthCorner);
            int width = thirdToFourth.c;
            // Each count is rounded up to even and then raised by 2. For example, 13 becomes 14
            // and then 16, and 12 becomes 14.
            if ((width & 1) == 1) {
                width++;
            }
            width += 2;
            int height = firstToFourth.c;
            if ((height & 1) == 1) {
                height++;
            }
            height += 2;
            float thirdY = thirdCorner.b;
            float thirdX = thirdCorner.a;
            float fourthY = fourthCorner.b;
            float fourthX = fourthCorner.a;
            float firstY = firstCorner.b;
            float firstX = firstCorner.a;
            c5.b_2 bits;
            // The symbol counts as square when each side is less than 7/4 of the other. Width 16
            // with height 12 gives 64 < 84 and 48 < 112, so it is square. Width 32 with height 16
            // gives 128 < 112, which is false, so it is rectangular.
            if (width * 4 < height * 7 && height * 4 < width * 7) {
                // Square symbol
                float dimension = Math.min(height, width);
                // candidateA extends past fourthCorner along the third-to-fourth vector, scaled by
                // stepA / edgeA. candidateB does the same along the first-to-fourth vector.
                float stepA = MathUtils.round(g_2.a(secondCorner, firstCorner)) / dimension;
                float edgeA = MathUtils.round(g_2.a(thirdCorner, fourthCorner));
                g_2 candidateA = new g_2((fourthX - thirdX) / edgeA * stepA + fourthX, stepA * ((fourthY - thirdY) / edgeA) + fourthY);
                float stepB = MathUtils.round(g_2.a(secondCorner, thirdCorner)) / dimension;
                float edgeB = MathUtils.round(g_2.a(firstCorner, fourthCorner));
                g_2 candidateB = new g_2((fourthX - firstX) / edgeB * stepB + fourthX, stepB * ((fourthY - firstY) / edgeB) + fourthY);
                // When only one candidate passes detector.t, that candidate is used. When both
                // pass, candidateA wins if its difference between the third and first counts is no
                // larger than candidateB's. When neither passes, fourthCorner stays unchanged.
                if (!detector.t(candidateA)) {
                    if (!detector.t(candidateB)) {
                        candidateB = null;
                    }
                } else if (detector.t(candidateB)) {
                    int differenceA = Math.abs(detector.z(thirdCorner, candidateA).c - detector.z(firstCorner, candidateA).c);
                    if (differenceA <= Math.abs(detector.z(thirdCorner, candidateB).c - detector.z(firstCorner, candidateB).c)) {
                        candidateB = candidateA;
                    }
                } else {
                    candidateB = candidateA;
                }
                if (candidateB != null) {
                    fourthCorner = candidateB;
                }
                g5.a_2 thirdSide = detector.z(thirdCorner, fourthCorner);
                g5.a_2 firstSideToFourth = detector.z(firstCorner, fourthCorner);
                // One even size is used for both dimensions. A maximum of 13 gives 14 and stays
                // 14, while 14 gives 15 and becomes 16.
                int size = Math.max(thirdSide.c, firstSideToFourth.c) + 1;
                int evenSize = (size & 1) == 1 ? size + 1 : size;
                bits = t3_2.w((c5.b_2) detector.b, thirdCorner, secondCorner, firstCorner, fourthCorner, evenSize, evenSize);
            } else {
                // Rectangular symbol
                float stepA = (float) MathUtils.round(g_2.a(secondCorner, firstCorner)) / width;
                float edgeA = MathUtils.round(g_2.a(thirdCorner, fourthCorner));
                g_2 candidateA = new g_2((fourthX - thirdX) / edgeA * stepA + fourthX, stepA * ((fourthY - thirdY) / edgeA) + fourthY);
                float stepB = (float) MathUtils.round(g_2.a(secondCorner, thirdCorner)) / height;
                float edgeB = MathUtils.round(g_2.a(firstCorner, fourthCorner));
                g_2 candidateB = new g_2((fourthX - firstX) / edgeB * stepB + fourthX, stepB * ((fourthY - firstY) / edgeB) + fourthY);
                if (!detector.t(candidateA)) {
                    if (!detector.t(candidateB)) {
                        candidateA = null;
                    } else {
                        candidateA = candidateB;
                    }
                } else if (detector.t(candidateB)) {
                    // Each error sums how far a candidate's counts are from the padded width and
                    // height. A tie keeps candidateA, because only a strictly larger errorA
                    // switches to candidateB.
                    int errorA = Math.abs(width - detector.z(thirdCorner, candidateA).c) + Math.abs(height - detector.z(firstCorner, candidateA).c);
                    int errorB = Math.abs(width - detector.z(thirdCorner, candidateB).c) + Math.abs(height - detector.z(firstCorner, candidateB).c);
                    if (errorA > errorB) {
                        candidateA = candidateB;
                    }
                }
                if (candidateA != null) {
                    fourthCorner = candidateA;
                }
                g5.a_2 thirdSide = detector.z(thirdCorner, fourthCorner);
                g5.a_2 firstSideToFourth = detector.z(firstCorner, fourthCorner);
                // Columns and rows are rounded up to even here, but the +2 applied to width and
                // height is not added.
                int columns = thirdSide.c;
                if ((columns & 1) == 1) {
                    columns++;
                }
                int rows = firstSideToFourth.c;
                if ((rows & 1) == 1) {
                    rows++;
                }
                bits = t3_2.w((c5.b_2) detector.b, thirdCorner, secondCorner, firstCorner, fourthCorner, columns, rows);
            }
            // The points are reported in the same corner order that was passed to t3_2.w.
            g_2[] resultPoints = {thirdCorner, secondCorner, firstCorner, fourthCorner};
            decoderResult = this.decoder.c(bits);
            points = resultPoints;
        } else {
            // Pure barcode: read the modules straight from the image
            c5.b_2 matrix = image.p();
            int[] start = matrix.e();
            int[] end = matrix.c();
            if (start == null || end == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int imageWidth = matrix.a;
            int startY = start[1];
            int x = start[0];
            // The run of true samples rightwards from start along startY gives the module size.
            // For example, a start x of 10 and a first false sample at 14 give moduleSize 4. A run
            // that reaches the image edge throws.
            while (x < imageWidth && matrix.b(x, startY)) {
                x++;
            }
            if (x == imageWidth) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = start[0];
            int top = start[1];
            int moduleSize = x - left;
            // moduleSize is zero when the start pixel itself samples false, and this guard keeps
            // the divisions below from dividing by zero.
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Integer division truncates, so a span from x 10 to 49 with moduleSize 4 gives 40 / 4
            // = 10 columns.
            int columns = (end[0] - left + 1) / moduleSize;
            int rows = (end[1] - top + 1) / moduleSize;
            if (columns <= 0 || rows <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Each module is sampled at its centre. With moduleSize 4 and left 10, the x samples
            // fall at 12, 16, 20 and so on.
            int half = moduleSize / 2;
            int offsetY = top + half;
            int offsetX = left + half;
            c5.b_2 bits = new c5.b_2(columns, rows);
            for (int row = 0; row < rows; row++) {
                int pixelY = (row * moduleSize) + offsetY;
                for (int column = 0; column < columns; column++) {
                    if (matrix.b((column * moduleSize) + offsetX, pixelY)) {
                        bits.f(column, row);
                    }
                }
            }
            // The pure path reports no corner points and shares one empty array.
            points = NO_POINTS;
            decoderResult = this.decoder.c(bits);
        }
        // Byte segments and error-correction level are added as metadata only when the decoder
        // returned them.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = decoderResult.getECLevel();
        if (errorCorrectionLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        return result;
    }

    /**
     * Nothing needs clearing, because a() keeps all per-call values in locals and reuses only the
     * decoder field.
     */
    @Override
    public final void reset() {
    }
}
