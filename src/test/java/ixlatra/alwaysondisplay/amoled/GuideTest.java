/*
 * Drives the guide activity and checks the guide flow. Opening the guide clears the pending-guide
 * flag. The pager holds six fragments in a fixed order, with one indicator child per page, and
 * paging to the end sends the user to the home activity and finishes the guide. setUp marks the
 * guide pending before every test, because the tests expect the guide to show its pages only while
 * that flag is set. A second guide opened after the flag is cleared goes straight home, which is
 * how "only once" is checked.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_FirstActivity;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_GuideActivity;
import ixlatra.alwaysondisplay.amoled.Luko_adapter.*;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Built before any static AppPreferences call in the test; the instance itself is not
        // kept.
        new AppPreferences(app);
        AppPreferences.setGuidePending(true);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start. The
     * call throws if nothing was started, and the activity must also be finishing.
     */
    private static void assertHome(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Luko_FirstActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /**
     * Makes the shadow ActivityManager report exactly one running service, Luko_GetNotiService.
     * The guide's notification button is expected to read this list when it decides its label.
     */
    private void notiRunning() {
        ActivityManager.RunningServiceInfo s = new ActivityManager.RunningServiceInfo();
        s.service = new ComponentName(app, Luko_GetNotiService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(s));
    }

    @Test
    public void sixPagesThenHomeAndOnlyOnce() {
        Activity a = Robolectric.setupActivity(Luko_GuideActivity.class);
        // Runs the tasks the guide posted during creation, so their effects are in place before
        // the flag and the pager are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isGuidePending());
        ViewPager pager = a.findViewById(R.id.container);
        Class<?>[] order = {Luko_step5.class, Luko_step1.class, Luko_step2.class, Luko_step3.class,
                Luko_step4.class, Luko_step6.class};
        assertEquals(6, pager.getAdapter().getCount());
        // Index 0 is step5, then steps 1 to 4, then step6. The comparison is by exact class, so a
        // subclass would fail.
        for (int i = 0; i < 6; i++) assertEquals(order[i], ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        assertEquals(6, ((ViewGroup) a.findViewById(R.id.indicator)).getChildCount());
        assertTrue(a.findViewById(R.id.btn_Notifi).isShown());
        // Paging through 1 to 3 lets the pager drop page 0's view, so the button lookup below
        // returns null. No page up to 3 may start home yet.
        for (int i = 1; i < 4; i++) pager.setCurrentItem(i);
        assertNull(a.findViewById(R.id.btn_Notifi));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // The pager makes the page beside the shown one too, so the last page leads home as soon
        // as the one before it is shown.
        pager.setCurrentItem(4);
        assertHome(a);
        // The flag was cleared when the first guide opened, so a fresh guide goes home at once.
        assertHome(Robolectric.setupActivity(Luko_GuideActivity.class));
    }

    @Test
    public void notificationPageButton() {
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<Luko_GuideActivity> c = Robolectric.buildActivity(Luko_GuideActivity.class).setup();
        Button b = c.get().findViewById(R.id.btn_Notifi);
        b.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(c.get()).getNextStartedActivity().getAction());
        notiRunning();
        // Pause and resume make the guide look at the running services again and relabel the same
        // button object.
        c.pause().resume();
        assertEquals("Noti Permission Granted", b.getText().toString());

        // Setting the flag again makes the new guide show its pages instead of going home. Its
        // button already carries the granted label when it is created, because the service is
        // still reported running.
        AppPreferences.setGuidePending(true);
        Activity a = Robolectric.setupActivity(Luko_GuideActivity.class);
        assertEquals("Noti Permission Granted", ((Button) a.findViewById(R.id.btn_Notifi)).getText().toString());
    }
}
