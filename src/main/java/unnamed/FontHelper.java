/*
 * Turns a font list position into a Typeface in three ranges. Positions below 24 pair the FAMILIES
 * entry with the STYLES entry at the same index. The next two positions load font files from the
 * app's assets and cache them in a static array. Anything from 26 up gives the default typeface,
 * and only the asset range needs the context.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The 27 clock typefaces, indexed by list position 0 to 26: 0 to 23 are platform families and
 * styles, 24 and 25 are font files in assets/fonts, 26 is the default typeface.
 */
public final class FontHelper {
    /**
     * FAMILIES and STYLES are parallel and must keep the same length, 24; that length also decides
     * where the asset positions start.
     */
    private static final String[] FAMILIES = {
            "sans-serif", "sans-serif", "sans-serif",
            "serif", "serif", "serif", "serif",
            "monospace", "monospace",
            "sans-serif-condensed", "sans-serif-condensed", "sans-serif-condensed",
            "sans-serif-light", "sans-serif-light",
            "sans-serif-thin", "sans-serif-thin",
            "sans-serif-medium", "sans-serif-black",
            "casual", "cursive", "cursive",
            "serif-monospace", "sans-serif-smallcaps", "sans-serif-condensed-light"
    };
    private static final int[] STYLES = {
            Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC,
            Typeface.NORMAL, Typeface.BOLD,
            Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.ITALIC,
            Typeface.NORMAL, Typeface.NORMAL,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL
    };
    /** Font files of positions 24 and 25. */
    private static final String[] ASSET_FONTS = {
            "fonts/DejaVuSerifCondensed.ttf", "fonts/DejaVuSans-ExtraLight.ttf"
    };

    /** Asset typefaces are loaded once, since list rows ask for them on every bind. */
    private static final Typeface[] assetCache = new Typeface[ASSET_FONTS.length];

    public FontHelper() {
    }

    /** The typeface of a position 0 to 26; 26 is Typeface.DEFAULT. */
    public static Typeface getTypeface(Context context, int position) {
        if (position < FAMILIES.length) {
            return Typeface.create(FAMILIES[position], STYLES[position]);
        }
        // Worked example: position 25 gives asset 1, the second file, while 26 gives 2, which
        // misses both files and falls through to DEFAULT. A negative position instead fails the
        // FAMILIES lookup with ArrayIndexOutOfBoundsException.
        int asset = position - FAMILIES.length;
        if (asset < ASSET_FONTS.length) {
            // Only the first request for a file reads it from assets; later calls return the
            // cached object.
            if (assetCache[asset] == null) {
                AssetManager assets = context.getAssets();
                assetCache[asset] = Typeface.createFromAsset(assets, ASSET_FONTS[asset]);
            }
            return assetCache[asset];
        }
        return Typeface.DEFAULT;
    }
}
