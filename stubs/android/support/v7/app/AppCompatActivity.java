/*
 * Stand-in for the support library's AppCompatActivity: a plain Activity that owns one
 * FragmentHost and hands its resume and pause to it.
 */
package android.support.v7.app;

import android.app.Activity;

import unnamed.FragmentHost;

public class AppCompatActivity extends Activity {
    private FragmentHost fragmentHost;

    /** The fragment host of this activity, made on first use. */
    public FragmentHost d() {
        if (fragmentHost == null) {
            fragmentHost = new FragmentHost(this);
        }
        return fragmentHost;
    }

    @Override
    protected void onResume() {
        super.onResume();
        d().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        d().pause();
    }
}
