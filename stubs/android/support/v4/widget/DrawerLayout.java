/*
 * Stand-in for the support library's DrawerLayout: a FrameLayout whose child with a side
 * layout_gravity (start, left, end or right) is a drawer, hidden until opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every drawer starts closed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (sideOf(child) != 0) {
                child.setVisibility(GONE);
            }
        }
    }

    /** Opens the start drawer over the content. */
    public void a() {
        View drawer = b(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
    }

    /** Closes the start drawer. */
    public void b() {
        View drawer = b(Gravity.START);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    /** The drawer child on the side of this gravity, or null if there is none. */
    public View b(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childSide = sideOf(child);
            if (childSide != 0 && childSide == side) {
                return child;
            }
        }
        return null;
    }

    /** Whether this drawer view is open. */
    public static boolean f(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** A touch outside an open drawer closes it and goes no further. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (sideOf(child) != 0 && f(child) && !isInside(child, ev)) {
                    child.setVisibility(GONE);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private static boolean isInside(View child, MotionEvent ev) {
        return ev.getX() >= child.getLeft() && ev.getX() < child.getRight()
                && ev.getY() >= child.getTop() && ev.getY() < child.getBottom();
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for any other child. */
    private int sideOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int gravity = ((FrameLayout.LayoutParams) params).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
