/*
 * Forwards every click, whatever the view, to the main activity's onDataErrorConfirmed handler.
 */
package app.guide.ui;

import android.view.View;

import com.fendenia.guide.lviv.activities.MainActivity;

public class MainButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onDataErrorConfirmed();
    }
}
