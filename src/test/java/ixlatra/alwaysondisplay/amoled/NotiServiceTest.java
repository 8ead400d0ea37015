/*
 * Covers the notification listener service and the lock overlay's notification list. The service
 * is created once per test. Commands reach it as broadcasts on ACTION that carry a command, the
 * sending package and a notification key. send() posts one command and drains the main looper, so
 * the service has handled it before the asserts. The first test covers cancelling and the list
 * requests. The second seeds notifications of several kinds, opens the overlay, and checks the
 * rows, the music panel, the tapped notification's details and the delayed list refresh.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class NotiServiceTest {
    /**
     * The tests expect the service to act on broadcasts with this action. The extra names used in
     * send() are the ones it is expected to read.
     */
    static final String ACTION = "com.noti.NOTIFICATION_LISTENER_SERVICE";
    Application app = RuntimeEnvironment.getApplication();
    Luko_GetNotiService service;
    ShadowNotificationListenerService shadow;

    @Before
    public void setUp() {
        new AppPreferences(app);
        AppPreferences.setClockStyle(2); // no overlay refresh thread racing the looper clock
        // This is a static field, so it is set here rather than trusted from whatever value an
        // earlier test left.
        Luko_GetNotiService.notificationsReady = true;
        service = Robolectric.buildService(Luko_GetNotiService.class).create().get();
        shadow = shadowOf(service);
    }

    /**
     * The ticker serves as the title and the "android.text" extra as the body. large adds an 8 by
     * 8 bitmap as the large icon, and the small icon is set the old way, as a resource id.
     */
    Notification note(String ticker, String text, boolean large) {
        Notification n = new Notification();
        n.icon = R.drawable.ic_play;
        n.tickerText = ticker;
        n.extras.putString("android.text", text);
        if (large) n.largeIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        return n;
    }

    /**
     * Registers a bare package with the shadow PackageManager, unlike "not.installed" below, which
     * is never installed.
     */
    void install(String name) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(p);
    }

    void send(String command, String key) {
        app.sendBroadcast(new Intent(ACTION).putExtra("command", command)
                .putExtra("packagerNoti", app.getPackageName()).putExtra("idNotyRemove", key));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commandsCancelAndChangesAskForList() {
        String k1 = shadow.addActiveNotification("a.b", 1, note("A", "a", false));
        String k2 = shadow.addActiveNotification("c.d", 2, note("C", "c", false));
        // clearnoti cancels only the notification with the given key, and clearallnoti cancels the
        // rest.
        send("clearnoti", k1);
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(k2, service.getActiveNotifications()[0].getKey());
        send("clearallnoti", null);
        assertEquals(0, service.getActiveNotifications().length);
        // Null arguments are accepted, and each call still sends one "list" broadcast. The
        // commands above sent none, so the total is exactly two.
        service.onNotificationPosted(null);
        service.onNotificationRemoved(null);
        assertEquals(2, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "list".equals(i.getStringExtra("command"))).count());
    }

    @Test
    public void overlayListsNotificationsAndShowsTapped() {
        // Makes AsyncTasks run on the calling thread, so the list is filled before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppPreferences.setNotiEnabled(true);
        AppPreferences.setMusicControlEnabled(true);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, Luko_GetNotiService.class);
        // Reports the listener as running, as a device would once notification access is granted.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(info));
        String pkg = app.getPackageName();
        Intent audio = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse("content://media/internal/audio/media"), "audio/*");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.packageName = ri.activityInfo.applicationInfo.packageName = pkg;
        // Makes this package answer an audio view intent. The test then expects its large-icon
        // notification to feed the music panel.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(audio, ri);
        shadow.addActiveNotification(pkg, 1, note("Player", "Song", true));
        shadow.addActiveNotification(pkg, 2, note("Other", "Text", false));
        install("com.example.mail");
        shadow.addActiveNotification("com.example.mail", 3, new Notification.Builder(app, "c")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setTicker("Mail").setContentText("Hi").build());
        // A package without a context and a small icon made from a bitmap each keep their row.
        shadow.addActiveNotification("not.installed", 4, note("Gone", "g", false));
        install("com.example.weather");
        shadow.addActiveNotification("com.example.weather", 5, new Notification.Builder(app, "c")
                .setSmallIcon(Icon.createWithBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))).build());

        ActivityController<Luko_OnLockActivity> c = Robolectric.buildActivity(Luko_OnLockActivity.class).setup();
        Luko_OnLockActivity act = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = act.findViewById(R.id.grv_noti);
        ListAdapter adapter = list.getAdapter();
        // Five notifications give four rows. Row 0 is the player notification and row 1 the mail
        // notification.
        assertEquals(4, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.img_noti)).getColorFilter());
        assertEquals("Song", ((TextView) act.findViewById(R.id.tv_music)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_music).getVisibility());
        // Tapping a row fills the selected-notification area with that row's icon, title and body.
        list.performItemClick(row, 0, 0);
        assertNotNull(((ImageView) act.findViewById(R.id.img_select_icon)).getDrawable());
        assertEquals("Player", ((TextView) act.findViewById(R.id.txt_select_title)).getText().toString());
        assertEquals("Song", ((TextView) act.findViewById(R.id.txt_select_data)).getText().toString());
        View mailRow = adapter.getView(1, null, list);
        assertNotNull(((ImageView) mailRow.findViewById(R.id.img_noti)).getDrawable());
        list.performItemClick(mailRow, 1, 1);
        assertNotNull(((ImageView) act.findViewById(R.id.img_select_icon)).getDrawable());
        assertEquals("Mail", ((TextView) act.findViewById(R.id.txt_select_title)).getText().toString());
        assertEquals("Hi", ((TextView) act.findViewById(R.id.txt_select_data)).getText().toString());

        Luko_GetNotiService.notificationsReady = false;
        send("list", null);
        // Even after a full second, a list command leaves the adapter alone while
        // notificationsReady is false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(adapter, list.getAdapter());
        Luko_GetNotiService.notificationsReady = true;
        send("list", null);
        // With the flag set, the adapter is replaced exactly 1000 ms later: it is still the same
        // at 999 ms and new one millisecond on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertSame(adapter, list.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNotSame(adapter, list.getAdapter());
        c.destroy();
    }
}
