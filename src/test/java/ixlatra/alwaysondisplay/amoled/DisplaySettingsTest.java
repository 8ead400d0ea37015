/*
 * Robolectric tests of the display settings screen. Each toggle must flip one or more stored flags
 * together and swap its background between toggle_on and toggle_off. The notification toggles stay
 * off and open the listener settings until ActivityManager reports the listener service running.
 * Brightness needs the write-settings grant and stores a percentage, and the charge panel stores a
 * pick only on OK. Shadow state is set before start builds the screen.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.*;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_CustomizeClocks;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<Luko_CustomizeClocks> c;
    Luko_CustomizeClocks a;

    @Before
    public void prefs() {
        // Constructing AppPreferences before each test readies the static getters and setters used
        // below.
        new AppPreferences(app);
    }

    /**
     * setup drives the screen to resumed and visible; the controller is kept so a test can pause
     * and resume it.
     */
    void start() {
        c = Robolectric.buildActivity(Luko_CustomizeClocks.class).setup();
        a = c.get();
    }

    View v(int id) {
        return a.findViewById(id);
    }

    int bg(int id) {
        return shadowOf(v(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Makes ActivityManager report either only the listener service or no running services at all.
     */
    void listener(boolean running) {
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName(app, Luko_GetNotiService.class);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(s) : Collections.emptyList());
    }

    /**
     * MODE_ALLOWED grants, and MODE_ERRORED refuses, the write-settings app-op for this app's uid
     * and package.
     */
    void canWrite(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Clicks twice. After each click every supplier must read the opposite of names[0]'s value
     * before that click, and the background must be toggle_on when the flags turned on. Starting
     * from false, the first click gives true and toggle_on and the second gives false and
     * toggle_off. All suppliers are taken to start equal to the first.
     */
    void flips(int id, BooleanSupplier... names) {
        boolean was = names[0].getAsBoolean();
        for (int i = 0; i < 2; i++, was = !was) {
            v(id).performClick();
            for (BooleanSupplier n : names) assertEquals(!was, n.getAsBoolean());
            assertEquals(was ? R.drawable.toggle_off : R.drawable.toggle_on, bg(id));
        }
    }

    @Test
    public void everyToggleFlipsItsStoredValue() {
        start();
        flips(R.id.btn_single_tap, AppPreferences::isSingleTapEnabled);
        flips(R.id.btn_double_tap, AppPreferences::isDoubleTapEnabled);
        flips(R.id.btn_filing, AppPreferences::isFilingEnabled);
        flips(R.id.btn_battery, AppPreferences::isBatteryEnabled, AppPreferences::isBatteryShown);
        flips(R.id.btn_batterymod, AppPreferences::isBatteryModEnabled,
                AppPreferences::isBatteryPercentEnabled, AppPreferences::isLowBatteryExitEnabled);
        flips(R.id.btn_locked, AppPreferences::isLockedEnabled, AppPreferences::isKeyguardLock);
    }

    @Test
    public void notificationTogglesNeedTheListenerService() {
        AppPreferences.setNotiEnabled(true);
        AppPreferences.setMusicControlEnabled(true);
        listener(false);
        start();
        // Flags stored as on are turned off when the screen starts without the listener running.
        assertFalse(AppPreferences.isNotiEnabled() || AppPreferences.isMusicControlEnabled());
        for (int id : new int[] {R.id.btn_noti, R.id.btn_music_controll}) {
            v(id).performClick();
            assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                    shadowOf(a).getNextStartedActivity().getAction());
        }
        assertFalse(AppPreferences.isNotiEnabled() || AppPreferences.isMusicControlEnabled());
        listener(true);
        // Once the listener is reported, a pause and resume is enough for the screen to show the
        // notification toggle as on.
        c.pause().resume();
        assertTrue(AppPreferences.isNotificationEnabled() && AppPreferences.isNotificationShown());
        assertEquals(R.drawable.toggle_on, bg(R.id.btn_noti));
        flips(R.id.btn_noti, AppPreferences::isNotiEnabled,
                AppPreferences::isNotificationEnabled, AppPreferences::isNotificationShown);
        flips(R.id.btn_music_controll, AppPreferences::isMusicControlEnabled,
                AppPreferences::isMusicShown, AppPreferences::isNotificationIconEnabled);
    }

    @Test
    public void brightnessNeedsWriteGrantAndStoresPercentage() throws Exception {
        canWrite(AppOpsManager.MODE_ERRORED);
        start();
        v(R.id.btn_brightness).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, i.getAction());
        // Without the grant, the button opens the write-settings screen for this package and the
        // brightness panel stays hidden.
        assertEquals("package:" + app.getPackageName(), i.getDataString());
        assertEquals(View.GONE, v(R.id.rel_brightness).getVisibility());

        canWrite(AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        v(R.id.rel_bright_cont).performClick();
        assertEquals(View.VISIBLE, v(R.id.rel_brightness).getVisibility());
        SeekBar bar = (SeekBar) v(R.id.seekBar);
        assertEquals(102, bar.getProgress());
        v(R.id.btn_upd_dok).performClick();
        // The stored figure is the brightness as a percentage of 255, rounded down: 102 × 100 /
        // 255 = 40.
        assertEquals(40, app.getSharedPreferences("aod_prefs", 0).getInt("brightness", -1));
        v(R.id.rel_bright_cont).performClick();
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        // Each pair is the progress set and the brightness written on release: 200 is written as
        // it is, while 10 is written as 20.
        int[][] cases = {{200, 200}, {10, 20}};
        for (int[] p : cases) {
            bar.setProgress(p[0]);
            l.onStopTrackingTouch(bar);
            assertEquals(p[1], Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        }
        // The label and the stored 7 both follow from 20: 20 × 100 / 255 = 7.84, rounded down to
        // 7.
        assertEquals("7 %", ((TextView) v(R.id.txtPercentage)).getText().toString());
        v(R.id.btn_upd_dok).performClick();
        assertEquals(7, app.getSharedPreferences("aod_prefs", 0).getInt("brightness", -1));
        assertEquals(View.GONE, v(R.id.rel_brightness).getVisibility());
    }

    @Test
    public void chargeModeHighlightsStoredAndOkStoresPick() {
        AppPreferences.setChargeMode(3);
        start();
        v(R.id.rel_charg_cont).performClick();
        assertEquals(View.VISIBLE, v(R.id.rel_charg_opt).getVisibility());
        // When the panel opens, the stored mode 3 is checked and the other modes are not.
        assertEquals(R.drawable.luko_cb_on, bg(R.id.btn_charge3));
        assertEquals(R.drawable.luko_cb_off, bg(R.id.btn_charge1));
        v(R.id.rel_charge2).performClick();
        v(R.id.btn_charg_ok).performClick();
        assertEquals(2, AppPreferences.getChargeMode());
        assertEquals(2, AppPreferences.getLockMode());
        assertEquals(View.GONE, v(R.id.rel_charg_opt).getVisibility());
        v(R.id.btn_charg_opt).performClick();
        assertEquals(R.drawable.luko_cb_on, bg(R.id.btn_charge2));
        v(R.id.rel_charge1).performClick();
        // Cancel drops the pending pick of mode 1, and pressing OK right after reopening, with no
        // new pick, keeps mode 2.
        v(R.id.btn_charg_cancel).performClick();
        assertEquals(2, AppPreferences.getChargeMode());
        v(R.id.btn_charg_opt).performClick();
        v(R.id.btn_charg_ok).performClick();
        assertEquals(2, AppPreferences.getChargeMode());
    }
}
