/*
 * Sorts the loaded venues in place by their natural order and sets a copy as the view model's
 * shoppingCenters; a failed load sets loadError to null and drops the message.
 */
package app.guide.ui;

import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class ShoppingCentersRequest implements VenuesCallback {
    public final MainViewModel viewModel;

    public ShoppingCentersRequest(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        Collections.sort(list);
        viewModel.shoppingCenters.setValue(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        viewModel.loadError.setValue(null);
    }
}
