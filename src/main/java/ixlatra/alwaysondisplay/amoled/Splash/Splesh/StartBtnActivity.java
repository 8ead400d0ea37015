/*
 * Decides at launch between the Start button and the phone-state permission page. With
 * READ_PHONE_STATE granted, the button stays and Start opens Luko_FirstActivity. Otherwise the
 * button is hidden and a Luko_step7 fragment is added into start_container.
 */
package ixlatra.alwaysondisplay.amoled.Splash.Splesh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.Luko_step7;
import ixlatra.alwaysondisplay.amoled.R;

/**
 * Launcher screen: its Start button opens the home screen. While READ_PHONE_STATE is missing, the
 * phone-state permission page stands in its place and moves on to home once the grant is there.
 */
public class StartBtnActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luko_activity_start);
        // Checked on every create, so a permission withdrawn later brings the page back.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.btn_start).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.start_container, new Luko_step7()).commit();
        }
    }

    public void Start(View view) {
        startActivity(new Intent(this, Luko_FirstActivity.class));
        // finish removes the launcher screen, so Back from the home screen does not return to it.
        finish();
    }
}
