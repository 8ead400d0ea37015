/*
 * Passes taps from a GestureDetector to the lock activity. A confirmed single tap or a double tap
 * dismisses it when the matching stored setting is on; otherwise the event is reported as
 * unhandled.
 */
package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;

/**
 * Touch gestures on the overlay: a single or double tap closes it when that gesture is turned on.
 */
public final class OverlayGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final Activity activity;

    public OverlayGestureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event lets the detector report the taps that follow.
        return true;
    }

    /**
     * onSingleTapConfirmed fires only when no second tap follows, so with both gestures enabled a
     * double tap still dismisses once.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (AppPreferences.isSingleTapEnabled()) {
            dismissOverlay();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (AppPreferences.isDoubleTapEnabled()) {
            dismissOverlay();
            return true;
        }
        return false;
    }

    /**
     * Uses the held activity when it is the lock activity and otherwise asks
     * Luko_OnLockActivity.getInstance(); a null result dismisses nothing.
     */
    private void dismissOverlay() {
        Luko_OnLockActivity lockActivity = activity instanceof Luko_OnLockActivity
                ? (Luko_OnLockActivity) activity : Luko_OnLockActivity.getInstance();
        if (lockActivity != null) {
            lockActivity.dismiss();
        }
    }
}
