/*
 * Holds the main screen's place lists as LiveData, one per category; each sorting callback in this
 * package publishes into one of them and reports failures through loadError. Values are written
 * with setValue, so those callbacks must run on the main thread.
 */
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
 * Holds one observable list per kind of place; callbacks fill them and report failures
 * through loadError.
 */
public class MainViewModel extends AndroidViewModel {
    /**
     * Fetched once from App in the constructor; the Application must be App or the cast throws.
     */
    public final PlaceMarker repository;

    /**
     * Written by SightsCallback with the very list it received.
     */
    public MutableLiveData<ArrayList<MenuItem2>> eateries = new MutableLiveData<>();
    /**
     * Written by SightsCallbackZ.
     */
    public MutableLiveData<ArrayList<MenuItem2>> hotels = new MutableLiveData<>();
    public MutableLiveData<ArrayList<Category>> guidebooks = new MutableLiveData<>();

    /**
     * Receives null from every callback's onError.
     */
    public MutableLiveData<ArrayList<VenueItem>> loadError = new MutableLiveData<>();
    /**
     * Written by SortedFavoritesCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> bookmarkedSights = new MutableLiveData<>();
    /**
     * Written by SortedRoutesCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> concertHalls = new MutableLiveData<>();
    public MutableLiveData<ArrayList<MenuItem2>> dishEateries = new MutableLiveData<>();
    /**
     * Written by SortedNearbyCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> excursions = new MutableLiveData<>();
    /**
     * Written by both SortedSightsCallback and SortedVisitedCallback, so whichever of the two
     * finishes last decides its value.
     */
    public MutableLiveData<ArrayList<VenueItem>> amusementAndKidsSights = new MutableLiveData<>();
    /**
     * Written by SortedPlacesCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> markets = new MutableLiveData<>();
    /**
     * Written by SortedEventsCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> monuments = new MutableLiveData<>();
    /**
     * Written by SortedTagsCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> museums = new MutableLiveData<>();
    /**
     * Written by SortedReviewsCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> topSights = new MutableLiveData<>();
    /**
     * Written by SortedPhotosCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> observationDecks = new MutableLiveData<>();
    /**
     * Written by SortedMapCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> otherFunSights = new MutableLiveData<>();
    /**
     * Written by SortedAudioCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> outsideSights = new MutableLiveData<>();
    /**
     * Written by SortedVideoCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> palaces = new MutableLiveData<>();
    /**
     * Written by SortedNewsCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> streets = new MutableLiveData<>();
    /**
     * Written by SortedAlbumsCallback.
     */
    public MutableLiveData<ArrayList<VenueItem>> parks = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> shoppingCenters = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> religiousSights = new MutableLiveData<>();
    public MutableLiveData<ArrayList<VenueItem>> theaters = new MutableLiveData<>();

    public MainViewModel(Application application) {
        super(application);
        this.repository = ((App) application).getRepository();
    }
}
