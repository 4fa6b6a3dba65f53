// Stand-in for the Google Mobile Ads SDK: the internal reply fields that PrizeResult.fromAdResponse reads.
package com.google.android.gms.ads.internal.client;

public class zzq {
    public boolean zzd;
    public boolean zzi;
    public boolean zzh;
    public int zzf;
    public int zzc;
}
