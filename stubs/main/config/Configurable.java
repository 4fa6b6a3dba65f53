// Stand-in for the profile installer's diagnostics callback (implemented by InvoiceStore's orphan half).
package config;

public interface Configurable {
    void logProfileCompressed();

    void logInstallResult(int code, Object error);
}
