package app.guide.ui;

import android.view.View;

import com.fendenia.guide.lviv.activities.SightActivity;

public class SightActionClickListener implements View.OnClickListener {
    public final SightActivity activity;

    public SightActionClickListener(SightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Always opens the current sight's excursion link, whichever view was clicked.
        activity.openExcursionLink(activity.viewModel.sight.orderExcursion);
    }
}
