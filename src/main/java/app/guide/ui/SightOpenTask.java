package app.guide.ui;

import android.app.Activity;

import app.guide.city.core.domain.listeners.OpenSightCallback;
import app.model.Venue;

import com.fendenia.guide.lviv.activities.MainActivity;
import com.fendenia.guide.lviv.activities.SightActivity;

public class SightOpenTask extends c.b.b.b.a.b_2 {
    public final MainActivity activity;
    public final OpenSightCallback sight;

    public SightOpenTask(MainActivity activity, OpenSightCallback sight) {
        this.activity = activity;
        this.sight = sight;
    }

    @Override
    public void a() {
        // Ad-closed handling runs before the sight screen is started.
        MainActivity.handleAdClosed(activity);
        // The callback must be a MainActivity.OpenSightHandler and its sight a Venue, or these
        // casts throw.
        MainActivity.OpenSightHandler handler = (MainActivity.OpenSightHandler) sight;
        Activity host = handler.this$0;
        host.startActivity(SightActivity.createIntent(host, (Venue) handler.val$sight));
    }
}
