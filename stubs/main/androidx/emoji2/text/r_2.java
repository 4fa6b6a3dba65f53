// Stand-in for an androidx.emoji2 internal: an emoji metadata entry; it has no fields.
package androidx.emoji2.text;

import app.data.ConfigHolder;
import app.flatbuffer.FlatTable;

public final class r_2 {
    public r_2(ConfigHolder repo, int index) {
    }

    public FlatTable c() {
        return new FlatTable();
    }

    public int b() {
        return 0;
    }
}
