package app.ui.viewmodel;

import android.app.Application;

import b.p.s;

import com.fendenia.guide.lviv.App;

import app.model.contracts.PlaceMarker;
import app.model.contracts.VenueItem;

import java.util.ArrayList;

public class CategoryViewModel extends b.p.a_2 {
    public final PlaceMarker repository;
    /**
     * Both lists stay null until something assigns them.
     */
    public s<ArrayList<VenueItem>> allList;
    public s<ArrayList<VenueItem>> nearbyList;

    public CategoryViewModel(Application application) {
        super(application);
        // The application must be App, or the cast throws.
        repository = ((App) (application)).getRepository();
    }
}
