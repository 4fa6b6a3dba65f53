// Stand-in for androidx.window's WindowLayoutInfo under its shrunk name: its display features.
package androidx.window.layout;

import java.util.List;

public final class h0_2 {
    public final List a;

    public h0_2(List displayFeatures) {
        a = displayFeatures;
    }
}
