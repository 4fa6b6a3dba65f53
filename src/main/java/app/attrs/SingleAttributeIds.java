/*
 * One-element array of attribute resource IDs, read by position.
 */
package app.attrs;

public abstract class SingleAttributeIds {
    public static final int[] attrIds = new int[]{
            2130969022
    };
}
