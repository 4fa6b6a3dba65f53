/*
 * Checked exception with no message or cause, defined for the QR generation package.
 */
package tw.com.quaderix.invoice.qrgen;

public final class WriterException extends Exception {
}
