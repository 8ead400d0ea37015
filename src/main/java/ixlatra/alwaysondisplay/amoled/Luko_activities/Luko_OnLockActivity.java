/*
 * Lock-screen activity that hosts the overlay fragment. On create it listens to the proximity
 * sensor, takes a proximity wake lock where supported and publishes itself in instance. It then
 * sets window flags to show over the keyguard, dismiss it and keep the screen on, and attaches one
 * overlay fragment. Proximity readings become a shared near/far flag. Volume down calls dismiss,
 * which clears the overlay-active flag and finishes, and onDestroy releases the lock and the
 * listener.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import unnamed.AppPreferences;

/**
 * Full-screen host shown over the lock screen. It keeps the latest instance in a static field for
 * other components to reach, until it is destroyed.
 */
public class Luko_OnLockActivity extends Activity implements SensorEventListener {

    AppPreferences settings;
    PowerManager.WakeLock wakeLock;
    PowerManager powerManager;
    SensorManager sensorManager;
    Sensor proximitySensor;

    public static Luko_OnLockActivity instance;

    /**
     * One tag is used both to look up and to replace the fragment, so a fragment found under it is
     * reused instead of a second one being built.
     */
    enum FragmentType {
        OVERLAY("overlay");

        private String tag;

        FragmentType(String tag) {
            this.tag = tag;
        }

        public final String getTag() {
            return tag;
        }
    }

    public static Luko_OnLockActivity getInstance() {
            return instance;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximitySensor != null) {
            // Registered only when a proximity sensor exists, until onDestroy. Readings are turned
            // into a shared near/far preference.
            sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Created every time but acquired only on API 21+ when the level is reported supported.
        // dismiss and onDestroy check isHeld before releasing.
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "tag2:abcd");

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                wakeLock.acquire();
            }
        }

        settings = new AppPreferences(this);

        instance = this;

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        Fragment overlayFragment = getFragmentManager().findFragmentByTag(FragmentType.OVERLAY.getTag());

        // A new fragment is built only when none is found by tag; the side-bar preference picks
        // which of the two kinds.
        if (overlayFragment == null) {
            if (unnamed.AppPreferences.isSideBarClock()){
                overlayFragment = Luko_SideBarClockFrag.newInstance();
            }
            else {
                overlayFragment = Luko_OverlayFragment.newInstance();
            }
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, overlayFragment, FragmentType.OVERLAY.getTag());
        fragmentTransaction.commit();

        // immersive sticky fullscreen with status and navigation bars hidden
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event) {
        // Every key event is reported as handled by returning true, so default key handling is
        // skipped. Only volume down does anything.
        if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
           dismiss();
        }
        return true ;
    }

    public final void dismiss() {
        // The flag is cleared before finish, so code reading it sees the overlay as inactive while
        // the activity is still closing.
        unnamed.AppPreferences.setOverlayActive(false);
        if (wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Every way out (volume down, taps, low battery, charging) ends here.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        sensorManager.unregisterListener(this);
        // The static field is cleared only if it still points here. A newer instance, created
        // before this one is destroyed, therefore stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The reading is rounded before the test: 2.4 rounds to 2 and counts as near, while 2.6
        // rounds to 3 and counts as far.
        if (Math.round(event.values[0]) < 3) {
            unnamed.AppPreferences.setProximityNear(true);
        } else {
            unnamed.AppPreferences.setProximityNear(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
