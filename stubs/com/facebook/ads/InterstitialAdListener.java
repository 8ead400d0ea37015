/*
 * Stand-in for the ad service's interstitial listener: onAdLoaded when the ad has loaded, onError
 * when loading failed, onInterstitialDismissed when the shown ad is closed.
 */
package com.facebook.ads;

/**
 * Declares all six callbacks directly, where the library's interface gets onError, onAdLoaded,
 * onAdClicked and onLoggingImpression from AdListener.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
