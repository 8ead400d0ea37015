/*
 * Shows a button that asks for the READ_PHONE_STATE runtime permission and, once it is held,
 * starts Luko_FirstActivity and finishes the hosting activity. A click either raises the system
 * permission request or, if the permission is already granted, moves on at once. onResume repeats
 * the granted check, so the step also completes when the user returns from the permission dialog
 * having granted it.
 */
package ixlatra.alwaysondisplay.amoled.Luko_adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.R;

public class Luko_step7 extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.luko_fragment_step7, container, false);
        return v;
    }
    Button allowButton;
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Found through getActivity(), so the button must already be in the activity's view tree
        // when onActivityCreated runs.
        allowButton = (Button) getActivity().findViewById(R.id.btn_allow);
        allowButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                    // 120 is only the request code returned with the result, and no code in this
                    // class reads it.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 120);
                }else{
                    startActivity(new Intent(getActivity(), Luko_FirstActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Logs under the tag iaminp to trace the order of this step's pause and resume calls.
        Log.i("iaminp" , " 7 onpause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("iaminp" , " 7 onresune");
        // Both this check and the click handler move on once READ_PHONE_STATE is granted, so a
        // grant made elsewhere also leads forward on resume.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
            startActivity(new Intent(getActivity(), Luko_FirstActivity.class));
            getActivity().finish();
        }
    }
}
