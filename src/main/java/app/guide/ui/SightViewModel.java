/*
 * Holds the venue shown on the sight screen; the nested factory lets the view model be built with
 * the application and that venue as constructor arguments.
 */
package app.guide.ui;

import android.app.Application;

import app.model.Venue;

public class SightViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Venue sight;

    public androidx.lifecycle.MutableLiveData<Boolean> bookmarked;

    public SightViewModel(Application application, Venue sight) {
        super(application);
        this.sight = sight;
    }

    public static class Factory extends androidx.lifecycle.ViewModelProvider.NewInstanceFactory {

        public final Venue sight;

        public final Application application;

        public Factory(Application application, Venue sight) {
            this.application = application;
            this.sight = sight;
        }

        @Override
        public <T extends androidx.lifecycle.ViewModel> T create(Class<T> cls) {
            // Any other requested class yields null.
            if (cls == SightViewModel.class) {
                // The unchecked cast holds because cls was just matched against
                // SightViewModel.class.
                return (T) new SightViewModel(application, sight);
            } else {
                return null;
            }
        }
    }
}
