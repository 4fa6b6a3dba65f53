/*
 * One-line static helpers for concatenation, length sums, HTML-styled text and setting a
 * TextView's text.
 */
package com.google.android.gms.internal.ads;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * The app's string-building helpers.
 */
public final class ln {
    /**
     * The whole builder is parsed as HTML, including anything it already held.
     */
    public static Spanned k(String s, int from, StringBuilder sb, String tail) {
        sb.append(s.substring(from));
        sb.append(tail);
        return Html.fromHtml(sb.toString());
    }

    public static StringBuilder t(TextView view, CharSequence text, TextView.BufferType type) {
        view.setText(text, type);
        // The new builder is empty and unrelated to the view.
        return new StringBuilder();
    }

    public static String s(String a, String b, String c) {
        return a + b + c;
    }

    public static String r(String a, String b) {
        return a + b;
    }

    public static int i(String s, int n) {
        // For example, i("abc", 2) gives 5.
        return s.length() + n;
    }
}
