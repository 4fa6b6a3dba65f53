// Stand-in for a setup SDK's initializer that reports its version (implemented by InvoiceStore's orphan half).
package setup;

public interface Initializer {
    String getVersionName();
}
