/*
 * Holds the Context passed to its constructor in a final field visible within the package.
 */
package unnamed;

import android.content.Context;

/**
 * Keeps the context the clock preview was opened from.
 */
public final class ClockPreviewAdapter {
    final Context context;

    public ClockPreviewAdapter(Context context) {
        this.context = context;
    }
}
