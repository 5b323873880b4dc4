/*
 * Ad listener that, once the shown ad is closed, asks the main activity to request the next ad and
 * then runs the callback that opens the sight.
 */
package app.guide.ui;

import android.app.Activity;

import app.presentation.callbacks.SightOpenCallback;
import app.model.Venue;

import com.fendenia.guide.lviv.activities.MainActivity;
import com.fendenia.guide.lviv.activities.SightActivity;
import com.google.android.gms.ads.AdListener;

public class SightOpenTask extends AdListener {
    public final MainActivity activity;
    public final SightOpenCallback sightOpenCallback;

    public SightOpenTask(MainActivity activity, SightOpenCallback sightOpenCallback) {
        this.activity = activity;
        this.sightOpenCallback = sightOpenCallback;
    }

    @Override
    public void onAdClosed() {
        activity.requestAd();
        // Called only from onAdClosed, so the sight opens only after the ad is dismissed.
        sightOpenCallback.openSight();
    }
}
