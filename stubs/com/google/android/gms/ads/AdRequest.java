package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (not the real SDK: no ad service is reached here).
 * A request carries nothing; the stand-in views and interstitials only take it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
