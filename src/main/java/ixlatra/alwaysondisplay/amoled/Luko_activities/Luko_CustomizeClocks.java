/*
 * Shows a settings screen of on/off toggles, each of which flips a flag in AppPreferences and
 * swaps its button background between toggle_on and toggle_off so the drawable mirrors the stored
 * flag. The notification and music toggles work only while Luko_GetNotiService is found running;
 * otherwise a tap opens the system notification listener settings, and onResume finishes turning
 * notifications on once the service appears. Two panels expand in place: a brightness panel that
 * writes the system brightness and saves a percentage, and a charge panel that picks a mode of 1,
 * 2 or 3. Each panel tracks its open state in a boolean field, so the arrow button and the
 * container tap both toggle it consistently.
 */
package ixlatra.alwaysondisplay.amoled.Luko_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import ixlatra.alwaysondisplay.amoled.Luko_services.Luko_GetNotiService;
import ixlatra.alwaysondisplay.amoled.R;

import unnamed.AppPreferences;

public class Luko_CustomizeClocks extends Activity {

    /**
     * Toggle buttons hold no state of their own; their background drawable is the only visible
     * sign of the matching AppPreferences flag.
     */
    Button brightnessButton, chargeOptButton, musicControlButton;
    Button notiButton, singleTapButton, doubleTapButton;
    Button filingButton, batteryButton, batteryModButton;
    
    Button lockedButton;
    /**
     * Open state of the brightness panel; every path that shows or hides rel_brightness must
     * update it, or the next tap will invert the wrong way.
     */
    boolean brightnessPanelOpen = false;
    boolean chargePanelOpen = false;
    RelativeLayout brightnessLayout, chargeLayout,brightnessContainer,
            chargeContainer;

    AppPreferences prefs;
    SeekBar brightnessSeekBar;
    TextView brightnessText;
    boolean awaitingNotiPermission = false; // true when the user was sent to the listener settings → notifications get enabled on return

    /**
     * Working charge selection while the charge panel is open; it is reloaded from AppPreferences
     * on each opening and only stored when OK is tapped.
     */
    int chargeMode = 1;
    private ContentResolver contentResolver;
    private Window settingsWindow;
    /**
     * Raw brightness on the system 0–255 scale, shared between the seek bar listener and the value
     * written to Settings.System.
     */
    private int screenBrightness;
    /**
     * Percentage shown next to the seek bar and saved on OK; 50 is shown only until the real
     * system brightness has been read.
     */
    int brightnessPercent = 50;



    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // requestWindowFeature has to run before setContentView, otherwise Android throws when the
        // feature is requested after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.luko_activity_customize_clocks);

        notiButton = (Button) findViewById(R.id.btn_noti);
        singleTapButton = (Button) findViewById(R.id.btn_single_tap);
        doubleTapButton = (Button) findViewById(R.id.btn_double_tap);
        filingButton = (Button) findViewById(R.id.btn_filing);
        batteryButton = (Button) findViewById(R.id.btn_battery);
        musicControlButton = (Button) findViewById(R.id.btn_music_controll);
        batteryModButton = (Button) findViewById(R.id.btn_batterymod);
        lockedButton = (Button) findViewById(R.id.btn_locked);
        brightnessButton = (Button) findViewById(R.id.btn_brightness);
        chargeOptButton = (Button) findViewById(R.id.btn_charg_opt);
        chargeLayout = (RelativeLayout) findViewById(R.id.rel_charg_opt);
        chargeContainer = (RelativeLayout) findViewById(R.id.rel_charg_cont);
        brightnessContainer = (RelativeLayout) findViewById(R.id.rel_bright_cont);
        brightnessLayout = (RelativeLayout) findViewById(R.id.rel_brightness);

        // The instance is created before any static AppPreferences accessor below is called.
        prefs = new AppPreferences(this);

        // When the listener service is not running, both service-dependent flags are forced to
        // false in storage as well as on screen, so a stored "on" never outlives the service.
        if (isNotiServiceRunning()) {
            if (AppPreferences.isNotiEnabled())
                notiButton.setBackgroundResource(R.drawable.toggle_on);
            else
                notiButton.setBackgroundResource(R.drawable.toggle_off);
            if (AppPreferences.isMusicControlEnabled())
                musicControlButton.setBackgroundResource(R.drawable.toggle_on);
            else
                musicControlButton.setBackgroundResource(R.drawable.toggle_off);
        } else {
            notiButton.setBackgroundResource(R.drawable.toggle_off);
            AppPreferences.setNotiEnabled(false);
            musicControlButton.setBackgroundResource(R.drawable.toggle_off);
            AppPreferences.setMusicControlEnabled(false);
        }

