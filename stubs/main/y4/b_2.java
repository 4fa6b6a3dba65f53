// Stand-in for zxing's DecodeHintType under its shrunk name (the hint DataMatrixReader reads).
package y4;

public enum b_2 {
    PURE_BARCODE
}
