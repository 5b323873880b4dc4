package com.fendenia.guide.lviv.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.util.AppHelpers;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import app.guide.ui.SightsListViewModel;
import app.model.contracts.DishItem;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

/**
 * Shows a list of places as map markers. The list comes in through App.items, not through intent
 * extras, and each marker's tag is its index in that list.
 */
public class MapActivity extends BaseActivity implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    public SightsListViewModel viewModel;

    public GoogleMap map;

    public LiveData<ArrayList<DishItem>> placesLiveData;

    /**
     * -1 means no place is selected. In that case the "other map" item is hidden and the default
     * coordinates are used.
     */
    public int selectedPosition = -1;

    // Logic

    public static Intent createIntent(Context context, ArrayList<DishItem> items) {
        // A null list leaves App.items untouched, so onCreate shows whatever it already holds.
        // Clearing and refilling keeps the same list object instead of replacing it.
        if (items != null) {
            App app = (App) context.getApplicationContext();
            if (app.items == null) {
                app.items = new ArrayList<>();
            } else {
                app.items.clear();
            }
            app.items.addAll(items);
        }
        return new Intent(context, MapActivity.class);
    }

    // Overridden

    @Override
    public void onMapReady(GoogleMap map) {
        // Runs once the map is ready. The observer below redraws the whole map on every emission
        // of the places list.
        this.map = map;
        placesLiveData = viewModel.places;
        placesLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                ArrayList<DishItem> places = (ArrayList<DishItem>)t;

                // Remove the previous markers
                // Old markers are removed first so that an updated list never leaves stale
                // markers behind.
                MapActivity.this.map.clear();
                // Default view is zoom 11 over gps_default_coordinates. With exactly one place,
                // the camera zooms to 17 on that place. A null or empty list adds no markers and
                // only moves the camera to the default.
                float zoomLevel = 11f;
                String coordinates = MapActivity.this.getResources().getString(R.string.gps_default_coordinates);
                if (places != null) {
                    int resultSize = places.size();
                    if (resultSize > 0) {
                        int position = 0;
                        for (DishItem place : places) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(AppHelpers.parseGps(place.getGps()));
                            markerOptions.title(place.getTitle());
                            markerOptions.snippet(place.getShortDescription());
                            Marker marker = MapActivity.this.map.addMarker(markerOptions);
                            // The marker's tag holds its position in the list
                            Integer tag = position;
                            marker.setTag(tag);
                            // The counter goes up only after the tag is set, so tags run 0, 1,
                            // 2… in list order. This is the same indexing
                            // onOptionsItemSelected applies to selectedPosition.
                            position++;
                        }
                    }
                    if (resultSize == 1) {
                        zoomLevel = 17f;
                        // The gps string of the single place is parsed as coordinates, just
                        // like the default resource string.
                        coordinates = places.get(0).getGps();
                    }
                }
                LatLng target = AppHelpers.parseGps(coordinates);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoomLevel);
                MapActivity.this.map.moveCamera(cameraUpdate);
            }
        });
        this.map.setOnMarkerClickListener(this);
        this.map.setOnMapClickListener(this);
        this.map.setOnInfoWindowClickListener(this);
    }

    /**
     * Selects the tapped place: its list index is the marker's tag, and "other map" shows.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedPosition = (Integer) marker.getTag();
        invalidateOptionsMenu();
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        onMarkerClick(marker);
    }

    /**
     * A tap beside the markers clears the selection and hides "other map".
     */
    @Override
    public void onMapClick(LatLng point) {
        selectedPosition = -1;
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // The shared list is copied and then emptied, so the next createIntent call starts from an
        // empty list. Reopening without new items passes null to the factory.
        ArrayList<DishItem> items = null;
        App app = (App) getApplicationContext();
        if (app.items != null) {
            items = new ArrayList<>();
            items.addAll(app.items);
            app.items.clear();
        }
        SightsListViewModel.Factory factory =
                new SightsListViewModel.Factory(items);

        // Obtain the view model from the activity's view model store
        ViewModelStore store = getViewModelStore();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        // Built from the default-key prefix and the canonical name, so the store holds one
        // SightsListViewModel per activity store.
        // An existing model is reused as is, and the items gathered above are ignored in that
        // case.
        viewModel = provider.get(SightsListViewModel.class);

        // AdMob
        showAd(findViewById(R.id.banner));

        // Main menu
        setSupportActionBar(findViewById(R.id.bottom_app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Map view
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
        fragment.getMapAsync(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_other_map:
                // The query is either "geo:0,0?q=<default>" or the selected place's gps
                // string, for example "geo:0,0?q=lat,lng".
                String coordinates = MapActivity.this.getResources().getString(R.string.gps_default_coordinates);
                if (selectedPosition != -1) {
                    coordinates = placesLiveData.getValue().get(selectedPosition).getGps();
                }
                String geoURI = "geo:0,0?q=" + coordinates;
                Uri location = Uri.parse(geoURI);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
                // With no app able to handle geo URIs, a toast is shown instead of starting an
                // activity nobody can receive.
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    showToast(getResources().getString(R.string.error_map_not_installed));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Visible only while a place is selected.
        menu.findItem(R.id.menu_other_map).setVisible(selectedPosition != -1);

        return super.onPrepareOptionsMenu(menu);
    }
}
