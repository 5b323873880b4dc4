package app.guide.city.core.launch;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.fendenia.guide.lviv.activities.LaunchActivity;

/**
 * The answer to LaunchActivity's consent-info update: an unknown consent asks with the consent
 * form, a known one goes straight on to the version check. A failed update (e.g. offline) also
 * goes on, since the version check handles the offline case itself.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {

    public final LaunchActivity activity;

    public ConsentUpdateListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        if (consentStatus == ConsentStatus.UNKNOWN) {
            LaunchActivity.requestConsent(activity);
        } else {
            LaunchActivity.checkVersionsAndProceed(activity);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        LaunchActivity.checkVersionsAndProceed(activity);
    }
}
