/*
 * Checked exception for barcode data problems; the int constructor always carries the message
 * "Barcode data Overflow".
 */
package tw.com.quaderix.invoice.code39;

public class BarcodeFormatException extends Exception {
    public BarcodeFormatException() {
    }

    public BarcodeFormatException(int i) {
        super("Barcode data Overflow");
    }
}
