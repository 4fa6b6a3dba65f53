// Stand-in for the instance ID intent service (a minimal copy; O1 owns com.google.android.gms.iid).
package com.google.android.gms.iid;

import android.content.Intent;

public class h_2 {
    public void handleIntent(Intent intent) {}
    public static void zzd(h_2 service, Intent intent) {}
}
