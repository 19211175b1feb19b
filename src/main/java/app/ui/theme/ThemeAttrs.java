/*
 * Holds a single shared array of attribute resource IDs in a fixed order.
 */
package app.ui.theme;

/**
 * Attribute IDs.
 */
public abstract class ThemeAttrs {
    /**
     * final only fixes the reference, so any code can still overwrite the array's elements.
     */
    public static final int[] attributeIds = {
        16842948,
        16842987,
        16842993,
        2130969037,
        2130969038,
        2130969039,
        2130969040,
        2130969041,
        2130969191,
        2130969499,
        2130969556,
        2130969567
    };
}
