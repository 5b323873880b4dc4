package com.google.ads.consent;

/**
 * Stand-in for the ads consent SDK's ConsentInfoUpdateListener (not the real SDK): the answer of
 * ConsentInformation.requestConsentInfoUpdate.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
