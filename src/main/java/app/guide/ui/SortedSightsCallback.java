package app.guide.ui;

import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import c.b.b.b.h.a.fa1;

import java.util.ArrayList;
import java.util.Collections;

public class SortedSightsCallback implements VenuesCallback {
    public final MainViewModel viewModel;

    public SortedSightsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        // Sorts the caller's list in place.
        Collections.sort(list);
        viewModel.sortedByDate.setValue(fa1.N(list));
    }

    @Override
    public void onError(String error) {
        viewModel.loadError.setValue(null);
    }
}
