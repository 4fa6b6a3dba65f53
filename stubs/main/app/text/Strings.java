// Stand-in for kotlin-stdlib's kotlin.text.StringsKt, as the app/validation copy names it.
package app.text;

import kotlin.text.StringsKt;

public final class Strings {
    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}
