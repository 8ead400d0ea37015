/*
 * Previews the stored digital clock style and lets the user recolour it, choose another style or
 * apply it. onCreate binds the views, preferences and renderer and registers the battery receiver.
 * Each onResume re-renders the stored style, restyles the text and accents, and restarts the
 * per-second ticker, which onPause stops. ApplyClock writes selectedClock back, and selectedFont
 * is shared with the font list screen.
 */
package ixlatra.alwaysondisplay.amoled.Luko_new_style;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_ClocksListActivity;
import ixlatra.alwaysondisplay.amoled.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;
import unnamed.FontColorAdapter;
import unnamed.FontHelper;

/**
 * Digital clock screen: previews the stored style with the time, date and battery, picks the
 * colour, opens the style list and applies the style. The colour grid reaches the views through
 * getInstance().
 */
public class Luko_DigitalClocksActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    public static Luko_DigitalClocksActivity instance;
    /** Font row 0-26 checked in the font list. */
    public static int selectedFont;

    public ClockRenderer clockRenderer;
    /**
     * The style rendered at the last resume; ApplyClock stores exactly this value.
     */
    public int selectedClock;
    public LinearLayout clockContainer;
    public TextView timeTextPrimary, timeTextSecondary, timeTextTertiary, detailText, captionText;
    public View firstAccentView, secondAccentView;
    AppPreferences prefs;

    /** Refreshes the time parts and date at the start of every second while the screen shows. */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            Date now = new Date();
            // A new formatter is made on every tick; HH gives 24-hour hours, so 9 pm shows as 21.
            timeTextPrimary.setText(new SimpleDateFormat("HH").format(now));
            timeTextSecondary.setText(new SimpleDateFormat("mm").format(now));
            timeTextTertiary.setText(new SimpleDateFormat("ss").format(now));
            detailText.setText(new SimpleDateFormat("EEE, dd MMMM").format(now));
            // Posted on the hour view's handler, the same one onResume and onPause remove it from;
            // the delay lands on the next whole second.
            timeTextPrimary.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
        }
    };

    /**
     * The battery broadcast is sticky, so the level shows as soon as the receiver is registered; a
     * missing level shows 0%.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            captionText.setText(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) + "%");
        }
    };

    public static Luko_DigitalClocksActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.luko_activity_digital_clocks);

        instance = this;
        prefs = new AppPreferences(this);
        // One renderer serves the activity's whole life and is reused by every onResume.
        clockRenderer = new ClockRenderer();

        clockContainer = (LinearLayout) findViewById(R.id.ll_clock);
        timeTextPrimary = (TextView) findViewById(R.id.tv_hour);
        timeTextSecondary = (TextView) findViewById(R.id.tv_minute);
        timeTextTertiary = (TextView) findViewById(R.id.tv_second);
        detailText = (TextView) findViewById(R.id.tv_date);
        captionText = (TextView) findViewById(R.id.tv_battery);
        firstAccentView = findViewById(R.id.v_accent1);
        secondAccentView = findViewById(R.id.v_accent2);

        // Each accent gets its own drawable state, so the colour grid recolours only these two.
        firstAccentView.getBackground().mutate();
        secondAccentView.getBackground().mutate();

        GridView colorGrid = (GridView) findViewById(R.id.gv_color);
        colorGrid.setAdapter(new FontColorAdapter(this, 1));

        // Registered for the activity's whole life and unregistered in onDestroy, unlike the
        // ticker, which runs only while resumed.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Re-reads the stored style, so a choice made in the style list shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to 0 when no style has been stored.
        selectedClock = AppPreferences.getClockStyle();
        clockRenderer.render(selectedClock, clockContainer, this);

        // Reads the same stored colour as getClockColor, white by default.
        int color = AppPreferences.getColor();
        Typeface typeface = FontHelper.getTypeface(this, AppPreferences.getClockFont());
        for (TextView text : new TextView[]{timeTextPrimary, timeTextSecondary, timeTextTertiary,
                detailText, captionText}) {
            text.setTextColor(color);
            text.setTypeface(typeface);
        }
        for (View accent : new View[]{firstAccentView, secondAccentView}) {
            Drawable background = accent.getBackground();
            // Only a GradientDrawable background can take a plain colour this way; any other
            // background keeps its own colours.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(color);
            }
        }

        // Removing first means a resume after a pause, or a second resume, still runs exactly one
        // ticker.
        timeTextPrimary.removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onPause() {
        timeTextPrimary.removeCallbacks(ticker);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(batteryReceiver);
        // Clears the static only while it still refers to this activity, so a newer instance stays
        // reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Opens the style list; onResume shows the new choice. */
    public void ChooseClock(View view) {
        startActivity(new Intent(this, Luko_ClocksListActivity.class));
    }

    /** Stores the previewed style, leaves the sidebar clock and closes. */
    public void ApplyClock(View view) {
        // Stores the style rendered at the last resume, not a fresh read from the preferences.
        AppPreferences.setClockStyle(selectedClock);
        AppPreferences.saveSidebarClock(false);
        finish();
    }
}
