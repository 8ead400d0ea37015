/*
 * Shows four analog clock previews. Each is built from one ClockRenderer face and shared hand
 * drawables, tinted with the stored clock colour and scaled to fit two columns. Tapping a
 * preview's cell stores style 4 to 7, turns off the sidebar clock and closes the screen. The
 * static instance lets other code reach the four clocks while the screen exists; it is null before
 * onCreate and after onDestroy.
 */
package ixlatra.alwaysondisplay.amoled.Luko_new_style;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_Analog_Clock;
import ixlatra.alwaysondisplay.amoled.R;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;
import unnamed.FontColorAdapter;

/**
 * Analog clock screen: four looks, stored as styles 4 to 7 when tapped, and a colour grid that
 * tints their faces through getInstance().
 */
public class Luko_AnalogClockActivity extends Activity {

    public static Luko_AnalogClockActivity instance;

    public Luko_Analog_Clock firstClock, secondClock, thirdClock, fourthClock;
    AppPreferences prefs;

    public static Luko_AnalogClockActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.luko_activity_analog_clock);

        // Published before the colour grid adapter is created, so getInstance already returns this
        // activity when the grid needs it.
        instance = this;
        prefs = new AppPreferences(this);

        firstClock = (Luko_Analog_Clock) findViewById(R.id.clock_first);
        secondClock = (Luko_Analog_Clock) findViewById(R.id.clock_second);
        thirdClock = (Luko_Analog_Clock) findViewById(R.id.clock_third);
        fourthClock = (Luko_Analog_Clock) findViewById(R.id.clock_fourth);

        // A clock draws into its 500 px square; it is scaled to 160 dp, or less on narrow screens.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example at density 2 on a 720 px wide screen: min(320, 360 - 32) = 320 px, so the scale
        // is 320 / 500 = 0.64.
        float size = Math.min(160 * metrics.density,
                metrics.widthPixels / 2f - 16 * metrics.density);
        float scale = size / 500f;

        Luko_Analog_Clock[] clocks = {firstClock, secondClock, thirdClock, fourthClock};
        for (int i = 0; i < clocks.length; i++) {
            Luko_Analog_Clock clock = clocks[i];
            // The loop index picks FACES[0] to FACES[3], so the face table must hold at least four
            // entries.
            clock.setClockDrawables(ClockRenderer.FACES[i], R.drawable.flat_analog_simple_hour,
                    R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);
            // Own drawable state per face, so a tint stays on this clock; starts in the stored
            // colour, as on the lock screen.
            clock.faceDrawable = clock.faceDrawable.mutate();
            clock.faceDrawable.setColorFilter(new PorterDuffColorFilter(
                    AppPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));
            // Scaling leaves the layout size unchanged and shrinks only the drawing, around the
            // view's centre.
            clock.setScaleX(scale);
            clock.setScaleY(scale);

            // The whole cell takes the tap.
            final int style = 4 + i;
            ((View) clock.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // style is fixed for each loop pass, so cell i stores 4 + i; for example, the
                    // third clock stores 6.
                    AppPreferences.setClockStyle(style);
                    AppPreferences.saveSidebarClock(false);
                    finish();
                }
            });
        }

        GridView colorGrid = (GridView) findViewById(R.id.gv_color);
        colorGrid.setAdapter(new FontColorAdapter(this, 2));
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points here, so a newer instance created before
        // this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
