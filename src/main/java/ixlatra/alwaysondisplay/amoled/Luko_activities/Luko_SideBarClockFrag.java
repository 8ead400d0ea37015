/*
 * Builds the sidebar clock view from stored settings, keeps its battery level current and sends
 * every touch to a gesture detector. onCreateView binds AppPreferences before any static read,
 * then styles the clock, date and battery views, registers the battery receiver and installs the
 * touch listener. onDestroyView unregisters the receiver, so the receiver lives exactly as long as
 * the view.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_classes.Luko_CustomDigitalClock;
import ixlatra.alwaysondisplay.amoled.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;
import unnamed.FontHelper;
import unnamed.OverlayGestureListener;

/**
 * Lock-screen content when the sidebar clock is chosen: clock, date and battery on the stored side
 * (0 left, 1 right), in the stored colour, font and text size. Taps and low battery close it as
 * they close Luko_OverlayFragment.
 */
public class Luko_SideBarClockFrag extends Fragment {

    Luko_CustomDigitalClock clock;
    TextView dateText, batteryText;
    ImageView batteryIcon;
    GestureDetector gestureDetector;

    public static Luko_SideBarClockFrag newInstance() {
        return new Luko_SideBarClockFrag();
    }

    /**
     * Writes the percent text on each battery change, and a missing level reads as 0. With the
     * low-battery option on, a level of 29 or less clears the overlay flag and closes the hosting
     * activity, while 30 keeps it open.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryText.setText(level + "%");
            if (AppPreferences.isLowBatteryExitEnabled() && level < 30) {
                AppPreferences.setOverlayActive(false);
                getActivity().finish();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.luko_fragment_sidebar,
                container, false);
        // Binds the static preferences store to this context; every AppPreferences read below
        // depends on it, so it must come first.
        new AppPreferences(getActivity());

        clock = (Luko_CustomDigitalClock) layout.findViewById(R.id.DigitalClockl);
        dateText = (TextView) layout.findViewById(R.id.tv_datel);
        batteryText = (TextView) layout.findViewById(R.id.txt_batteryl);
        batteryIcon = (ImageView) layout.findViewById(R.id.img_batteryl);

        // Any stored position other than 1, the default 0 included, puts the content on the left.
        int side = AppPreferences.getClockPosition() == 1 ? Gravity.RIGHT : Gravity.LEFT;
        layout.setGravity(side | Gravity.CENTER_VERTICAL);

        int color = AppPreferences.getClockColor();
        Typeface typeface = FontHelper.getTypeface(getActivity(), AppPreferences.getClockFont());
        // The clock is a TextView too, so one loop gives it, the date and the battery text the
        // same colour and font.
        for (TextView text : new TextView[]{clock, dateText, batteryText}) {
            text.setTextColor(color);
            text.setTypeface(typeface);
        }
        // SRC_ATOP keeps the icon's shape and paints its visible pixels in the clock colour.
        batteryIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // The stored size row indexes the renderer's size table directly, with no range check
        // here.
        clock.setTextSize(ClockRenderer.FONT_SIZES[AppPreferences.getFontSize()]);

        // Same date form as the sidebar screen's preview.
        dateText.setText(new SimpleDateFormat("dd,MMM,yyyy").format(new Date()));

        // The sticky battery broadcast fills the level at once; unregistered in onDestroyView.
        getActivity().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        gestureDetector = new GestureDetector(getActivity(), new OverlayGestureListener(getActivity()));
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true claims the touch from its first event, so the later events of the
                // same gesture also reach the detector.
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });

        return layout;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; without it the receiver would stay
        // registered and keep writing to views that are gone.
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroyView();
    }
}
