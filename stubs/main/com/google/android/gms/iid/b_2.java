// Stand-in for the Play services InstanceID library: clearing the stored state after a restore; nothing is kept.
package com.google.android.gms.iid;

import android.content.Context;

import app.data.ConfigHolder;

public final class b_2 {
    public static void a(Context context, ConfigHolder store) {
    }
}
