/*
 * Wraps the draw-over-other-apps check in a static helper that cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Permission checks the overlay service needs.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when this app may draw over other apps. */
    public static boolean hasOverlayPermission(Context context) {
        // Settings.canDrawOverlays needs API level 23 or higher.
        return Settings.canDrawOverlays(context);
    }
}
