/*
 * Thirteen attribute resource IDs in ascending numeric order, read by position when styled
 * attributes are obtained.
 */
package app.styleable;

public abstract class AttributeIds {
    public static final int[] attrIds = new int[]{
            16843071,
            16843072,
            2130968741,
            2130968742,
            2130968743,
            2130968745,
            2130968746,
            2130968747,
            2130968920,
            2130968921,
            2130968923,
            2130968924,
            2130968926
    };
}
