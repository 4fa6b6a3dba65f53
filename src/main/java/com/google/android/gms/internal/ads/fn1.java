package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * The sync server's reply to uploaded carrier details (ResponseCallback kind 0).
 */
public class fn1 {
    public final JSONObject json;

    public fn1(JSONObject json) {
        this.json = json;
    }
}
