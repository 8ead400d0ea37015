/*
 * Holds a window in a full-screen state through window flags and view visibility bits, and
 * reasserts the bits after the system changes them. The constructor makes the instance b's
 * visibility listener. a(a) stores the mode, sets or clears two flags on a_3 when it is non-null,
 * and applies visibility. Later, a callback in which bit 2 goes from set to clear applies 3840 and
 * posts e, which applies 3847 after 2000 ms. Outside FULL_SCREEN, a(boolean) does nothing.
 */
package com.facebook.ads.internal.w.b;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class t implements View.OnSystemUiVisibilityChangeListener {
    public Window a_3;
    private final View b;
    private a d = a.DEFAULT;
    private int c;
    private final Runnable e = new Runnable() {
        @Override
        public final void run() {
            t.this.a(false);
        }
    };

    public t(View view) {
        this.b = view;
        this.b.setOnSystemUiVisibilityChangeListener(this);
    }

    private void a(int flag, boolean enabled) {
        if (this.a_3 != null) {
            WindowManager.LayoutParams attributes = this.a_3.getAttributes();
            if (enabled) {
                attributes.flags = flag | attributes.flags;
            } else {
                // (flag ^ -1) equals ~flag, so only those bits are cleared: flags 0b1010 with flag
                // 0b0010 gives 0b1000.
                attributes.flags = (flag ^ -1) & attributes.flags;
            }
            this.a_3.setAttributes(attributes);
        }
    }

    private void a(boolean scheduleHide) {
        int visibility;
        if (!a.DEFAULT.equals(this.d)) {
            if (scheduleHide) {
                visibility = 3840;
            } else {
                visibility = 3847;
            }
            Handler handler = this.b.getHandler();
            if (handler != null && scheduleHide) {
                handler.removeCallbacks(this.e);
                handler.postDelayed(this.e, 2000);
            }
            this.b.setSystemUiVisibility(visibility);
        }
    }

    public final void a(a mode) {
        this.d = mode;
        switch (this.d) {
            case FULL_SCREEN:
                a(67108864, true);
                a(134217728, true);
                a(false);
                return;
            default:
                a(67108864, false);
                a(134217728, false);
                this.b.setSystemUiVisibility(0);
                return;
        }
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        int changed = this.c ^ visibility;
        this.c = visibility;
        // Example: c=2 followed by visibility=0 gives changed=2 with bit 2 now clear, so a(true)
        // runs.
        if ((changed & 2) != 0 && (visibility & 2) == 0) {
            a(true);
        }
    }

    public enum a {
        DEFAULT,
        FULL_SCREEN
    }
}
