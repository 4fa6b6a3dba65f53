// Stand-in for a Google API lifecycle callback.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    public void c(Bundle savedInstanceState) {}
    public void f() {}
    public void d() {}
    public void g() {}
}
