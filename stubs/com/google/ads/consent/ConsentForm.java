package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

/**
 * Stand-in for the ads consent SDK's ConsentForm (not the real SDK: no consent page is loaded or
 * drawn). load() reports onConsentFormLoaded (or, when a test set {@link #loadFailureReason},
 * onConsentFormError); show() reports onConsentFormClosed with
 * {@link #choice}, which it also stores as the ConsentInformation status.
 */
public class ConsentForm {

    /** The choice the stand-in user makes; a test may set it. */
    public static ConsentStatus choice = ConsentStatus.NON_PERSONALIZED;
    /** When not null, load() fails with this reason. */
    public static String loadFailureReason = null;

    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        this.listener = builder.listener;
    }

    public void load() {
        if (loadFailureReason != null) {
            listener.onConsentFormError(loadFailureReason);
            return;
        }
        listener.onConsentFormLoaded();
    }

    public void show() {
        ConsentInformation.consentStatus = choice;
        listener.onConsentFormClosed(choice, false);
    }

    public static class Builder {

        private ConsentFormListener listener = new ConsentFormListener() { };

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** The stand-in offers no choices of its own; the option is taken and ignored. */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
