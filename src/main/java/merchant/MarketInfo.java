package merchant;

/**
 * A store's style on the invoice detail screens: border colour (#rrggbb), display name and its
 * text size.
 */
public final class MarketInfo {
    public String color;
    public String name;
    public float textSize;
}
