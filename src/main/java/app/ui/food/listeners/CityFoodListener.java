/*
 * Turns a click in EatCityFoodSubFragment into a FoodFullScreenDialog.newInstance call, passing
 * the clicked Dish and the fragment's foodListener.
 */
package app.ui.food.listeners;

import app.model.Dish;
import app.presentation.callbacks.ClickListener;
import com.fendenia.guide.lviv.fragments.subFragments.EatCityFoodSubFragment;
import com.fendenia.guide.lviv.views.dialogs.FoodFullScreenDialog;

public class CityFoodListener implements ClickListener {
    public final EatCityFoodSubFragment fragment;

    public CityFoodListener(EatCityFoodSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object o) {
        // Throws ClassCastException unless the clicked item is a Dish, and uses the fragment's
        // child fragment manager.
        FoodFullScreenDialog.newInstance(fragment.getChildFragmentManager(), (Dish) o, fragment.foodListener);
    }

}
