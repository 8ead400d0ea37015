/*
 * Exercises the home activity in five areas: the overlay-service toggle and its stored flags;
 * which clock-style row shows as selected; the six feature buttons, each of which shows a dialog
 * before opening its screen; the navigation drawer and back handling; and the preview and options
 * menu. home() builds a fresh activity and keeps its controller in a field, so tests can pause and
 * resume it. next() consumes the next started-activity intent and returns its class name, or null
 * if there is none. settle() and selected() support the drawer and row checks.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_activities.*;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.*;
import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_OverlayService;
import ixlatra.alwaysondisplay.amoled.Splash.Splesh.StartBtnActivity;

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
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private ActivityController<Luko_FirstActivity> c;
    private Luko_FirstActivity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new AppPreferences(app);
    }

    private void home() {
        c = Robolectric.buildActivity(Luko_FirstActivity.class).setup();
        a = c.get();
    }

    /** Two seconds of frames: Robolectric draws none itself, and the drawer slides as it is drawn. */
    private void settle() {
        View root = a.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws for a zero width or
        // height, so the activity must be laid out before this runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 125 frames of 16 ms each give the 2000 ms. Each draw comes before the clock step, so
        // every frame sees the newly advanced time.
        for (int i = 0; i < 125; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private String next() {
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Depth-first walk that collects shown views of the given type, parents before children and in
     * child-index order. That order is what lets the buttons be paired with the screens array by
     * index.
     */
    private static void collect(View v, List<View> out, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, type);
    }

    private int selected() {
        int[] rows = {R.id.ll_analog, R.id.ll_digi, R.id.ll_edge};
        int[] sels = {R.id.ll_analog_sel, R.id.ll_digi_sel, R.id.ll_edge_sel};
        int found = 0;
        for (int i = 0; i < 3; i++) {
            boolean on = a.findViewById(sels[i]).getVisibility() == View.VISIBLE;
            // A selected twin is VISIBLE exactly when its plain row is GONE, so each row and its
            // twin must swap visibility.
            assertEquals(on, a.findViewById(rows[i]).getVisibility() == View.GONE);
            // A second selected twin fails because found is no longer 0. If nothing is selected,
            // the method returns 0.
            if (on) { assertEquals(0, found); found = sels[i]; }
        }
        return found;
    }

    @Test
    public void serviceToggleStartsStopsAndStoresFlag() {
        // Starting with the flag off shows that opening home starts the overlay service and turns
        // the flag on by itself.
        AppPreferences.setServiceEnabled(false);
        home();
        assertEquals(Luko_OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppPreferences.isServiceEnabled());
        View toggle = a.findViewById(R.id.btn_Firstservice);
        // The first click stops the service and clears both the service flag and the auto-start
        // flag. The second click restarts the service and sets both flags again.
        toggle.performClick();
        assertEquals(Luko_OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppPreferences.isServiceEnabled());
        assertFalse(AppPreferences.isAutoStartEnabled());
        toggle.performClick();
        assertEquals(Luko_OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The second click started the service exactly once, so the queue is empty afterwards.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(AppPreferences.isServiceEnabled());
        assertTrue(AppPreferences.isAutoStartEnabled());
    }

    @Test
    public void selectedRowFollowsStoredChoice() {
        // Style 3 selects the digital row and style 4 the analog row. The sidebar flag overrides
        // either style with the edge row. Style 0 falls back to digital. Each pause and resume
        // makes the activity re-read the stored choice.
        AppPreferences.setClockStyle(3);
        home();
        assertEquals(R.id.ll_digi_sel, selected());
        AppPreferences.setClockStyle(4);
        c.pause().resume();
        assertEquals(R.id.ll_analog_sel, selected());
        AppPreferences.saveSidebarClock(true);
        c.pause().resume();
        assertEquals(R.id.ll_edge_sel, selected());
        AppPreferences.saveSidebarClock(false);
        AppPreferences.setClockStyle(0);
        c.pause().resume();
        assertEquals(R.id.ll_digi_sel, selected());
    }

    @Test
    public void handlersOpenScreensOnlineAndOffline() {
        home();
        List<View> buttons = new ArrayList<>();
        collect(a.getWindow().getDecorView(), buttons, Button.class);
        Class<?>[] screens = {Luko_AnalogClockActivity.class, Luko_DigitalClocksActivity.class,
                Luko_SidebarClockActivity.class, Luko_MemoActivity.class, Luko_CustomizeClocks.class,
                Luko_TextFontsActivity.class};
        assertEquals(6, buttons.size());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The outer loop runs online first (1). It then clears the active network and runs again
        // offline (0).
        for (int online = 1; online >= 0; online--) {
            if (online == 0) shadowOf(cm).setActiveNetworkInfo(null);
            for (int i = 0; i < 6; i++) {
                buttons.get(i).performClick();
                // Each click first shows a dialog and starts nothing.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                assertNull(next());
                if (online == 0) {
                    // Offline, nothing may start within 999 ms. The extra millisecond below brings
                    // the total to 1000 ms, which closes the dialog and opens the screen. Online,
                    // that single millisecond alone is enough.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
                    assertNull(next());
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertEquals(screens[i].getName(), next());
            }
        }
        assertFalse(a.isFinishing());
    }

    @Test
    public void drawerBackAndGuide() {
        home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        a.findViewById(R.id.iv_drawer).performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer. It neither finishes the activity nor
        // starts anything.
        a.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        assertNull(next());

        a.findViewById(R.id.iv_drawer).performClick();
        settle();
        NavigationView nav = a.findViewById(R.id.nav_view);
        List<View> rows = new ArrayList<>();
        collect(nav, rows, TextView.class);
        TextView guide = null;
        for (View v : rows) if ("Guide".contentEquals(((TextView) v).getText())) guide = (TextView) v;
        int panel = ((ColorDrawable) nav.getBackground()).getColor();
        // The Guide label must reach a contrast ratio of at least 4.5 against the panel colour.
        // The cast requires the panel background to be a ColorDrawable, and guide is null if no
        // shown row reads "Guide".
        assertTrue(ColorUtils.calculateContrast(guide.getCurrentTextColor(), panel) >= 4.5);
        ((View) guide.getParent()).performClick();
        assertTrue(AppPreferences.isGuidePending());
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(Luko_GuideActivity.class.getName(), next());
        assertTrue(a.isFinishing());

        home();
        // With the drawer closed, back opens StartBtnActivity and finishes home.
        a.onBackPressed();
        assertEquals(StartBtnActivity.class.getName(), next());
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewAndOptionsMenu() {
        home();
        a.findViewById(R.id.iv_preview).performClick();
        assertEquals(Luko_OnLockActivity.class.getName(), next());
        // A PopupMenu supplies an empty, real Menu to inflate into, since no action bar menu is at
        // hand.
        Menu m = new PopupMenu(a, a.findViewById(R.id.iv_preview)).getMenu();
        assertTrue(a.onCreateOptionsMenu(m));
        assertTrue(a.onOptionsItemSelected(m.findItem(R.id.action_settings)));
    }
}
