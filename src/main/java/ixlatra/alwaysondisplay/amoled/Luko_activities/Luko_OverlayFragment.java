/*
 * Builds the overlay screen: clock, date, battery, memo, music buttons and a notification list,
 * all set up from AppPreferences when the view is created. onCreateView wires the views and starts
 * a clock refresh thread for clock types 0 and 1. It also registers a notification receiver and a
 * battery receiver, and starts a notification load when the listener service is running. onDestroy
 * stops the thread and unregisters both receivers. Battery broadcasts also store the level and may
 * end the host activity when the level is low.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;
import ixlatra.alwaysondisplay.amoled.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppPreferences;
import unnamed.ClockRenderer;
import unnamed.FontHelper;
import unnamed.NotificationAdapter;
import unnamed.NotificationItem;
import unnamed.OverlayGestureListener;

public class Luko_OverlayFragment extends Fragment {

    LinearLayout clockLayout;
    public LinearLayout musicLayout;
    ImageView selectIcon, digitalBackImage;
    TextView batteryText, selectDataText, dateText, memoText, selectTitleText;
    public ListView notificationList;
    RelativeLayout batteryLayout;
    Button forwardButton, previousButton, playButton;
    GestureDetector gestureDetector;
    public RelativeLayout notiDataLayout;
    ClockRenderer clockManager;
    AppPreferences settings;
    FontHelper fontHelper;
    public TextView musicText;
    public ArrayList<NotificationItem> appList;
    public NotificationAdapter appAdapter;
    /**
     * Set on every onCreateView; this class does not reset it.
     */
    public static Luko_OverlayFragment instance;
    /**
     * Written only by the play button on the pre-API-20 path. The icon itself follows
     * AudioManager.isMusicActive.
     */
    boolean musicPlaying = true;
    /**
     * The field is volatile so the refresh thread sees onDestroy's write on its next loop check.
     */
    volatile boolean timerRunning = true;

    public static Luko_OverlayFragment newInstance() {
        return new Luko_OverlayFragment();
    }

    public static Luko_OverlayFragment getInstance() {
        return instance;
    }

    /**
     * Simulates a full press: an ACTION_DOWN then an ACTION_UP key event, each sent in its own
     * ACTION_MEDIA_BUTTON ordered broadcast with no required permission.
     */
    static void sendMediaKey(Activity activity, int keyCode) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        activity.sendOrderedBroadcast(intent,null);

        keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
        intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
        activity.sendOrderedBroadcast(intent,null);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.luko_fragment_overlay, container, false);

        instance = this;

        clockManager = new ClockRenderer();
        Log.i("iamind"," Oveerlay fragment");
        fontHelper = new FontHelper();
        // The detector is fed by the root view's touch listener further down.
        gestureDetector = new GestureDetector(getActivity(), new OverlayGestureListener(getActivity()));


        clockLayout = (LinearLayout) layout.findViewById(R.id.linear_clock);

        batteryLayout = (RelativeLayout) layout.findViewById(R.id.rel_batteryo);

        // Notification list field initialisation

        selectIcon = (ImageView) layout.findViewById(R.id.img_select_icon);
        selectTitleText = (TextView) layout.findViewById(R.id.txt_select_title);
        selectDataText = (TextView) layout.findViewById(R.id.txt_select_data);
        dateText = (TextView) layout.findViewById(R.id.tv_date);

        notiDataLayout = (RelativeLayout) layout.findViewById(R.id.relative_notidata);

        notificationList = (ListView) layout.findViewById(R.id.grv_noti);

        //finishing initialisation of noti list field

        batteryText = (TextView) layout.findViewById(R.id.txt_battery);

        settings = new AppPreferences(getActivity());

        // The clock is drawn by type first, because the refresh loop below calls updateTime on
        // clockManager.defaultClock or alternateClock.
        clockManager.showClock(unnamed.AppPreferences.getClockType(), clockLayout, getActivity());

        memoText = (TextView) layout.findViewById(R.id.txt_memo);

        forwardButton = (Button) layout.findViewById(R.id.btn_farward);
        previousButton = (Button) layout.findViewById(R.id.btn_previous);
        playButton = (Button) layout.findViewById(R.id.btn_play);
        musicText = (TextView) layout.findViewById(R.id.tv_music);
        musicLayout = (LinearLayout) layout.findViewById(R.id.ll_music);

        digitalBackImage = (ImageView) layout.findViewById(R.id.iv_digi_back);

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next acts only while audio is active. Below API 20 (KITKAT_WATCH) it sends a
                // command broadcast to the music service action; otherwise it sends a simulated
                // media key.
                AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                boolean isMusicPlaying = am.isMusicActive();
                if (isMusicPlaying) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent i = new Intent("com.android.music.musicservicecommand");
                        i.putExtra("command", "next");
                        getActivity().sendBroadcast(i);
                    } else {
                        Luko_OverlayFragment.sendMediaKey(getActivity(),KeyEvent.KEYCODE_MEDIA_NEXT);
                    }
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as next, with the previous command or key.
                AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                boolean isMusicPlaying = am.isMusicActive();
                if (isMusicPlaying) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent i = new Intent("com.android.music.musicservicecommand");
                        i.putExtra("command", "previous");
                        getActivity().sendBroadcast(i);
                    } else {
                        Luko_OverlayFragment.sendMediaKey(getActivity(),KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                    }
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                boolean isMusicPlaying = am.isMusicActive();
                // Toggles on the current audio state. If audio plays, it sends pause and shows the
                // play icon; otherwise it sends play and shows the pause icon. The icon changes at
                // once, without waiting for the player.
                if (isMusicPlaying) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent i = new Intent("com.android.music.musicservicecommand");
                        i.putExtra("command", "pause");
                        musicPlaying = false;
                        getActivity().sendBroadcast(i);
                    } else {
                        Luko_OverlayFragment.sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PAUSE);
                    }
                    playButton.setBackgroundResource(R.drawable.ic_play);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        Intent i = new Intent("com.android.music.musicservicecommand");
                        i.putExtra("command", "play");
                        musicPlaying = true;
                        getActivity().sendBroadcast(i);
                    } else {
                        Luko_OverlayFragment.sendMediaKey(getActivity(), KeyEvent.KEYCODE_MEDIA_PLAY);
                    }
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                }
            }
        });

        memoText.setTypeface(FontHelper.getTypeface(getActivity(), unnamed.AppPreferences.getFontType()));
        batteryText.setTypeface(FontHelper.getTypeface(getActivity(), unnamed.AppPreferences.getFontType()));
        memoText.setTextColor(unnamed.AppPreferences.getTextColor());
        batteryText.setTextColor(unnamed.AppPreferences.getTextColor());
        // Only clock types 0 and 1 get a refresh loop. It updates the clock on the UI thread every
        // 10 s until onDestroy clears timerRunning or the fragment has no activity.
        if (unnamed.AppPreferences.getClockType() == 1 || unnamed.AppPreferences.getClockType() == 0) {
            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The activity is read once a round, so a detach in between cannot null it.
                    Activity activity;
                    while (timerRunning && (activity = getActivity()) != null) {
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The clock type is read again on every tick: type 0 updates
                                    // the default clock and type 1 the alternate one.
                                    if (unnamed.AppPreferences.getClockType() == 0) {
                                        clockManager.defaultClock.updateTime();
                                    } else {
                                        clockManager.alternateClock.updateTime();
                                    }
                                    Log.i("iamino", " Timer call");
                                }
                            });
                            // The sleep comes after posting, so the first update runs at once and
                            // later ones follow 10 s apart. An interrupt is printed and the loop
                            // goes on.
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            timer.start();
        }
        if (unnamed.AppPreferences.isMemoEnabled()) {
            memoText.setText(unnamed.AppPreferences.getMemoText());
            // The size is capped at 70: a stored 85 is drawn at 70, while 40 is drawn at 40.
            if (unnamed.AppPreferences.getMemoSize() >= 70){
                memoText.setTextSize(70);
            } else {
                memoText.setTextSize(unnamed.AppPreferences.getMemoSize());
            }
        } else {
            // With the memo off, the view is blanked rather than hidden, so it keeps its place in
            // the layout.
            memoText.setText("");
        }
        // For clock type 0 this is overridden later, where the battery layout is hidden whatever
        // the preference says.
        if (unnamed.AppPreferences.isBatteryShown()) {
            batteryLayout.setVisibility(View.VISIBLE);
        } else {
            batteryLayout.setVisibility(View.GONE);
        }

        // Only clock type 3 shows the digital background image.
        if (unnamed.AppPreferences.getClockType() == 3) {

            digitalBackImage.setVisibility(View.VISIBLE);

        } else {
            digitalBackImage.setVisibility(View.GONE);
        }

        // Both receivers are unregistered in onDestroy. ACTION_BATTERY_CHANGED is sticky, so
        // batteryReceiver gets the current level right after registration.
        getActivity().registerReceiver(notiReceiver, new IntentFilter("com.noti.NOTIFICATION_LISTENER_SERVICE"));
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Any failure in this block, such as a missing date_font.otf asset, is logged and skips
        // the remaining steps, including the clock-0 hiding and the play icon.
        try {
            // Calculate Date
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
            String monthday = sdf.format(Calendar.getInstance().getTime());

            // Calculate Day
            SimpleDateFormat sdf1 = new SimpleDateFormat("EE");
            String day = sdf1.format(new Date());

            // The text is the short weekday, a comma with no space, then the two-digit day and
            // full month name, in the default locale.
            dateText.setText( day + "," + monthday );
            dateText.setTypeface(Typeface.createFromAsset(getActivity().getAssets() , "date_font.otf"));

            // Clock type 0 hides both the battery and the date, whatever the battery preference
            // says.
            if (unnamed.AppPreferences.getClockType() == 0){
                batteryLayout.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
            } else {
                dateText.setVisibility(View.VISIBLE);
            }

            AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            boolean isMusicPlaying = am.isMusicActive();
            if(isMusicPlaying) {
                playButton.setBackgroundResource(R.drawable.ic_pause);
            }
            else {
                playButton.setBackgroundResource(R.drawable.ic_play);
            }
        } catch (Exception r){
            Log.i("iamind"," play_music exception = r = "+r);
        }

        // Returning true keeps the rest of each gesture coming after ACTION_DOWN; every event goes
        // to the gesture detector.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);

                return true;
            }
        });

        try{
            // A load starts only when the listener service is among the running services and at
            // least one of the two notification preferences is on. Failures are printed and the
            // view is still returned.
            if (isNotiServiceRunning()) {
                if (AppPreferences.isNotificationEnabled() || AppPreferences.isNotificationIconEnabled()) {
                    new Luko_GetNotiService.NotificationLoadTask().execute();
                }
            }
        } catch (Exception r){
            r.printStackTrace();
        }
        return layout;
    }

    /**
     * On each broadcast, a reload is scheduled 1 s later and runs only if the service has no load in
     * flight. The Handler binds to the thread onReceive runs on, normally the main thread.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        if (Luko_GetNotiService.notificationsReady) {
                            new Luko_GetNotiService.NotificationLoadTask().execute();
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
            }, 1000);
        }
    };

    /**
     * A missing level extra reads as 0. With low-battery exit on, a level of 29 clears the overlay
     * flag and finishes the host activity, while 30 keeps it. The level is stored in either case.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryText.setText(String.valueOf(level) + "%");
            unnamed.AppPreferences.setBatteryLevel(level);
            if (unnamed.AppPreferences.isLowBatteryExitEnabled() && level < 30) {
                unnamed.AppPreferences.setOverlayActive(false);
                getActivity().finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clearing the flag ends the refresh loop at its next check, up to 10 s later, since the
        // sleeping thread is not interrupted.
        timerRunning = false;
        getActivity().unregisterReceiver(notiReceiver);
        getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    private boolean isNotiServiceRunning() {
        Log.i("iaminu", "isNLServiceRunning Off");
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Luko_GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
