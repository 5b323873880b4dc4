/*
 * Opens the full-screen eatery dialog for a clicked item, passing the fragment's child fragment
 * manager. The clicked object must be a MenuItem2, or the cast throws ClassCastException.
 */
package app.ui.viewmodel;

import com.fendenia.guide.lviv.fragments.EateryListSubFragment;
import com.fendenia.guide.lviv.views.dialogs.EatFullScreenDialog;

import app.model.MenuItem2;
import app.presentation.callbacks.ClickListener;

public class EateryDialogClickListener implements ClickListener {
    public final EateryListSubFragment fragment;

    public EateryDialogClickListener(EateryListSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object object) {
        MenuItem2 item = (MenuItem2) object;
        EatFullScreenDialog.newInstance(fragment.getChildFragmentManager(), item);
    }
}
