// Stand-in for the Play services InstanceID library: the GSF callback receiver's target.
package com.google.android.gms.iid;

import android.content.Intent;

public final class e_2 {
    public void c(Intent intent) {
    }
}
