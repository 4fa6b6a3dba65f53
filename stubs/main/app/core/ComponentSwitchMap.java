// Stand-in for a Flurry SDK internal: the component switch map; every component gets one thread.
package app.core;

public final class ComponentSwitchMap {
    public static final int[] $SwitchMap$analytics$Component = new int[Component.values().length];
}
