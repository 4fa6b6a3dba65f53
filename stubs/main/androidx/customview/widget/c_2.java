// Stand-in for a library supplier interface.
package androidx.customview.widget;

public interface c_2 {}
