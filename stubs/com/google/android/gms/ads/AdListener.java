package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not the real SDK): the ad events the stand-in
 * InterstitialAd reports. Each does nothing unless the app overrides it.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
