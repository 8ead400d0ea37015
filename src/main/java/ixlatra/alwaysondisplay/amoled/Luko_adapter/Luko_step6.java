package ixlatra.alwaysondisplay.amoled.Luko_adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.R;


public class Luko_step6 extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.luko_fragment_step6, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No user action is awaited: as soon as onActivityCreated runs, this step starts
        // Luko_FirstActivity and calls finish() on getActivity().
        startActivity(new Intent(getActivity(), Luko_FirstActivity.class));
        getActivity().finish();
    }
}
