package unnamed;

import android.app.Activity;

/**
 * Static wrapper over the platform runtime-permission request.
 */
public final class ActivityCompatHelper {
    private ActivityCompatHelper() {
    }

    /** The result comes back in the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
