/*
 * Stand-in for the ad service's interstitial ad. No ad network is in this build, so every load
 * fails: the listener gets a(a) on the main looper, and showing does nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private g listener;

    public e(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener that hears how loading and showing went. */
    public void a(g listener) {
        this.listener = listener;
    }

    /** Loads the ad: posts a failure, as there is no network to load it from. */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(new a("No ad network in this build (placement " + placementId + ")"));
                }
            }
        });
    }

    /** Shows the loaded ad; none is ever loaded, so nothing is shown. */
    public void b() {
    }
}
