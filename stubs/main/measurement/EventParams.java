// Stand-in for the parameters of a measurement event.
package measurement;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;
    public EventParams(Bundle bundle) { this.bundle = bundle; }
    public Bundle toBundle() { return new Bundle(bundle); }
}
