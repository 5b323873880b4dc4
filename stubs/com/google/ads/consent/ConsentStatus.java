package com.google.ads.consent;

/**
 * Stand-in for the ads consent SDK's ConsentStatus (not the real SDK: no consent service is
 * reached here).
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
