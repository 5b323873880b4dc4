/*
 * Delivers religious sights to the view model, sorted in place by the venues' natural order and
 * published as a copy.
 */
package app.guide.city.core.viewmodel;

import app.data.callbacks.VenuesCallback;
import app.guide.ui.MainViewModel;
import app.model.Venue;

import app.util.AppHelpers;

import java.util.ArrayList;
import java.util.Collections;

public class SortedReligionCallback implements VenuesCallback {
    public final MainViewModel viewModel;

    public SortedReligionCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        Collections.sort(list);
        viewModel.religiousSights.setValue(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        // The error string is dropped: loadError only ever receives null from this callback.
        viewModel.loadError.setValue(null);
    }
}
