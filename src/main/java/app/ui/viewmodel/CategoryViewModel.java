/*
 * Holds the repository taken from the App and two observable food lists: nationalFood, set by
 * AllPagesListener, and cityFood, set by NearbyPagesListener, where null marks a failed load.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fendenia.guide.lviv.App;

import app.model.contracts.PlaceMarker;
import app.model.contracts.VenueItem;

import java.util.ArrayList;

public class CategoryViewModel extends AndroidViewModel {
    public final PlaceMarker repository;
    public MutableLiveData<ArrayList<VenueItem>> nationalFood;
    public MutableLiveData<ArrayList<VenueItem>> cityFood;

    public CategoryViewModel(Application application) {
        super(application);
        // The application must be an App, or this cast throws.
        repository = ((App) application).getRepository();
    }
}
