// Stand-in for a Google Analytics for Firebase internal: the script's require function over its module registry.
package com.google.android.gms.internal.measurement;

import com.google.android.gms.internal.ads.sa;

public final class ta implements n_2 {
    public final sa modules;

    public ta(sa modules) {
        this.modules = modules;
    }
}
