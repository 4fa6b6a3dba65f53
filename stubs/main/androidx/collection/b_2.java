// Stand-in for an androidx.collection internal: an ArrayMap.
package androidx.collection;

public final class b_2 extends ArrayMap {
}
