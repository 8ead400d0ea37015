/*
 * Starts the overlay service on a received broadcast when auto-start is enabled, constructing
 * AppPreferences before reading its static getter.
 */
package ixlatra.alwaysondisplay.amoled.Luko_services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppPreferences;

public class Luko_RebootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new AppPreferences(context);
        if (AppPreferences.isAutoStartEnabled()) {
            context.startService(new Intent(context, Luko_OverlayService.class));
        }
    }
}
