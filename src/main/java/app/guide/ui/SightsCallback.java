/*
 * Sorts loaded menu items by their natural order and publishes them as eateries; a failed load
 * sets loadError and drops the error text.
 */
package app.guide.ui;

import app.data.callbacks.MenuItemsCallback;
import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.Collections;

public class SightsCallback implements MenuItemsCallback {
    public final MainViewModel viewModel;

    public SightsCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onItemsLoaded(ArrayList<MenuItem2> list) {
        // The caller's list is sorted in place, and that same list object is then published.
        Collections.sort(list);
        viewModel.eateries.setValue(list);
    }

    @Override
    public void onError(String error) {
        viewModel.loadError.setValue(null);
    }
}
