/*
 * Supplies one page of a step sequence whose whole content is the luko_fragment_step4 layout, with
 * no state or setup of its own.
 */
package ixlatra.alwaysondisplay.amoled.Luko_adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixlatra.alwaysondisplay.amoled.R;

public class Luko_step4 extends Fragment{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.luko_fragment_step4, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
