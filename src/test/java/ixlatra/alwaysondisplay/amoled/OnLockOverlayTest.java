/*
 * Covers the lock-screen overlay activity and the two fragments it can host under the tag
 * "overlay". The full overlay shows the clock, date, battery, memo and media keys, and closes on
 * taps, volume down or low battery. The sidebar clock is placed by the stored side and colour.
 * setUp clears both static instance fields, so nothing carries over from an earlier test, then
 * picks clock style 2 and posts a sticky battery intent at 80 %. tap() sends a down and an up at
 * the same instant, and the tests expect two taps 100 ms apart to count as a double tap.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OverlayFragment;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_SideBarClockFrag;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;

@RunWith(RobolectricTestRunner.class)
public class OnLockOverlayTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Luko_OnLockActivity.instance = null;
        Luko_OverlayFragment.instance = null;
        new AppPreferences(app);
        AppPreferences.setClockStyle(2);
        battery(80);
    }

    void battery(int level) {
        // The level is read against the scale, so level 57 of scale 100 shows as "57%". Because
        // the broadcast is sticky, an overlay that registers later still receives the latest
        // level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        idle(0);
    }

    void idle(long ms) {
        // Advances the main looper clock by ms and runs whatever falls due. A value of 0 runs only
        // the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    Luko_OnLockActivity lock() {
        return Robolectric.setupActivity(Luko_OnLockActivity.class);
    }

    static String text(Luko_OnLockActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger down and up at time t. */
    static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void overlayShowsClockDateBatteryMemoAndClosesOnLowBattery() {
        AppPreferences.setClockStyle(1);
        AppPreferences.setMemoEnabled(true);
        AppPreferences.setMemoText("Back at 9");
        AppPreferences.setMemoSize(85);
        AppPreferences.setBatteryModEnabled(true);
        Luko_OnLockActivity a = lock();
        Fragment f = a.getFragmentManager().findFragmentByTag("overlay");
        assertTrue(f instanceof Luko_OverlayFragment);
        LinearLayout clock = a.findViewById(R.id.linear_clock);
        // The fragment's private clockManager is read by reflection. With style 1, its
        // alternateClock view must be the first child of the clock container.
        assertSame(((ClockRenderer) ReflectionHelpers.getField(f, "clockManager")).alternateClock, clock.getChildAt(0));
        assertFalse(text(a, R.id.tv_date).isEmpty());
        assertEquals("Back at 9", text(a, R.id.txt_memo));
        // A stored size of 85 is expected to show as 70 sp, meaning the pixel size equals 70 times
        // scaledDensity, within 0.01.
        assertEquals(70 * a.getResources().getDisplayMetrics().scaledDensity,
                ((TextView) a.findViewById(R.id.txt_memo)).getTextSize(), 0.01);
        battery(57);
        assertEquals("57%", text(a, R.id.txt_battery));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_batteryo).getVisibility());
        assertFalse(a.isFinishing());
        // With battery mode on, 57 % keeps the overlay open and 29 % finishes it.
        battery(29);
        assertTrue(a.isFinishing());
        ReflectionHelpers.setField(f, "timerRunning", false);
        AppPreferences.setBatteryEnabled(false);
        a = lock();
        // With the battery flag off, the battery row is GONE from the start.
        assertEquals(View.GONE, a.findViewById(R.id.rel_batteryo).getVisibility());
        ReflectionHelpers.setField(a.getFragmentManager().findFragmentByTag("overlay"), "timerRunning", false);
    }

    @Test
    public void mediaKeysSendNextAndPlayToggles() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(am).setIsMusicActive(true);
        Luko_OnLockActivity a = lock();
        assertEquals("", text(a, R.id.txt_memo));
        // The forward button is expected to broadcast MEDIA_NEXT twice, first as a key down and
        // then as a key up. The loop collects the key events from the media-button broadcasts in
        // the order they were sent.
        a.findViewById(R.id.btn_farward).performClick();
        List<KeyEvent> keys = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(i.getAction())) {
                keys.add(i.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
            }
        }
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        View play = a.findViewById(R.id.btn_play);
        // While music is active, the button shows pause, and a click switches it to play. With
        // music inactive, a click shows pause again.
        assertIcon(R.drawable.ic_pause, play);
        play.performClick();
        assertIcon(R.drawable.ic_play, play);
        shadowOf(am).setIsMusicActive(false);
        play.performClick();
        assertIcon(R.drawable.ic_pause, play);
    }

    void assertIcon(int id, View v) {
        // Each getDrawable call returns a new object, so the drawables are compared by constant
        // state, which drawables loaded from the same resource share.
        assertSame(app.getDrawable(id).getConstantState(), v.getBackground().getConstantState());
    }

    @Test
    public void tapsDismissWhenTurnedOn() {
        AppPreferences.setLockLaunched(true);
        Luko_OnLockActivity a = lock();
        View root = a.getFragmentManager().findFragmentByTag("overlay").getView();
        long t = SystemClock.uptimeMillis();
        // With single tap off, one tap leaves the overlay open even after 500 ms.
        tap(root, t);
        idle(500);
        assertFalse(a.isFinishing());
        AppPreferences.setSingleTapEnabled(true);
        t = SystemClock.uptimeMillis();
        tap(root, t);
        idle(500);
        // With single tap on, one tap finishes the overlay within 500 ms and clears the
        // lock-on-charge flag.
        assertTrue(a.isFinishing());
        assertFalse(AppPreferences.isLockOnCharge());

        AppPreferences.setSingleTapEnabled(false);
        a = lock();
        root = a.getFragmentManager().findFragmentByTag("overlay").getView();
        t = SystemClock.uptimeMillis();
        tap(root, t);
        // Two taps 100 ms apart finish a new overlay with no looper time at all, even with single
        // tap off.
        tap(root, t + 100);
        assertTrue(a.isFinishing());
    }

    @Test
    public void volumeDownClosesAndProximityIsStored() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sm).addSensor(s);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        AppPreferences.setLockLaunched(true);
        ActivityController<Luko_OnLockActivity> c = Robolectric.buildActivity(Luko_OnLockActivity.class).setup();
        Luko_OnLockActivity a = c.get();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{2.4f}).build());
        // A reading of 2.4 stores proximity_near as true in the "aod_prefs" file. The default
        // passed to getBoolean is the opposite of the expected value, so a missing key fails the
        // check.
        assertTrue(app.getSharedPreferences("aod_prefs", 0).getBoolean("proximity_near", false));
        // A reading of 2.6 stores false.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{2.6f}).build());
        assertFalse(app.getSharedPreferences("aod_prefs", 0).getBoolean("proximity_near", true));
        // Volume up is consumed without closing the overlay. Volume down finishes it, clears
        // lock-on-charge and releases the wake lock.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(a.isFinishing());
        assertFalse(AppPreferences.isLockOnCharge());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.destroy();
        // After destroy, the activity must no longer be registered as a sensor listener.
        assertFalse(shadowOf(sm).hasListener(a));
    }

    @Test
    public void sidebarClockShowsOnStoredSideInStoredColour() {
        AppPreferences.saveSidebarClock(true);
        // Position 1 is expected to put the sidebar on the right and centred vertically. The saved
        // colour goes to the digital clock text.
        AppPreferences.setClockPosition(1);
        AppPreferences.saveColor(Color.RED);
        Luko_OnLockActivity a = lock();
        Fragment f = a.getFragmentManager().findFragmentByTag("overlay");
        assertTrue(f instanceof Luko_SideBarClockFrag);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((LinearLayout) f.getView()).getGravity());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        assertFalse(text(a, R.id.tv_datel).isEmpty());
        // The 80 % comes from the sticky broadcast posted in setUp.
        assertEquals("80%", text(a, R.id.txt_batteryl));
    }

    @Test
    public void sidebarClosesOnDoubleTapWhenOnAndOnLowBattery() {
        AppPreferences.saveSidebarClock(true);
        // The loop runs with false and then true: a double tap finishes the sidebar only when the
        // double-tap preference is on.
        for (boolean on : new boolean[]{false, true}) {
            AppPreferences.setDoubleTapEnabled(on);
            Luko_OnLockActivity a = lock();
            View root = a.getFragmentManager().findFragmentByTag("overlay").getView();
            long t = SystemClock.uptimeMillis();
            tap(root, t);
            tap(root, t + 100);
            assertEquals(on, a.isFinishing());
        }
        AppPreferences.setBatteryModEnabled(true);
        Luko_OnLockActivity a = lock();
        // With battery mode on, 20 % is shown and the sidebar closes.
        battery(20);
        assertEquals("20%", text(a, R.id.txt_batteryl));
        assertTrue(a.isFinishing());
    }
}
