/*
 * Robolectric tests of the clock screens and drawing code: the clock style list, the digital,
 * analog and sidebar customisation screens, the text fonts screen, the analog clock view's time
 * handling and ClockRenderer's 23 styles. Tests read and write settings through AppPreferences'
 * static getters and setters. Helpers find views by text, pick colour swatches and list rows, and
 * advance the main looper so work posted by clicks runs.
 */
package ixlatra.alwaysondisplay.amoled;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppPreferences.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_ClocksListActivity;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_TextFontsActivity;
import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_Analog_Clock;
import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_CustomDigitalClock;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_AnalogClockActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_DigitalClocksActivity;
import ixlatra.alwaysondisplay.amoled.Luko_new_style.Luko_SidebarClockActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;
import unnamed.ColorHelper;

@RunWith(RobolectricTestRunner.class)
public class ClockScreensTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppPreferences is constructed with the application before any static getter or setter is
        // called.
        new AppPreferences(app);
        // These statics are reset so that no test sees instances or the tinted flag left behind by
        // another.
        Luko_DigitalClocksActivity.instance = null;
        Luko_AnalogClockActivity.instance = null;
        Luko_SidebarClockActivity.instance = null;
        Luko_Analog_Clock.tinted = false;
    }

    /**
     * Advances main-looper time by 100 ms so dialogs, redraws and other work posted by a click run
     * before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Collects the views whose text contains s and returns the first; out.get(0) throws when none
     * matches, which fails the test.
     */
    static View text(Activity a, String s) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /**
     * Requires all 14 colour cells to exist as children, so it works only while the grid is laid
     * out tall enough to hold every cell.
     */
    static View swatch(Activity a, int i) {
        GridView g = a.findViewById(R.id.gv_color);
        assertEquals(14, g.getChildCount());
        return g.getChildAt(i).findViewById(R.id.iv_fontstyle);
    }

    /**
     * Returns the resource id the row's check image was created from, for comparison with
     * luko_cb_on and luko_cb_off.
     */
    static int check(ListView l, int i) {
        ImageView v = l.getChildAt(i).findViewById(R.id.img_fontsel);
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks row i with i as both position and id, then idles so whatever the tap starts is in
     * place.
     */
    static void tapRow(ListView l, int i) {
        l.performItemClick(l.getChildAt(i), i, i);
        idle();
    }

    /**
     * Each of the 23 rows holds exactly one clock view. Tapping row 2 asks for confirmation. The
     * negative button closes the dialog and keeps style 0 and the screen. The positive button
     * stores 2 as both clock style and clock type and finishes the screen.
     */
    @Test
    public void clockListStoresTappedStyleOnlyOnYes() {
        Luko_ClocksListActivity a = Robolectric.setupActivity(Luko_ClocksListActivity.class);
        ListView lv = a.findViewById(R.id.lv_clocks);
        assertEquals(23, lv.getCount());
        for (int i = 0; i < 23; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(1, ((ViewGroup) row.findViewById(R.id.linear_clocklist)).getChildCount());
        }
        tapRow(lv, 2);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertEquals(0, getClockStyle());
        tapRow(lv, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, getClockStyle());
        assertEquals(2, getClockType());
        assertTrue(a.isFinishing());
    }

    /**
     * Style 2 shows HH:mm:ss. Every swatch is painted with its ColorHelper colour, and tapping
     * swatch 3 stores that colour in three preferences and recolours both the primary time text
     * and the clock. After style 9 is stored and the screen resumed, the container holds a frame
     * around an analog clock, as ClockRenderer draws styles 4-22.
     */
    @Test
    public void digitalScreenColoursChoosesAndApplies() {
        setClockStyle(2);
        saveSidebarClock(true);
        ActivityController<Luko_DigitalClocksActivity> c =
                Robolectric.buildActivity(Luko_DigitalClocksActivity.class).setup();
        Luko_DigitalClocksActivity a = c.get();
        TextView clock = (TextView) a.clockContainer.getChildAt(0);
        assertTrue(clock.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        for (int i = 0; i < 14; i++) {
            GradientDrawable g = (GradientDrawable) swatch(a, i).getBackground();
            assertEquals(ColorHelper.getColor(i), g.getColor().getDefaultColor());
        }
        swatch(a, 3).performClick();
        int col = ColorHelper.getColor(3);
        assertEquals(col, getColor());
        assertEquals(col, getClockColor());
        assertEquals(col, getTextColor());
        assertEquals(col, a.timeTextPrimary.getCurrentTextColor());
        assertEquals(col, ((TextView) a.clockContainer.getChildAt(0)).getCurrentTextColor());

        text(a, "Clock styles").performClick();
        assertEquals(Luko_ClocksListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        setClockStyle(9);
        c.pause().resume();
        assertTrue(((ViewGroup) a.clockContainer.getChildAt(0)).getChildAt(0) instanceof Luko_Analog_Clock);
        // Apply keeps style 9, and isEdgeClockSelected reads false even though
        // saveSidebarClock(true) was stored before the screen opened.
        text(a, "Apply").performClick();
        assertEquals(9, getClockStyle());
        assertFalse(isEdgeClockSelected());
        assertTrue(a.isFinishing());
    }

    /**
     * Tapping swatch 7 tints all four faces with that colour, each through a PorterDuffColorFilter
     * on its face drawable.
     */
    @Test
    public void analogScreenTintsFacesAndStoresTappedClock() {
        saveSidebarClock(true);
        Luko_AnalogClockActivity a = Robolectric.setupActivity(Luko_AnalogClockActivity.class);
        swatch(a, 7).performClick();
        for (Luko_Analog_Clock k : new Luko_Analog_Clock[]{a.firstClock, a.secondClock, a.thirdClock, a.fourthClock}) {
            assertEquals(ColorHelper.getColor(7), ((PorterDuffColorFilter) k.faceDrawable.getColorFilter()).getColor());
        }
        GridView g = a.findViewById(R.id.gv_color);
        // With the grid laid out only 10 px tall it has 7 child views, and clicking child 1 must
        // still store swatch colour 1.
        g.layout(0, 0, g.getWidth(), 10);
        assertEquals(7, g.getChildCount());
        g.getChildAt(1).findViewById(R.id.iv_fontstyle).performClick();
        assertEquals(ColorHelper.getColor(1), getColor());
        ((View) a.thirdClock.getParent()).performClick();
        assertEquals(6, getClockStyle());
        assertFalse(isSideBarClock());
        assertTrue(a.isFinishing());
    }

    /**
     * The Colour button toggles the colour panel. Swatch 10 recolours both sidebar clocks and
     * gives both battery icons the same filter. The position button shows one side and stores the
     * position at once. Cancel and back both leave the clock colour at the value stored before the
     * screen opened.
     */
    @Test
    public void sidebarScreenSideColourCancelAndApply() {
        int red = ColorHelper.getColor(2), green = ColorHelper.getColor(10);
        saveColor(red);
        Luko_SidebarClockActivity a = Robolectric.setupActivity(Luko_SidebarClockActivity.class);
        View panel = a.findViewById(R.id.rel_color), colour = text(a, "Colour");
        colour.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle();
        swatch(a, 10).performClick();
        assertEquals(green, ((TextView) a.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        assertEquals(green, ((TextView) a.findViewById(R.id.DigitalClockr)).getCurrentTextColor());
        assertEquals(((ImageView) a.findViewById(R.id.img_batteryl)).getColorFilter(),
                ((ImageView) a.findViewById(R.id.img_battery)).getColorFilter());
        colour.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.ll_pos).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_right).getVisibility());
        assertEquals(1, getClockPosition());
        text(a, "Cancel").performClick();
        assertEquals(red, getClockColor());
        assertTrue(a.isFinishing());

        // A new screen opens with the left side hidden, so position 1 was kept even though the
        // first screen was cancelled.
        Luko_SidebarClockActivity b = Robolectric.setupActivity(Luko_SidebarClockActivity.class);
        assertEquals(View.GONE, b.findViewById(R.id.ll_left).getVisibility());
        b.findViewById(R.id.ll_pos).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_left).getVisibility());
        assertEquals(0, getClockPosition());
        saveColor(green);
        b.onBackPressed();
        assertEquals(red, getClockColor());

        text(Robolectric.setupActivity(Luko_SidebarClockActivity.class), "Apply").performClick();
        assertTrue(isEdgeClockSelected());
        assertTrue(isSideBarClock());
    }

    /**
     * A font row tap stores its index as font type, clock font and the static selectedFont, and
     * moves the check mark. A size row stores its index, and the lock screen draws both the normal
     * and the sidebar clock at FONT_SIZES[index] sp: row 1 gives 8 sp and row 13 gives 72 sp,
     * compared in px through scaledDensity.
     */
    @Test
    public void textFontsStoreRowAndMoveCheck() {
        setFontType(0);
        Luko_TextFontsActivity a = Robolectric.setupActivity(Luko_TextFontsActivity.class);
        ListView fonts = a.findViewById(R.id.lv_fonts), sizes = a.findViewById(R.id.lv_sizes);
        assertEquals(R.drawable.luko_cb_on, check(fonts, 0));
        tapRow(fonts, 2);
        assertEquals(2, getFontType());
        assertEquals(2, getClockFont());
        assertEquals(2, Luko_DigitalClocksActivity.selectedFont);
        assertEquals(R.drawable.luko_cb_off, check(fonts, 0));
        assertEquals(R.drawable.luko_cb_on, check(fonts, 2));
        tapRow(sizes, 1);
        assertEquals(1, getFontSize());
        assertEquals(R.drawable.luko_cb_on, check(sizes, 1));
        setClockStyle(2);
        float sp = app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(8 * sp, lockClockSize(false), 0.01);
        assertEquals(8 * sp, lockClockSize(true), 0.01);
        tapRow(sizes, 13);
        assertEquals(72 * sp, lockClockSize(false), 0.01);
        assertEquals(72 * sp, lockClockSize(true), 0.01);
    }

    /**
     * Stores the sidebar choice, opens a new lock activity and returns the px text size of the
     * left sidebar clock, or of the first view in the normal clock container.
     */
    static float lockClockSize(boolean sidebar) {
        saveSidebarClock(sidebar);
        Luko_OnLockActivity a = Robolectric.setupActivity(Luko_OnLockActivity.class);
        return ((TextView) (sidebar ? a.findViewById(R.id.DigitalClockl)
                : ((ViewGroup) a.findViewById(R.id.linear_clock)).getChildAt(0))).getTextSize();
    }

    /**
     * Draws v into a 500 px bitmap through a Canvas that records each rotate angle in call order;
     * assertHands reads the first two as the hour and minute hands.
     */
    static List<Float> hands(View v) {
        List<Float> r = new ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void rotate(float d) {
                r.add(d);
                super.rotate(d);
            }
        });
        return r;
    }

    /**
     * The hour hand turns 30 degrees per hour plus the minutes' share, and the minute hand 6
     * degrees per minute including seconds. At 3:25:17, m is about 25.283, giving about 102.64 and
     * 151.70 degrees. Hours run 0 to 23, so afternoon hour angles exceed 360.
     */
    static void assertHands(Time t, List<Float> r) {
        float m = t.minute + t.second / 60f;
        assertEquals((t.hour + m / 60f) * 30f, r.get(0), 0.01f);
        assertEquals(m * 6f, r.get(1), 0.01f);
    }

    @Test
    public void analogClockTicksWhileAttached() {
        SystemClock.setCurrentTimeMillis(12317000);
        Activity a = Robolectric.setupActivity(Activity.class);
        Luko_Analog_Clock k = new Luko_Analog_Clock(a, null);
        a.setContentView(k);
        idle();
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        assertTrue(shadowOf(app).hasReceiverForIntent(tick));
        Time t = new Time();
        t.setToNow();
        assertHands(t, hands(k));
        // The broadcast carries the new zone id; Kathmandu's offset is not a whole hour, so a
        // wrong zone would also show in the minute hand.
        a.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Kathmandu"));
        idle();
        t = new Time("Asia/Kathmandu");
        t.setToNow();
        assertHands(t, hands(k));
        ((ViewGroup) k.getParent()).removeView(k);
        assertFalse(shadowOf(app).hasReceiverForIntent(tick));
    }

    /**
     * A clock built with the one-argument constructor and measured and laid out at exactly 250 px
     * must centre its face at 125, 125 after drawing.
     */
    @Test
    public void analogClockMadeInCodeDrawsCentredInItsSize() {
        Luko_Analog_Clock k = new Luko_Analog_Clock(app);
        int spec = View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY);
        k.measure(spec, spec);
        k.layout(0, 0, 250, 250);
        k.draw(new Canvas(Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        assertEquals(125, k.faceDrawable.getBounds().centerX());
        assertEquals(125, k.faceDrawable.getBounds().centerY());
    }

    /**
     * All 23 styles are drawn into one layout, which must hold a single child each time. Digital
     * styles are keyed by text and text size. Analog ones are keyed by face id, face tint and
     * frame width. 23 distinct keys show that no two styles look alike, and styles 0-7 must carry
     * the stored colour.
     */
    @Test
    public void rendererStylesDifferAndTakeStoredColour() {
        int c = ColorHelper.getColor(5);
        saveColor(c);
        ClockRenderer r = new ClockRenderer();
        LinearLayout l = new LinearLayout(app);
        Set<String> looks = new HashSet<>();
        for (int s = 0; s < 23; s++) {
            r.render(s, l, app);
            assertEquals(1, l.getChildCount());
            View v = l.getChildAt(0);
            if (s < 4) {
                TextView d = (Luko_CustomDigitalClock) v;
                assertEquals(c, d.getCurrentTextColor());
                looks.add(d.getText() + "/" + d.getTextSize());
            } else {
                Luko_Analog_Clock k = (Luko_Analog_Clock) ((ViewGroup) v).getChildAt(0);
                int f = ((PorterDuffColorFilter) k.faceDrawable.getColorFilter()).getColor();
                if (s < 8) assertEquals(c, f);
                looks.add(Luko_Analog_Clock.faceDrawableId + "/" + f + "/" + v.getLayoutParams().width);
            }
        }
        assertEquals(23, looks.size());
        r.showClock(0, l, app);
        assertSame(l.getChildAt(0), r.defaultClock);
        r.showClock(1, l, app);
        assertSame(l.getChildAt(0), r.alternateClock);
        // Clearing the text first shows that updateTime itself rewrites it: in the 24-hour pattern
        // for style 0, and in the 12-hour pattern with its AM/PM marker for style 1.
        r.defaultClock.setText("");
        r.defaultClock.updateTime();
        assertTrue(r.defaultClock.getText().toString().matches("\\d\\d:\\d\\d"));
        r.alternateClock.setText("");
        r.alternateClock.updateTime();
        assertTrue(r.alternateClock.getText().toString().matches("\\d\\d:\\d\\d \\S+"));
    }
}
