/*
 * Maps the colour grid's positions 0 to 13 to fixed opaque ARGB colours through one static array
 * lookup.
 */
package unnamed;

/**
 * The 14 clock colour swatches, indexed by grid position 0 to 13.
 */
public final class ColorHelper {
    private static final int[] COLORS = {
            0xFFFFFFFF, // white
            0xFFBDBDBD, // grey
            0xFFF44336, // red
            0xFFE91E63, // pink
            0xFF9C27B0, // purple
            0xFF673AB7, // deep purple
            0xFF3F51B5, // indigo
            0xFF2196F3, // blue
            0xFF00BCD4, // cyan
            0xFF009688, // teal
            0xFF4CAF50, // green
            0xFFCDDC39, // lime
            0xFFFFEB3B, // yellow
            0xFFFF9800  // orange
    };

    public ColorHelper() {
    }

    /** The swatch colour of a position 0 to 13. */
    public static int getColor(int position) {
        // A position outside 0 to 13 throws ArrayIndexOutOfBoundsException; the tests check that
        // grid cell i is painted with getColor(i).
        return COLORS[position];
    }
}
