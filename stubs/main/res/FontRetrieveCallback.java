// Stand-in for the androidx font callback.
package res;

import android.graphics.Typeface;

public interface FontRetrieveCallback { void onFontRetrieved(Typeface typeface); }
