/*
 * Sorts the venues from a load and publishes AppHelpers.copyList of them to excursions; failures
 * go to loadError.
 */
package app.guide.ui;

import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class SortedNearbyCallback implements VenuesCallback {
    public final MainViewModel viewModel;

    public SortedNearbyCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        // The sort reorders the list the caller passed in.
        Collections.sort(list);
        viewModel.excursions.setValue(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        viewModel.loadError.setValue(null);
    }
}
