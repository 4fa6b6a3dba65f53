// Stand-in for a Flurry SDK internal: the fetch status switch map.
package app.core;

public final class FetchSwitchMaps {
    public static final int[] $SwitchMap$app$core$FetchStatus = {2, 3, 4};
}
