// Stand-in for the Google API lifecycle fragment.
package lifecycle;

import android.os.Bundle;

public class LifecycleHolder {
    public int state;
    public Bundle savedStates;
}
