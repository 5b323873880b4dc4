package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (not the real SDK): the ad event the stand-in
 * InterstitialAd reports; it does nothing unless the app overrides it.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
