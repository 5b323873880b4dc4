package app.guide.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.contracts.PlaceMarker;
import app.model.contracts.VenueItem;
import app.model.Category;
import app.model.MenuItem2;

import com.fendenia.guide.lviv.App;

import java.util.ArrayList;

/**
 * Holds one observable list per sort order or filter; callbacks fill them and report failures
 * through loadError.
 */
public class MainViewModel extends AndroidViewModel {
    public final PlaceMarker repository;

    /**
     * MenuItem2 lists are stored as loaded and sorted; venue lists hold converted VenueItem
     * entries.
     */
    public MutableLiveData<ArrayList<MenuItem2>> sights = new MutableLiveData<>();
    public MutableLiveData<ArrayList<MenuItem2>> savedSights = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Category>> routes = new MutableLiveData<>();

    /**
     * Receives null from every callback's onError.
     */
    public MutableLiveData<ArrayList<VenueItem>> loadError = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByName = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByDistance = new MutableLiveData<>();
    public MutableLiveData<ArrayList<MenuItem2>> searchResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByRating = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByDate = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByPrice = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByType = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByTag = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByArea = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByCategory = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByRegion = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByVisits = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByFavorites = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByOpen = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> sortedByTime = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> filtered = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> filteredByTag = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> filteredByType = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
        // Requires the Application to be App; any other subclass throws ClassCastException here.
        this.repository = ((App) application).getRepository();
    }
}
