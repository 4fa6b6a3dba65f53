package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A class of the app: ImageLoader's memory cache, a maps a URL to a SoftReference of its Bitmap. The measurement script's copy keeps its modules by name in a. The
 * kind is not read.
 */
public final class sa {
    public final Map<String, Object> a = Collections.synchronizedMap(new HashMap<>());

    public sa(int kind) {
    }
}
