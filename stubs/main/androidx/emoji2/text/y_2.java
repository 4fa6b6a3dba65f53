// Stand-in for an androidx.emoji2 internal: the emoji trie node.
package androidx.emoji2.text;

public final class y_2 {
    public y_2(int size) {
    }

    public void a(r_2 entry, int start, int end) {
    }
}
