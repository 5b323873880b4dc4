/*
 * Receives loaded dishes, sorts them in place by their natural order, and publishes them as a
 * VenueItem list on the view model's nationalFood. An error publishes null instead, and the
 * message is not used.
 */
package app.ui.viewmodel;

import app.data.callbacks.DishesCallback;
import app.model.Dish;
import app.model.contracts.VenueItem;

import java.util.ArrayList;
import java.util.Collections;

public class AllPagesListener implements DishesCallback {
    public final CategoryViewModel viewModel;

    public AllPagesListener(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDishesLoaded(ArrayList<Dish> dishes) {
        Collections.sort(dishes);

        ArrayList<VenueItem> copy = new ArrayList<>();
        copy.addAll(dishes);

        viewModel.nationalFood.setValue(copy);
    }

    @Override
    public void onError(String message) {
        viewModel.nationalFood.setValue(null);
    }
}
