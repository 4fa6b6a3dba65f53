// Stand-in for androidx.window's WindowInfoTrackerImpl under its shrunk name.
package androidx.window.layout;

public final class g0_2 {
}
