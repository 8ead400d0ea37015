package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments of one activity: builds each fragment's view into a container, and hands
 * the activity's resume and pause on to every fragment it holds.
 */
public final class FragmentHost {
    private final Activity activity;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private boolean resumed;

    public FragmentHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Makes the fragment's view with a(inflater, container), adds it to the container, then calls
     * c(null). If the activity is already resumed, o() follows at once. Returns the added view, or
     * null when the fragment made none.
     */
    public View add(Fragment fragment, ViewGroup container) {
        fragment.attach(activity);
        View view = fragment.a(activity.getLayoutInflater(), container);
        if (view != null) {
            container.addView(view);
        }
        fragments.add(fragment);
        fragment.c(null);
        if (resumed) {
            fragment.o();
        }
        return view;
    }

    public void resume() {
        resumed = true;
        // A copy, so a fragment that adds another one while being resumed does not break the loop.
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.o();
        }
    }

    public void pause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.p();
        }
    }
}
