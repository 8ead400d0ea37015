/*
 * Drives the overlay service through screen broadcasts and checks when it launches the lock
 * activity. setUp posts a sticky 80 percent battery intent, makes AsyncTasks run inline, starts
 * the service and drains the paused main looper. From then on, time moves only through idle. The
 * tests change AppPreferences between calls to opens to see which settings block the launch.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_OverlayService;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Sent before the service exists, so a sticky battery intent is there from the start; the
        // battery checks later lower it with battery(20).
        battery(80);
        // Runs paused AsyncTasks on the calling thread at once, so their work is done by the next
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildService(Luko_OverlayService.class).create().startCommand(0, 1);
        // Runs whatever the start posted that is already due, without moving the clock.
        idle(0);
    }

    void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
    }

    void idle(long ms) {
        // The paused main looper's clock moves only here, and tasks posted with a delay of up to
        // ms run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void send(String action) {
        app.sendBroadcast(new Intent("android.intent.action." + action));
    }

    /**
     * 6000 ms is past both the launch delay and the 5000 ms lock timeout set below.
     * getNextStartedActivity removes the intent it returns, so each call sees only its own launch.
     */
    boolean opens() {
        send("SCREEN_OFF");
        idle(6000);
        return shadowOf(app).getNextStartedActivity() != null;
    }

    @Test
    public void screenOffOpensLockOverlay() {
        send("SCREEN_OFF");
        // The launch comes between 450 and 550 ms after SCREEN_OFF: there is nothing at 450 ms and
        // the activity is there at 550 ms.
        idle(450);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Luko_OnLockActivity.class.getName(), i.getComponent().getClassName());
        // Needed because the activity is started from a service rather than from an activity.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void overlayFollowsChargeModeBatteryHoldAndCall() {
        // Mode 2 opens only while charging and mode 3 only while not. Mode 1 with the battery
        // setting on blocks at 20 percent but not at 80. The locked and active-call flags block
        // too.
        AppPreferences.setChargeMode(2);
        assertFalse(opens());
        AppPreferences.setCharging(true);
        assertTrue(opens());
        AppPreferences.setChargeMode(3);
        assertFalse(opens());
        AppPreferences.setCharging(false);
        assertTrue(opens());
        AppPreferences.setChargeMode(1);
        AppPreferences.setBatteryModEnabled(true);
        battery(20);
        assertFalse(opens());
        battery(80);
        assertTrue(opens());
        AppPreferences.setLocked(true);
        assertFalse(opens());
        AppPreferences.setLocked(false);
        AppPreferences.setCallActive(true);
        assertFalse(opens());
        AppPreferences.setCallActive(false);
        // Screen on within the keyguard delay cancels; on the plain path it does not.
        send("SCREEN_OFF");
        send("SCREEN_ON");
        idle(600);
        assertNotNull(shadowOf(app).getNextStartedActivity());
        AppPreferences.setLockedEnabled(true);
        // With a secure keyguard and a 5000 ms lock timeout, a SCREEN_ON 1000 ms after SCREEN_OFF
        // cancels the launch, so nothing has started 7000 ms in.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        send("SCREEN_OFF");
        idle(1000);
        send("SCREEN_ON");
        idle(6000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(opens());
    }
}
