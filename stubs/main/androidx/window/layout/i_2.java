// Stand-in for androidx.window's FoldingFeature under its shrunk name.
package androidx.window.layout;

public interface i_2 {
}
