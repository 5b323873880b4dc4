package com.google.ads.consent;

/**
 * Stand-in for the ads consent SDK's ConsentFormListener (not the real SDK): what the stand-in
 * ConsentForm reports. Each does nothing unless the app overrides it.
 */
public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
