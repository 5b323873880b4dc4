package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ads consent SDK's ConsentInformation (not the real SDK: no consent server is
 * reached here). The consent status lives in this process only and starts UNKNOWN, so the first
 * start asks with the consent form; the stand-in form's close sets the user's choice here.
 * A test may steer the answer: set {@link #consentStatus}, or {@link #failureReason} to make
 * the update fail.
 */
public class ConsentInformation {

    /** The status requestConsentInfoUpdate answers. */
    public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    /** When not null, requestConsentInfoUpdate fails with this reason. */
    public static String failureReason = null;

    private ConsentInformation() {
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    /**
     * Answers at once, on the caller's thread.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (failureReason != null) {
            listener.onFailedToUpdateConsentInfo(failureReason);
        } else {
            listener.onConsentInfoUpdated(consentStatus);
        }
    }
}
