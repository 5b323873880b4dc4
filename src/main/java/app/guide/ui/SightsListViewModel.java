package app.guide.ui;

import app.model.contracts.DishItem;

import java.util.ArrayList;

public class SightsListViewModel extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData<ArrayList<DishItem>> sights = new androidx.lifecycle.MutableLiveData<>();

    public SightsListViewModel(ArrayList<DishItem> sights) {
        this.sights.setValue(sights);
    }

    public static class Factory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {
        public final ArrayList<DishItem> sights = new ArrayList<>();

        /**
         * Copies into its own list; null becomes empty rather than failing.
         */
        public Factory(ArrayList<DishItem> sights) {
            if (sights != null)
                this.sights.addAll(sights);
        }

        @Override
        public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
            // Any other class, subclasses included, yields null.
            if (cls == SightsListViewModel.class) {
                return (T) new SightsListViewModel(sights);
            } else {
                return null;
            }
        }
    }
}
