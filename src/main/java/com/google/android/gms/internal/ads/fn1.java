package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.room.Room;

import java.io.File;

import org.json.JSONObject;

import tw.com.quaderix.invoice.provider.AppDatabase;

/**
 * Three classes of the app in one. fn1(context, 0) is the banner-ad repository, a
 * holds the BannerAdDao of the one AppDatabase; fn1(context, 1) is ImageLoader's file cache, a
 * holds its folder. fn1(json) is the sync server's reply to uploaded carrier details
 * (ResponseCallback kind 0).
 */
public class fn1 {
    public final Object a;
    public final JSONObject json;

    public fn1(JSONObject json) {
        this.a = null;
        this.json = json;
    }

    public fn1(Context context, int kind) {
        this.json = null;
        if (kind == 0) {
            if (AppDatabase.instance == null) {
                synchronized (AppDatabase.class) {
                    if (AppDatabase.instance == null) {
                        AppDatabase.instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "banner_ads.db").build();
                    }
                }
            }
            this.a = AppDatabase.instance.bannerAdDao();
        } else {
            this.a = context.getCacheDir();
        }
    }

    /**
     * The cache file of an image URL.
     */
    public final File getFile(String url) {
        return new File((File) a, String.valueOf(url.hashCode()));
    }
}
