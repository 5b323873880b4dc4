package app.guide.ui;

import android.app.Application;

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
public class MainViewModel extends b.p.a_2 {
    public final PlaceMarker repository;

    /**
     * MenuItem2 lists are stored as loaded and sorted; venue lists hold converted VenueItem
     * entries.
     */
    public b.p.s<ArrayList<MenuItem2>> sights = new b.p.s<>();
    public b.p.s<ArrayList<MenuItem2>> savedSights = new b.p.s<>();
    public b.p.s<ArrayList<Category>> routes = new b.p.s<>();

    /**
     * Receives null from every callback's onError, and the sorted list from SortedSightsCallback.
     */
    public b.p.s<ArrayList<VenueItem>> loadError = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByName = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByDistance = new b.p.s<>();
    public b.p.s<ArrayList<MenuItem2>> searchResults = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByRating = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByDate = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByPrice = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByType = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByTag = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByArea = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByCategory = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByRegion = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByVisits = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByFavorites = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByOpen = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> sortedByTime = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> filtered = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> filteredByTag = new b.p.s<>();
    public b.p.s<ArrayList<VenueItem>> filteredByType = new b.p.s<>();

    public MainViewModel(Application application) {
        super(application);
        // Requires the Application to be App; any other subclass throws ClassCastException here.
        this.repository = ((App) application).getRepository();
    }
}
