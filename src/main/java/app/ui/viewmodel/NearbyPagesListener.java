/*
 * Sorts the loaded dishes in place by their natural order and publishes them to the view model's
 * cityFood as a VenueItem list. On error it publishes null, and the message is not used.
 */
package app.ui.viewmodel;

import app.data.callbacks.DishesCallback;
import app.model.Dish;
import app.model.contracts.VenueItem;

import java.util.ArrayList;
import java.util.Collections;

public class NearbyPagesListener implements DishesCallback {
    public final CategoryViewModel viewModel;

    public NearbyPagesListener(CategoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDishesLoaded(ArrayList<Dish> dishes) {
        Collections.sort(dishes);

        ArrayList<VenueItem> copy = new ArrayList<>();
        copy.addAll(dishes);

        // LiveData.setValue must be called on the main thread, so this callback has to be
        // delivered there.
        viewModel.cityFood.setValue(copy);
    }

    @Override
    public void onError(String message) {
        // null tells cityFood observers that the load failed.
        viewModel.cityFood.setValue(null);
    }
}
