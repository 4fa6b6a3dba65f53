// Stand-in for the measurement service's database.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import app.measurement.MeasurementService;

public class MeasurementDatabase {
    public MeasurementCore core;
    public MeasurementService service;
    public SQLiteDatabase database;
    public void checkOnWorkerThread() {}
    public void checkInitialized() {}
    public SQLiteDatabase getDatabase() { return database; }
}
