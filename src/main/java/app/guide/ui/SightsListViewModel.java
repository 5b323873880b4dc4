package app.guide.ui;

import app.model.contracts.DishItem;

import java.util.ArrayList;

public class SightsListViewModel extends b.p.b0 {
    public final b.p.s<ArrayList<DishItem>> sights = new b.p.s<>();

    public SightsListViewModel(ArrayList<DishItem> sights) {
        this.sights.i(sights);
    }

    public static class Factory extends b.p.c0.d_2 {
        public final ArrayList<DishItem> sights = new ArrayList<>();

        /**
         * Copies into its own list; null becomes empty rather than failing.
         */
        public Factory(ArrayList<DishItem> sights) {
            if (sights != null)
                this.sights.addAll(sights);
        }

        @Override
        public <T extends b.p.b0> T a(Class<T> cls) {
            // Any other class, subclasses included, yields null.
            if (cls == SightsListViewModel.class) {
                return (T) new SightsListViewModel(sights);
            } else {
                return null;
            }
        }
    }
}
