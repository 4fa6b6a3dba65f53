// Stand-in for the Flurry analytics SDK: the standard events and their parameters.
package com.flurry.android;

import java.util.HashMap;
import java.util.Map;

public enum FlurryEvent {
    AD_CLICK, AD_IMPRESSION, AD_SKIPPED, CONTENT_VIEWED, KEYWORD_SEARCHED;

    public static final class Param {
        public static final String AD_TYPE = "ad_type";
        public static final String CONTENT_NAME = "content_name";
        public static final String QUERY = "query";
    }

    public static final class Params {
        final Map<String, String> values = new HashMap<>();

        public Params putString(String key, String value) {
            values.put(key, value);
            return this;
        }
    }
}
