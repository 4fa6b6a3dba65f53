// Stand-in for zxing's BarcodeFormat under its shrunk name (the value DataMatrixReader uses).
package y4;

public enum a_2 {
    DATA_MATRIX
}
