// Stand-in for the measurement engine's parameter utilities.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.k0_2;

/**
 * Values pass through unchanged; putParam and returnString do nothing.
 */
public class MeasurementUtils {
    public Object sanitizeParamValue(Object value, String name) { return value; }
    public void putParam(Bundle bundle, String name, Object value) {}
    public void returnString(String value, k0_2 receiver) {}
}
