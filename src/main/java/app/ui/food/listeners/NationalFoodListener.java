/*
 * Turns a click in EatNationalFoodSubFragment into a FoodFullScreenDialog.newInstance call,
 * passing the clicked Dish and that fragment's foodListener.
 */
package app.ui.food.listeners;

import app.model.Dish;
import app.presentation.callbacks.ClickListener;
import com.fendenia.guide.lviv.fragments.subFragments.EatNationalFoodSubFragment;
import com.fendenia.guide.lviv.views.dialogs.FoodFullScreenDialog;

public class NationalFoodListener implements ClickListener {

    public final EatNationalFoodSubFragment fragment;

    public NationalFoodListener(EatNationalFoodSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object o) {
        // The cast throws ClassCastException for any item that is not a Dish, and the dialog gets
        // the fragment's child fragment manager.
        FoodFullScreenDialog.newInstance(fragment.getChildFragmentManager(), (Dish) o, fragment.foodListener);
    }
}
