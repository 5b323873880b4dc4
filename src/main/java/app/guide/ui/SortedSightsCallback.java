/*
 * Sorts loaded venues and publishes AppHelpers.copyList of them as amusementAndKidsSights, the
 * same LiveData that SortedVisitedCallback writes.
 */
package app.guide.ui;

import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class SortedSightsCallback implements VenuesCallback {
    public final MainViewModel viewModel;

    public SortedSightsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        Collections.sort(list);
        viewModel.amusementAndKidsSights.setValue(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        // The error string is not used; loadError is set.
        viewModel.loadError.setValue(null);
    }
}
