package androidx.constraintlayout.core.utils;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * The app's own comparator: orders CarrierTask's period rows by their
 * first key, the month "yyyMM"; kind 7 oldest first, kind 8 newest first.
 */
public final class PeriodRowComparator implements Comparator<JSONObject> {
    public final int kind;

    public PeriodRowComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(JSONObject x, JSONObject y) {
        int order = x.keys().next().compareTo(y.keys().next());
        return kind == 7 ? order : -order;
    }
}
