/*
 * Stand-in for the ad service's interstitial ad. No ad network is in this build, so every load
 * fails: the listener gets onError on the main looper, and showing does nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    /**
     * This stub drops the context, which the library's ad keeps for loading and showing.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener that hears how loading and showing went. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: posts a failure, as there is no network to load it from. */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this,
                            new AdError("No ad network in this build (placement " + placementId + ")"));
                }
            }
        });
    }

    /** Shows the loaded ad; none is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
