// Stand-in for a Google Analytics for Firebase internal: a script list.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;

public final class d_2 {
    public final ArrayList<n_2> values = new ArrayList<>();

    public Iterator p() {
        ArrayList<Integer> indices = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    public n_2 n(int index) {
        return values.get(index);
    }
}
