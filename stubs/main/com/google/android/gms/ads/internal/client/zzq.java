// Stand-in for Google Mobile Ads' internal ad-size record (the fields PrizeResult.fromAdResponse reads).
package com.google.android.gms.ads.internal.client;

public final class zzq {
    public boolean zzd;
    public boolean zzi;
    public boolean zzh;
    public int zzf;
    public int zzc;
}
