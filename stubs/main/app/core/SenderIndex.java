// Stand-in for a Flurry SDK internal: the data sender's index; no legacy index is kept.
package app.core;

import java.util.HashMap;
import java.util.List;

public final class SenderIndex {
    public String indexId;
    public final HashMap blockIds = new HashMap();

    public static String getIndexFileName(String id) {
        return ".YFlurrySenderIndex.info.".concat(String.valueOf(id));
    }

    public static void deleteLegacyIndex(String id) {
    }

    public List readLegacyIds(String id) {
        return null;
    }

    public void saveIndex(String id, String prefix, List ids) {
    }
}
