/*
 * Reacts to charger plug and unplug broadcasts by storing the charging state in AppPreferences
 * and, when lock-on-charge is set, dismissing the open Luko_OnLockActivity: on connect only in
 * lock mode 3, on disconnect only in lock mode 2. Any exception, including the one from a null
 * action, is printed and swallowed.
 */
package ixlatra.alwaysondisplay.amoled.Luko_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ixlatra.alwaysondisplay.amoled.Luko_activities.Luko_OnLockActivity;

import unnamed.AppPreferences;

public class Luko_ChargingReceiver extends BroadcastReceiver {
    AppPreferences preferences;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Constructed on every broadcast, before the static accessors below are called.
        preferences = new AppPreferences(context);

        try {
            if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                AppPreferences.setCharging(true);
                Log.i("iamnc", "cahrger connectes");
                if (AppPreferences.getLockMode() == 3) {
                    if (AppPreferences.isLockOnCharge()) {
                        // Dismisses only when a lock activity instance is registered; with none
                        // open there is nothing to do.
                        if (Luko_OnLockActivity.getInstance() != null) {
                            Luko_OnLockActivity.getInstance().dismiss();
                        }
                    }
                }
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                AppPreferences.setCharging(false);
                if (AppPreferences.getLockMode() == 2) {
                    if (AppPreferences.isLockOnCharge()) {
                        if (Luko_OnLockActivity.getInstance() != null) {
                            Luko_OnLockActivity.getInstance().dismiss();
                        }
                    }
                }
                Log.i("iamnc", "cahrger Diss connectes");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
