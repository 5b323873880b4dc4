/*
 * On a click on any view, asks the sight activity to start navigation to the sight held by its
 * view model.
 */
package app.guide.ui;

import android.view.View;

import com.fendenia.guide.lviv.activities.SightActivity;

public class SightNavigateClickListener implements View.OnClickListener {
    public final SightActivity activity;

    public SightNavigateClickListener(SightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateTo(activity, activity.viewModel.sight);
    }
}
