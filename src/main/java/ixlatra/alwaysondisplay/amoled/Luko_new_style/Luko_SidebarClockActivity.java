/*
 * Lets the user preview and adjust the sidebar clock, which shows two mirrored panels, left and
 * right, each with a date, a digital clock and a battery readout, only one of them visible.
 * onCreate binds the views, styles both clocks from AppPreferences through applyClockStyle,
 * restores the saved side and registers a battery receiver that onDestroy removes. The clock
 * colour present at startup is kept in savedColor so that Cancel or Back can write it back, while
 * Apply only records that the sidebar clock is chosen and closes.
 */
package ixlatra.alwaysondisplay.amoled.Luko_new_style;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_CustomDigitalClock;
import ixlatra.alwaysondisplay.amoled.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AppPreferences;
import unnamed.ClockSettings;
import unnamed.FontColorAdapter;
import unnamed.FontHelper;

public class Luko_SidebarClockActivity extends Activity {

    /**
     * Set in onCreate and returned by getInstance, so other classes can reach the open activity,
     * for example to call applyClockStyle again.
     */
    public static Luko_SidebarClockActivity instance;
    FontColorAdapter colorAdapter;
    Luko_CustomDigitalClock digitalClockLeft;
    Luko_CustomDigitalClock digitalClockRight;
    FontHelper fontHelper;
    ImageView batteryIconLeft;
    ImageView batteryIconRight;
    ImageView positionIcon;
    LinearLayout leftLayout;
    LinearLayout positionLayout;
    LinearLayout rightLayout;
    RelativeLayout colorLayout;
    AppPreferences preferences;
    ClockSettings clockSettings;
    TextView batteryTextLeft;
    TextView batteryTextRight;
    TextView dateRight;
    TextView dateLeft;
    /**
     * Clock colour captured at the end of onCreate; it is -1 only until then, and Cancel and Back
     * pass it to restoreClockColor.
     */
    int savedColor = -1;
    /**
     * Mirrors which panel is visible; the position click handler flips it and persists 0 for left
     * and 1 for right.
     */
    boolean leftSideShown = true;
    /**
     * Tracks the colour grid panel; SideClockColor flips it together with the panel's visibility.
     */
    boolean colorPanelHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, because requesting a feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.luko_content_sidebar_clock);

        leftLayout = findViewById(R.id.ll_left);
        rightLayout = findViewById(R.id.ll_right);
        positionLayout = findViewById(R.id.ll_pos);
        positionIcon = findViewById(R.id.iv_pos);
        dateLeft = findViewById(R.id.tv_datel);
        dateRight = findViewById(R.id.tv_dater);
        batteryTextLeft = findViewById(R.id.txt_batteryl);
        batteryTextRight = findViewById(R.id.txt_battery);
        colorLayout = findViewById(R.id.rel_color);
        batteryIconLeft = findViewById(R.id.img_batteryl);
        batteryIconRight = findViewById(R.id.img_battery);

        preferences = new AppPreferences(this);
        instance = this;
        digitalClockLeft = findViewById(R.id.DigitalClockl);
        digitalClockRight = findViewById(R.id.DigitalClockr);

        positionIcon.setBackgroundResource(R.drawable.left_move);
        // Formats today as two-digit day, short month name and four-digit year joined by commas,
        // and puts the same text on both panels.
        String date = new SimpleDateFormat("dd,MMM,yyyy").format(Calendar.getInstance().getTime());
        dateLeft.setText(date);
        dateRight.setText(date);
        colorAdapter = new FontColorAdapter(this, 3);
        GridView gridView = findViewById(R.id.gv_color);
        gridView.setAdapter(colorAdapter);
        gridView.setOnItemClickListener(new ColorClickListener(this));
        // Runs only after all clock and battery views are bound, because it dereferences them.
        applyClockStyle();
        // Stored position 0 shows the left panel; any other value shows the right one and clears
        // leftSideShown, so the first tap moves back to the left.
        if (AppPreferences.getClockPosition() == 0) {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);
            positionIcon.setBackgroundResource(R.drawable.left_move);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            leftLayout.setVisibility(View.GONE);
            positionIcon.setBackgroundResource(R.drawable.right_move);
            leftSideShown = false;
        }
        positionLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap swaps the visible panel, the arrow icon and the flag, and stores the
                // new side so the next onCreate reopens on it.
                if (leftSideShown) {
                    rightLayout.setVisibility(View.VISIBLE);
                    leftLayout.setVisibility(View.GONE);
                    positionIcon.setBackgroundResource(R.drawable.right_move);
                    leftSideShown = false;
                    AppPreferences.setClockPosition(1);
                    return;
                }
                rightLayout.setVisibility(View.GONE);
                leftLayout.setVisibility(View.VISIBLE);
                positionIcon.setBackgroundResource(R.drawable.left_move);
                AppPreferences.setClockPosition(0);
                leftSideShown = true;
            }
        });
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current value at registration
        // and both labels fill in at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Read after applyClockStyle and before any colour pick, so it holds the colour the screen
        // opened with.
        savedColor = AppPreferences.getClockColor();
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows the raw level without dividing by EXTRA_SCALE, so level 57 reads "57%"; a
            // missing extra reads "0%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryTextLeft.setText(String.valueOf(level) + "%");
            batteryTextRight.setText(String.valueOf(level) + "%");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(batteryReceiver);
    }

    /**
     * Re-reads colour and font from AppPreferences on each call and applies them to both clocks
     * and both battery icons; SRC_ATOP keeps each icon's shape and fills it with the clock colour.
     * Fresh ClockSettings and FontHelper objects are created each time, while the typeface comes
     * from the static FontHelper.getTypeface.
     */
    public final void applyClockStyle() {
        this.clockSettings = new ClockSettings();
        this.fontHelper = new FontHelper();
        this.digitalClockRight.setTextColor(AppPreferences.getClockColor());
        this.digitalClockLeft.setTextColor(AppPreferences.getClockColor());
        this.digitalClockLeft.setTypeface(FontHelper.getTypeface(this, AppPreferences.getClockFont()));
        this.digitalClockRight.setTypeface(FontHelper.getTypeface(this, AppPreferences.getClockFont()));
        this.batteryIconLeft.setColorFilter(new PorterDuffColorFilter(AppPreferences.getClockColor(), PorterDuff.Mode.SRC_ATOP));
        this.batteryIconRight.setColorFilter(new PorterDuffColorFilter(AppPreferences.getClockColor(), PorterDuff.Mode.SRC_ATOP));
    }

    public static Luko_SidebarClockActivity getInstance() {
        return instance;
    }

    /**
     * Keeps whatever colour is now stored and marks the sidebar clock as saved before closing.
     */
    public void SideClockApply(View view) {
        AppPreferences.saveSidebarClock(true);
        finish();
    }

    /**
     * Writes back the colour captured in onCreate, dropping any pick made on this screen;
     * onBackPressed does the same, so leaving by Back keeps no unapplied colour either.
     */
    public void SideClockCanecl(View view) {
        AppPreferences.restoreClockColor(savedColor);
        finish();
    }

    @Override
    public void onBackPressed() {
        AppPreferences.restoreClockColor(savedColor);
        finish();
    }

    /**
     * The first call shows the colour grid, the next hides it, and so on.
     */
    public void SideClockColor(View view) {
        if (colorPanelHidden) {
            colorLayout.setVisibility(View.VISIBLE);
            colorPanelHidden = false;
        } else {
            colorLayout.setVisibility(View.GONE);
            colorPanelHidden = true;
        }
    }
}
