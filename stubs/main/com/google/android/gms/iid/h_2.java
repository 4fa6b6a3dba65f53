// Stand-in for the Play services InstanceID library: the instance ID intent service.
package com.google.android.gms.iid;

import android.content.Intent;

public class h_2 {
    public void handleIntent(Intent intent) {}
    public static void zzd(h_2 service, Intent intent) {}
}
