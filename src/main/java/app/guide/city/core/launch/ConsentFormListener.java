package app.guide.city.core.launch;

import com.google.ads.consent.ConsentStatus;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.activities.LaunchActivity;

/**
 * Shows LaunchActivity's consent form once it is loaded; its close records the choice (consent
 * to personalized ads or not) and the start goes on. A form that cannot be loaded or shown ends
 * the start on the error path.
 */
public class ConsentFormListener extends com.google.ads.consent.ConsentFormListener {

    public final LaunchActivity activity;

    public ConsentFormListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoaded() {
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
        ((App) activity.getApplicationContext()).getSettings()
                .setGdprStatus(consentStatus == ConsentStatus.PERSONALIZED);
        LaunchActivity.checkVersionsAndProceed(activity);
    }

    @Override
    public void onConsentFormError(String reason) {
        LaunchActivity.exitWithError(activity);
    }
}
