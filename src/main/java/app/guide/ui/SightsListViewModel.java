/*
 * Exposes a list of places as LiveData that is set once at construction; the factory copies the
 * given places into its own list, turning null into an empty list, and passes that list to the
 * view model.
 */
package app.guide.ui;

import app.model.contracts.DishItem;

import java.util.ArrayList;

public class SightsListViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData<ArrayList<DishItem>> places = new androidx.lifecycle.MutableLiveData<>();

    public SightsListViewModel(ArrayList<DishItem> places) {
        // Uses setValue, so the view model has to be constructed on the main thread.
        this.places.setValue(places);
    }

    public static class Factory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {
        public final ArrayList<DishItem> places = new ArrayList<>();

        public Factory(ArrayList<DishItem> places) {
            if (places != null)
                this.places.addAll(places);
        }

        @Override
        public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
            if (cls == SightsListViewModel.class) {
                return (T) new SightsListViewModel(places);
            } else {
                // Any class other than SightsListViewModel gets null.
                return null;
            }
        }
    }
}
