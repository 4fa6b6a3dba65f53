// Stand-in for the crash-reporting SDK's settings callback (implemented by InvoiceStore's orphan half).
package tasks;

public interface CrashlyticsListener {
    Object onSettingsFetched(SettingsTask task);
}
