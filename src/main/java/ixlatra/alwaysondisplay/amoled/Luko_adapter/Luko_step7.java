package ixlatra.alwaysondisplay.amoled.Luko_adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.R;

import unnamed.ActivityCompatHelper;
import unnamed.ContextCompatHelper;

public class Luko_step7 extends Fragment {

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.luko_fragment_step7, container, false);
        return v;
    }
    Button allowButton;
    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        allowButton = (Button) k().findViewById(R.id.btn_allow);
        allowButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // READ_PHONE_STATE is requested only when it is missing; if it is already granted,
                // the click moves straight on.
                if(ContextCompatHelper.checkSelfPermission(k(), Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                    // A result callback sees request code 120 for this request.
                    ActivityCompatHelper.requestPermissions(k(), new String[]{Manifest.permission.READ_PHONE_STATE}, 120);
                }else{
                    a(new Intent(k(), Luko_FirstActivity.class));
                    k().finish();
                }
            }
        });
    }

    @Override
    public final void p() {
        super.p();
        Log.i("iaminp" , " 7 onpause");
    }

    @Override
    public final void o() {
        super.o();
        Log.i("iaminp" , " 7 onresune");
        // Both this check and the click handler move on once READ_PHONE_STATE is granted, so a
        // grant made elsewhere also leads forward when o runs.
        if(ContextCompatHelper.checkSelfPermission(k(), Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED){
            a(new Intent(k(), Luko_FirstActivity.class));
            k().finish();
        }
    }
}
