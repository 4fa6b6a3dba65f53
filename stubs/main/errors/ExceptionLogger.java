// Stand-in for an SDK's event logger callback (implemented by InvoiceStore's orphan half).
package errors;

public interface ExceptionLogger {
    void onEventRecorded(String name, long value);
}
