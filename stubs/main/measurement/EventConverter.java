// Stand-in for the measurement service's event converter.
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.q2_2;

import java.util.HashMap;

public class EventConverter {
    public static HashMap toParamMap(Bundle bundle, boolean nested) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) { map.put(key, bundle.get(key)); }
        return map;
    }
    public static EventParcel toEvent(b_2 event) { return new EventParcel(event.a, new EventParams(new Bundle()), "app", event.b); }
    public void setParamValue(q2_2 param, Object value) {}
}
