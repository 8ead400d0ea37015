/*
 * Keeps a screen on/off receiver alive and, when the screen turns off, decides whether to open
 * Luko_OnLockActivity. onStartCommand registers that receiver once through ReceiverRegisterTask;
 * the task and onDestroy synchronize on the service, so the receiver is never registered after
 * destruction. On screen off the receiver checks the battery level, the disable and suspend flags
 * and the device's secure lock, waits for the system lock timeout when needed, then calls
 * lockIfNeeded, which filters by lock mode before launchLockScreen starts the activity half a
 * second later. screenOn, set when the screen comes on, cancels a pending lock.
 */
package ixlatra.alwaysondisplay.amoled.Luko_services;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;

import unnamed.AppPreferences;
import unnamed.PermissionHelper;

public class Luko_OverlayService extends Service {

    /**
     * Cleared on each screen off and set on screen on; the lock checks read it so a lock is
     * dropped if the screen came back first.
     */
    boolean screenOn = false;
    // The screen receiver is registered on the first start only, and not at all once destroyed.
    boolean registerStarted, destroyed;
    AppPreferences preferences;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        preferences = new AppPreferences(this);
        if (!registerStarted) {
            registerStarted = true;
            new ReceiverRegisterTask().execute();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized void onDestroy() {
        destroyed = true;
        try {
            if (this.screenReceiver != null) {
                unregisterReceiver(this.screenReceiver);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            // Created on the receiving thread, which is the main thread for a receiver registered
            // without a handler, so delayed runs land there too.
            final Handler handler = new Handler();
            boolean secure = true;
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // Registering a null receiver for the sticky battery action returns the current
                // battery intent without subscribing.
                final Intent batteryStatus = Luko_OverlayService.this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Defaults to 50, so with the percent option off or the extras missing the 30
                // check always passes; with it on, level 25 of scale 100 gives 25 and no lock
                // screen opens.
                float batteryPercent = 50.0f;
                if (level != -1 && scale != -1 && AppPreferences.isBatteryPercentEnabled()) {
                    batteryPercent = ((float) level / scale) * 100.0f;
                }
                if (batteryPercent > 30.f) {
                    if (!AppPreferences.isLockDisabled() && !AppPreferences.isSuspended()) {
                        screenOn = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From M the keyguard reports whether the device has a PIN, pattern or
                            // password; before M the device counts as not secure only when it
                            // lacks both overlay permission and a secure keyguard.
                            secure = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceSecure();
                        } else if (!PermissionHelper.hasOverlayPermission(context) && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure()) {
                            secure = false;
                        }
                        // On a secure device with keyguard lock enabled, the launch waits for the
                        // system's lock-after timeout unless the keyguard is already restricting
                        // input.
                        if (secure && AppPreferences.isKeyguardLock()) {
                            boolean inKeyguardRestrictedInputMode = ((KeyguardManager) Luko_OverlayService.this.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                            long lockTimeout = 500;
                            try {
                                // The setting's value becomes the postDelayed delay in
                                // milliseconds; a missing setting gives 0, and only an exception
                                // keeps 500.
                                lockTimeout = Settings.Secure.getInt(context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long lockDelay = lockTimeout;
                            if (!inKeyguardRestrictedInputMode) {
                                // Runs after the delay and gives up if the screen came on in the
                                // meantime.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public final void run() {
                                        if (!Luko_OverlayService.this.screenOn) {
                                            Luko_OverlayService.this.lockIfNeeded(context);
                                        }
                                    }
                                }, lockDelay);
                            } else if (!Luko_OverlayService.this.screenOn) {
                                Luko_OverlayService.this.lockIfNeeded(context);
                            }
                        } else if (!Luko_OverlayService.this.screenOn) {
                            Luko_OverlayService.this.lockIfNeeded(context);
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Luko_OverlayService.this.screenOn = true;
            }
        }
    };

    /**
     * Waits 500 ms, then marks the lock as launched and starts the lock activity in a new task,
     * clearing any copy above it and keeping it out of recents; NEW_TASK is required because the
     * context is not an activity.
     */
    private void launchLockScreen(final Context context) {
        new Handler().postDelayed(new Runnable() {

            @Override
            @SuppressLint({"WrongConstant"})
            public final void run() {
                AppPreferences.setLockLaunched(true);
                Intent intent = new Intent(context, Luko_OnLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }, 500);
    }

    /**
     * Mode 1 always launches; mode 2 launches only when isDefaultLock is true; every other mode
     * launches only when it is false.
     */
    public final void lockIfNeeded(Context context) {
        if (AppPreferences.getLockMode() == 1) {
            launchLockScreen(context);
        } else if (AppPreferences.getLockMode() == 2) {
            if (AppPreferences.isDefaultLock()) {
                launchLockScreen(context);
            }
        } else if (!AppPreferences.isDefaultLock()) {
            launchLockScreen(context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers the screen receiver off the main thread; the destroyed check inside the lock skips
     * registration when onDestroy has already run.
     */
    final class ReceiverRegisterTask extends AsyncTask {
        private ReceiverRegisterTask() {
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction("exampledev.lockoverlay.action.DEBUG");
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            synchronized (Luko_OverlayService.this) {
                if (!Luko_OverlayService.this.destroyed) {
                    Luko_OverlayService.this.registerReceiver(Luko_OverlayService.this.screenReceiver, intentFilter);
                }
            }
            return null;
        }
    }
}
