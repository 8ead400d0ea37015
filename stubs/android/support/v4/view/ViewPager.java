/*
 * Stand-in for the support library's ViewPager: shows one page of a PagerFragmentAdapter at a
 * time, makes a page's fragment the first time that page is shown, and pages by horizontal swipe.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.PagerFragmentAdapter;

public class ViewPager extends FrameLayout {

    /** Told the new position each time the shown page changes. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    // A swipe must cover at least this many pixels (48dp) to change the page.
    private final int minSwipe;
    private PagerFragmentAdapter adapter;
    private View[] pages = new View[0];
    private boolean[] made = new boolean[0];
    private int current;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minSwipe = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /** Drops the pages shown so far and shows page 0 of the new adapter. */
    public void setAdapter(PagerFragmentAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getCount();
        pages = new View[count];
        made = new boolean[count];
        current = 0;
        if (count > 0) {
            showPage(0);
        }
    }

    public PagerFragmentAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the given page, clamped to 0..count-1. */
    public void setCurrentItem(int item) {
        if (pages.length == 0) {
            return;
        }
        int page = Math.max(0, Math.min(item, pages.length - 1));
        if (page != current) {
            showPage(page);
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
                listener.onPageSelected(page);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    private void showPage(int page) {
        current = page;
        for (View view : pages) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        if (!made[page]) {
            made[page] = true;
            Fragment fragment = adapter.getItem(page);
            if (fragment != null) {
                pages[page] = adapter.getHost().add(fragment, this);
            }
        }
        if (pages[page] != null) {
            pages[page].setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Take the gesture from the page once it is clearly a horizontal drag.
                float dx = Math.abs(ev.getX() - downX);
                return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            case MotionEvent.ACTION_UP:
                // A quick swipe may end with no move in between; a page child then gets a cancel.
                return finishSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                finishSwipe(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /** Swiping left goes to the next page, right to the previous one. */
    private boolean finishSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (Math.abs(dx) < minSwipe || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return false;
        }
        setCurrentItem(dx < 0 ? current + 1 : current - 1);
        return true;
    }
}