        // The remaining toggles do not depend on the service and simply reflect their stored flag.
        if (AppPreferences.isSingleTapEnabled())
            singleTapButton.setBackgroundResource(R.drawable.toggle_on);
        else
            singleTapButton.setBackgroundResource(R.drawable.toggle_off);

        if (AppPreferences.isDoubleTapEnabled())
            doubleTapButton.setBackgroundResource(R.drawable.toggle_on);
        else
            doubleTapButton.setBackgroundResource(R.drawable.toggle_off);

        if (AppPreferences.isFilingEnabled())
            filingButton.setBackgroundResource(R.drawable.toggle_on);
        else
            filingButton.setBackgroundResource(R.drawable.toggle_off);

        if (AppPreferences.isBatteryEnabled())
            batteryButton.setBackgroundResource(R.drawable.toggle_on);
        else
            batteryButton.setBackgroundResource(R.drawable.toggle_off);

        if (AppPreferences.isBatteryModEnabled())
            batteryModButton.setBackgroundResource(R.drawable.toggle_on);
        else
            batteryModButton.setBackgroundResource(R.drawable.toggle_off);

     

        if (AppPreferences.isLockedEnabled())
            lockedButton.setBackgroundResource(R.drawable.toggle_on);
        else
            lockedButton.setBackgroundResource(R.drawable.toggle_off);


