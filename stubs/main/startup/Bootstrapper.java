// Stand-in for a startup SDK's component callback (implemented by InvoiceStore's orphan half).
package startup;

public interface Bootstrapper {
    void onInit();
}
