package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Thin static wrappers over the platform Context calls.
 */
public final class ContextCompatHelper {
    private ContextCompatHelper() {
    }

    /** The drawable resource id, loaded with the context's theme. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
