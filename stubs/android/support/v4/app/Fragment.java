/*
 * Stand-in for the support library's Fragment: a part of an activity's screen with its own view
 * and its own resume and pause calls. A FragmentHost attaches it, builds its view and calls it.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private Activity activity;

    /** Makes this fragment's view; the host adds it to the container. None by default. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Runs once the view from a() is inside the activity's window. */
    public void c(Bundle savedInstanceState) {
    }

    /** Runs when the activity resumes. */
    public void o() {
    }

    /** Runs when the activity pauses. */
    public void p() {
    }

    /** The activity this fragment was attached to, or null before that. */
    public final Activity k() {
        return activity;
    }

    /** Starts an activity from this fragment's activity. */
    public final void a(Intent intent) {
        k().startActivity(intent);
    }

    /** Called by the host before a(), so k() is set from then on. */
    public final void attach(Activity activity) {
        this.activity = activity;
    }
}