        // Without a running service the tap does not change the flag; it sends the user to grant
        // listener access and leaves onResume to switch notifications on afterwards.
        notiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotiServiceRunning()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    awaitingNotiPermission = true; // will auto-enable when user returns
                } else {
                    if (AppPreferences.isNotiEnabled()) {
                        AppPreferences.setNotiEnabled(false);
                        notiButton.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        AppPreferences.setNotiEnabled(true);
                        notiButton.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });

        // The container row and the arrow button share one handler, so tapping either flips the
        // same panel state.
        brightnessContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBrightnessPanel();
            }
        });

        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBrightnessPanel();    
            }
        });

        // Same pairing as the brightness panel: row and arrow both call toggleChargePanel.
        chargeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               toggleChargePanel();
            }
        });

        chargeOptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               toggleChargePanel();
            }
        });
        // Each plain toggle reads the stored flag, writes its opposite and sets the drawable to
        // match; e.g. stored true becomes false with toggle_off shown.
        singleTapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isSingleTapEnabled()) {
                    singleTapButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setSingleTapEnabled(false);

                } else {
                    singleTapButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setSingleTapEnabled(true);
                }


            }
        });


        doubleTapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isDoubleTapEnabled()) {
                    doubleTapButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setDoubleTapEnabled(false);

                } else {
                    doubleTapButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setDoubleTapEnabled(true);
                }


            }
        });


        filingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isFilingEnabled()) {
                    filingButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setFilingEnabled(false);

                } else {
                    filingButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setFilingEnabled(true);
                }


            }
        });



        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isBatteryEnabled()) {
                    batteryButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setBatteryEnabled(false);

                } else {
                    batteryButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setBatteryEnabled(true);
                }


            }
        });

        batteryModButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isBatteryModEnabled()) {
                    batteryModButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setBatteryModEnabled(false);

                } else {
                    batteryModButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setBatteryModEnabled(true);
                }


            }
        });

        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPreferences.isLockedEnabled()) {
                    lockedButton.setBackgroundResource(R.drawable.toggle_off);
                    AppPreferences.setLockedEnabled(false);

                } else {
                    lockedButton.setBackgroundResource(R.drawable.toggle_on);
                    AppPreferences.setLockedEnabled(true);
                }


            }
        });


        // Same gate as the notification toggle; the awaiting flag set here makes onResume enable
        // notifications, not music control, so music control still needs a second tap after
        // returning.
        musicControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNotiServiceRunning()) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    awaitingNotiPermission = true; // notifications get enabled when user returns
                } else {
                    if (AppPreferences.isMusicControlEnabled()) {
                        AppPreferences.setMusicControlEnabled(false);
                        musicControlButton.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        AppPreferences.setMusicControlEnabled(true);
                        musicControlButton.setBackgroundResource(R.drawable.toggle_on);
                    }
                }
            }
        });
        
    }

    /**
     * Reports whether Luko_GetNotiService is among the running services by comparing its fully
     * qualified class name with each entry the ActivityManager returns; false if none match or the
     * list is empty.
     */
    final boolean isNotiServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE as the limit asks for every running service, so the match cannot be
        // cut off by a count limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Luko_GetNotiService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens or closes the brightness panel; opening fills the controls through
     * setupBrightnessPanel, closing only hides the layout and restores the down arrow.
     */
    @SuppressLint("WrongConstant")
    public final void toggleBrightnessPanel() {
        if (brightnessPanelOpen) {
            brightnessLayout.setVisibility(View.GONE);
            brightnessButton.setBackgroundResource(R.drawable.down);
            brightnessPanelOpen = false;
        } else {
            // Before Android 6.0 writing system settings needs no runtime grant, so the panel
            // opens at once; from 6.0 on Settings.System.canWrite must be true first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                brightnessLayout.setVisibility(View.VISIBLE);
                brightnessButton.setBackgroundResource(R.drawable.up);
                brightnessPanelOpen = true;
                setupBrightnessPanel();
            } else if (Settings.System.canWrite(getApplicationContext())) {
                brightnessLayout.setVisibility(View.VISIBLE);
                brightnessButton.setBackgroundResource(R.drawable.up);
                brightnessPanelOpen = true;
                setupBrightnessPanel();
            } else {
                // The package URI opens the write-settings page for this app; brightnessPanelOpen
                // stays false, so the user taps again after granting to open the panel.
                startActivity(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                        .setData(Uri.parse("package:" + getPackageName()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Wires the seek bar, percentage text and OK/Cancel buttons each time the panel opens; setting
     * a listener again replaces the previous one, so repeated openings do not stack handlers.
     */
    private void setupBrightnessPanel() {
        Button btnOk = (Button) findViewById(R.id.btn_upd_dok);
        Button btnCancel = (Button) findViewById(R.id.btn_upd_dcancel);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekBar);
        brightnessText = (TextView) findViewById(R.id.txtPercentage);
        // Shows the last known percentage first, then replaces it below once the current system
        // value has been read.
        brightnessText.setText(brightnessPercent + " %");
        contentResolver = getContentResolver();
        settingsWindow = getWindow();
        // A 0–255 range lets the seek bar position equal the SCREEN_BRIGHTNESS value directly.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setKeyProgressIncrement(1);
        // If the setting cannot be read, screenBrightness keeps whatever it held before, which is
        // 0 on the first opening.
        try {
            screenBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightnessSeekBar.setProgress(screenBrightness);
        // Converts to a whole percentage by truncation, e.g. 128 / 255 = 0.502, times 100 gives
        // 50.2, shown as "50 %".
        brightnessPercent = (int) ((screenBrightness / (float) 255) * 100);
        brightnessText.setText(brightnessPercent + " %");
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The system setting and the window are updated only when the finger lifts, not on
                // every progress step; the value comes from screenBrightness, so the floor of 20
                // applies here too.
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
                WindowManager.LayoutParams layoutParams = settingsWindow.getAttributes();
                // The window attribute takes a 0.0–1.0 fraction and applies to this window right
                // away, e.g. 204 / 255 = 0.8.
                layoutParams.screenBrightness = screenBrightness / (float) 255;
                settingsWindow.setAttributes(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress at or below 20 is raised to 20, so the stored value never goes lower;
                // e.g. progress 5 becomes 20, shown as 20 / 255 = 7.8, i.e. "7 %".
                if (progress <= 20)
                    screenBrightness = 20;
                else
                    screenBrightness = progress;

                brightnessPercent = (int) ((screenBrightness / (float) 255) * 100);
                brightnessText.setText(brightnessPercent + " %");
            }
        });

        // Cancel only hides the panel; a brightness already written in onStopTrackingTouch stays
        // in effect and the saved percentage is left as it was.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                brightnessLayout.setVisibility(View.GONE);
                brightnessButton.setBackgroundResource(R.drawable.down);
                brightnessPanelOpen = false;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // What is saved is the percentage from the last progress change, not the raw 0–255
                // value.
                AppPreferences.saveBrightness(brightnessPercent);
                brightnessLayout.setVisibility(View.GONE);
                brightnessButton.setBackgroundResource(R.drawable.down);
                brightnessPanelOpen = false;
            }
        });
    }

    /**
     * Completes the listener-access round trip: only when the user was sent to the settings and
     * the service is now found running are notifications switched on and the flag cleared;
     * otherwise the flag stays set for a later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the user was sent to the listener settings and the service now runs, auto-enable notifications
        if (awaitingNotiPermission && isNotiServiceRunning()) {
            AppPreferences.setNotiEnabled(true);
            notiButton.setBackgroundResource(R.drawable.toggle_on);
            awaitingNotiPermission = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Opens or closes the charge panel; opening loads the stored mode, highlights its option and
     * wires the option, OK and Cancel handlers, while closing only hides the layout.
     */
    @SuppressLint("WrongConstant")
    public final void toggleChargePanel() {
        if (chargePanelOpen) {
            chargeLayout.setVisibility(View.GONE);
            chargeOptButton.setBackgroundResource(R.drawable.down);
            chargePanelOpen = false;
        } else {
            chargeLayout.setVisibility(View.VISIBLE);
            chargeOptButton.setBackgroundResource(R.drawable.up);
            chargePanelOpen = true;
            // Starting from the stored mode means OK without any option tap writes the same mode
            // back.
            chargeMode = AppPreferences.getChargeMode();
            final Button chargeButton1, chargeButton2, chargeButton3;
            Button cancelButton, okButton;
            final TextView chargeText1, chargeText2, chargeText3;
            RelativeLayout chargeOption1, chargeOption2, chargeOption3;
            chargeButton1 = (Button) findViewById(R.id.btn_charge1);
            chargeButton2 = (Button) findViewById(R.id.btn_charge2);
            chargeButton3 = (Button) findViewById(R.id.btn_charge3);
            cancelButton = (Button) findViewById(R.id.btn_charg_cancel);
            okButton = (Button) findViewById(R.id.btn_charg_ok);
            chargeText1 = (TextView) findViewById(R.id.txt_charg1);
            chargeText2 = (TextView) findViewById(R.id.txt_charg2);
            chargeText3 = (TextView) findViewById(R.id.txt_charg3);
            chargeOption1 = (RelativeLayout) findViewById(R.id.rel_charge1);
            chargeOption2 = (RelativeLayout) findViewById(R.id.rel_charge2);
            chargeOption3 = (RelativeLayout) findViewById(R.id.rel_charge3);

            // The selected option gets luko_cb_on and the linecolor text, the others luko_cb_off
            // and txtblack; a stored mode outside 1–3 matches no branch and leaves the layout's
            // own appearance.
            if (AppPreferences.getChargeMode() == 1) {
                chargeButton1.setBackgroundResource(R.drawable.luko_cb_on);
                chargeButton2.setBackgroundResource(R.drawable.luko_cb_off);
                chargeButton3.setBackgroundResource(R.drawable.luko_cb_off);
                chargeText1.setTextColor(getResources().getColor(R.color.linecolor));
                chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
            } else if (AppPreferences.getChargeMode() == 2) {
                chargeButton1.setBackgroundResource(R.drawable.luko_cb_off);
                chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText2.setTextColor(getResources().getColor(R.color.linecolor));
                chargeText3.setTextColor(getResources().getColor(R.color.txtblack));
                chargeButton2.setBackgroundResource(R.drawable.luko_cb_on);
                chargeButton3.setBackgroundResource(R.drawable.luko_cb_off);

            } else if (AppPreferences.getChargeMode() == 3) {
                chargeButton1.setBackgroundResource(R.drawable.luko_cb_off);
                chargeButton2.setBackgroundResource(R.drawable.luko_cb_off);
                chargeButton3.setBackgroundResource(R.drawable.luko_cb_on);
                chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                chargeText3.setTextColor(getResources().getColor(R.color.linecolor));
            }
            // Option taps change only chargeMode and the highlight; nothing is stored until OK.
            chargeOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeMode = 1;
                    chargeButton1.setBackgroundResource(R.drawable.luko_cb_on);
                    chargeButton2.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeButton3.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeText1.setTextColor(getResources().getColor(R.color.linecolor));
                    chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                    chargeText3.setTextColor(getResources().getColor(R.color.txtblack));

                }
            });
            chargeOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeMode = 2;
                    chargeButton1.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeButton2.setBackgroundResource(R.drawable.luko_cb_on);
                    chargeButton3.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                    chargeText2.setTextColor(getResources().getColor(R.color.linecolor ));
                    chargeText3.setTextColor(getResources().getColor(R.color.txtblack));

                }
            });
            chargeOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chargeMode = 3;
                    chargeButton1.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeButton2.setBackgroundResource(R.drawable.luko_cb_off);
                    chargeButton3.setBackgroundResource(R.drawable.luko_cb_on);
                    chargeText1.setTextColor(getResources().getColor(R.color.txtblack));
                    chargeText2.setTextColor(getResources().getColor(R.color.txtblack));
                    chargeText3.setTextColor(getResources().getColor(R.color.linecolor));

                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    // chargeMode starts at the stored mode on each opening and follows the
                    // options tapped since.
                    AppPreferences.setChargeMode(chargeMode);
                    chargeLayout.setVisibility(View.GONE);
                    chargeOptButton.setBackgroundResource(R.drawable.down);
                    chargePanelOpen = false;

                }
            });

            // Cancel drops the working selection; since the next opening reloads chargeMode from
            // storage, the abandoned choice is not carried over.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    chargeLayout.setVisibility(View.GONE);
                    chargeOptButton.setBackgroundResource(R.drawable.down);
                    chargePanelOpen = false;
                }
            });
        }
    }

    /**
     * Back simply finishes this activity; every toggle has already been written to AppPreferences
     * when it was tapped, so nothing is lost.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }
}
