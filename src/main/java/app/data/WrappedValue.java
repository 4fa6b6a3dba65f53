/*
 * Carries a single Payload inside an InvoiceItem through its final inner field.
 */
package app.data;

public final class WrappedValue extends InvoiceItem {
    public final Payload inner;

    public WrappedValue(Payload inner) {
        this.inner = inner;
    }
}
