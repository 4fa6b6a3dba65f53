/*
 * Fixed EnumSets of zxing BarcodeFormat values, one per decode preference; a reader can be limited
 * to one set or to several sets joined.
 */
package capture;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats of each decode preference.
 */
public final class FormatSets {
    /**
     * Retail product codes: the UPC and EAN kinds plus both RSS kinds.
     */
    public static final Set<BarcodeFormat> PRODUCT_1D = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    /**
     * Linear codes used outside retail.
     */
    public static final Set<BarcodeFormat> INDUSTRIAL_1D = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    public static final Set<BarcodeFormat> QR_CODES = EnumSet.of(BarcodeFormat.QR_CODE);
    public static final Set<BarcodeFormat> DATA_MATRIX_CODES = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    public static final Set<BarcodeFormat> AZTEC_CODES = EnumSet.of(BarcodeFormat.AZTEC);
    public static final Set<BarcodeFormat> PDF417_CODES = EnumSet.of(BarcodeFormat.PDF_417);
}
