// Stand-in for zxing's ResultMetadataType under its shrunk name (the keys DataMatrixReader sets).
package y4;

public enum f_2 {
    BYTE_SEGMENTS,
    ERROR_CORRECTION_LEVEL
}
