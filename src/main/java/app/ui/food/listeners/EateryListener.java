/*
 * Handles a click in EatEaterySubFragment by passing the clicked MenuItem2 and the fragment's
 * child fragment manager to EatFullScreenDialog.newInstance.
 */
package app.ui.food.listeners;

import app.model.MenuItem2;
import app.presentation.callbacks.ClickListener;
import com.fendenia.guide.lviv.fragments.subFragments.EatEaterySubFragment;
import com.fendenia.guide.lviv.views.dialogs.EatFullScreenDialog;

public class EateryListener implements ClickListener {
    public final EatEaterySubFragment fragment;

    public EateryListener(EatEaterySubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object o) {
        // Any clicked item that is not a MenuItem2 throws ClassCastException here.
        EatFullScreenDialog.newInstance(fragment.getChildFragmentManager(), (MenuItem2) o);
    }

}
