/*
 * Sends broadcasts to the app's receivers and checks what they write to AppPreferences and whether
 * they finish the lock activity or start the overlay service. Every send drains the main looper,
 * so receivers have run before the asserts. Power changes are checked per charge mode, boot
 * against the service switch, and phone states against the suspended flag.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.telephony.TelephonyManager;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_OverlayService;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsReceiversTest {
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void prefs() {
        new AppPreferences(app);
        AppPreferences.setClockStyle(2);
        // A static field outlives each test's application, so it is reset before every test.
        Luko_OnLockActivity.instance = null;
    }

    void send(String action, String state) {
        // The state extra goes on every intent; for non-phone actions it is null.
        app.sendBroadcast(new Intent(action).putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    void call(String state, boolean inCall) {
        send("android.intent.action.PHONE_STATE", state);
        assertEquals(inCall, AppPreferences.isSuspended());
    }

    /**
     * Builds a fresh lock activity on each call and asserts two rules: isDefaultLock is true only
     * after POWER_CONNECTED, and the activity finishes exactly when isLockOnCharge is false.
     */
    boolean dismissed(int mode, String action) {
        AppPreferences.setChargeMode(mode);
        AppPreferences.setLockLaunched(true);
        Luko_OnLockActivity lock = Robolectric.buildActivity(Luko_OnLockActivity.class).create().get();
        send(action, null);
        assertEquals(Intent.ACTION_POWER_CONNECTED.equals(action), AppPreferences.isDefaultLock());
        assertEquals(lock.isFinishing(), !AppPreferences.isLockOnCharge());
        return lock.isFinishing();
    }

    @Test
    public void chargingFollowsPowerAndDismissesByMode() {
        // Mode 3 finishes the lock on connect and mode 2 on disconnect, while mode 3 on
        // disconnect, mode 2 on connect and mode 1 on connect keep it.
        assertTrue(dismissed(3, Intent.ACTION_POWER_CONNECTED));
        assertTrue(dismissed(2, Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(dismissed(3, Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(dismissed(2, Intent.ACTION_POWER_CONNECTED));
        assertFalse(dismissed(1, Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void bootStartsOverlayOnlyWhenSwitchedOn() {
        send(Intent.ACTION_BOOT_COMPLETED, null);
        // Before the switch is set, boot starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        AppPreferences.setServiceEnabled(true);
        send(Intent.ACTION_BOOT_COMPLETED, null);
        assertEquals(Luko_OverlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void callStatesSetAndClearInCallFlag() {
        String ring = TelephonyManager.EXTRA_STATE_RINGING, off = TelephonyManager.EXTRA_STATE_OFFHOOK,
                idle = TelephonyManager.EXTRA_STATE_IDLE;
        // Ringing and off-hook both set the flag, and idle clears it from either. After the
        // outgoing-call intent only the off-hook state is asserted, not the intent itself.
        call(idle, false);
        call(ring, true);
        call(off, true);
        call(idle, false);
        call(ring, true);
        call(idle, false);
        send("android.intent.action.NEW_OUTGOING_CALL", null);
        call(off, true);
        call(idle, false);
    }
}
