/*
 * Opens the same full-screen dialog used for eateries when a sleep-list item is clicked, using the
 * SleepFragment's child fragment manager. The clicked object must be a MenuItem2, or the cast
 * throws.
 */
package app.ui.viewmodel;

import com.fendenia.guide.lviv.fragments.SleepFragment;
import com.fendenia.guide.lviv.views.dialogs.EatFullScreenDialog;

import app.model.MenuItem2;
import app.presentation.callbacks.ClickListener;

public class SleepItemClickListener implements ClickListener {
    public final SleepFragment fragment;

    public SleepItemClickListener(SleepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object object) {
        MenuItem2 item = (MenuItem2) object;
        EatFullScreenDialog.newInstance(fragment.getChildFragmentManager(), item);
    }
}
