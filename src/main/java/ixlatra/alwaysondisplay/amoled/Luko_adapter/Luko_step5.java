/*
 * Shows a button that opens the system notification-listener settings and labels it by whether
 * Luko_GetNotiService is running. The running check scans ActivityManager's running-services list
 * for that class name. onActivityCreated and onResume both run it, and the result picks either a
 * fixed granted label or a click listener that opens the settings screen. Coming back from
 * settings brings a fresh onResume, so the label is updated then.
 */
package ixlatra.alwaysondisplay.amoled.Luko_adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;
import ixlatra.alwaysondisplay.amoled.R;

public class Luko_step5 extends Fragment{
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.luko_noti_permission, container, false);
        return v;
    }
    /**
     * Set in onActivityCreated, which the fragment lifecycle runs before onResume, so the button
     * is already assigned whenever onResume uses it.
     */
    Button notiButton;
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The button is looked up through getActivity(), not through the view inflated in
        // onCreateView.
        notiButton = (Button) getActivity().findViewById(R.id.btn_Notifi);

       if(isNotiServiceRunning()){
           // In this branch no click listener is attached, so the button only acts once onResume
           // takes the other branch.
           notiButton.setText("Noti Permission Granted");
       }else{

           notiButton.setOnClickListener(new View.OnClickListener(){
               @Override
               public void onClick(View view) {
                   startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
               }
           });
       }
    }

    // The notification permission counts as granted once the listener service is running
    private boolean isNotiServiceRunning(){
        // Integer.MAX_VALUE asks for every running service the system reports, so no count limit
        // can hide the match.
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (Luko_GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the check from onActivityCreated, so the label follows the service state on each
        // resume.
        if(isNotiServiceRunning()){
            notiButton.setText("Noti Permission Granted");
        }else {
            notiButton.setText(R.string.noti_allow);

            notiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
        }
    }
}
