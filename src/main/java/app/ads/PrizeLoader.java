/*
 * Contract that produces a PrizeResult from a context, a string key and a version provider.
 */
package app.ads;

import android.content.Context;

public interface PrizeLoader {
    PrizeResult load(Context context, String roi, DynamiteVersionProvider provider);
}
