package com.fendenia.guide.lviv.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.LiveData;

import b.p.b0;
import b.p.c0;
import b.p.d0;
import b.p.t;
import b.x.u;

import c.b.b.b.f.d_2;
import c.b.b.b.h.a.fa1;
import c.b.b.b.h.h.g_2;
import c.b.b.b.i.c_2;
import c.b.b.b.i.k;
import c.b.b.b.i.m;
import c.b.b.b.i.n;
import c.b.b.b.i.o;
import app.guide.ui.SightsListViewModel;
import app.model.contracts.DishItem;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

/**
 * Shows a list of places as map markers. The list comes in through App.items, not through intent
 * extras, and each marker's tag is its index in that list.
 */
public class MapActivity extends BaseActivity implements c.b.b.b.i.a_2.b_2, c.b.b.b.i.a_2.c_2, c.b.b.b.i.a_2.a_3, c_2 {

    public SightsListViewModel viewModel;

    public c.b.b.b.i.a_2 map;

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
    public void i(c.b.b.b.i.a_2 map) {
        // Runs once the map is ready. The observer below redraws the whole map on every emission
        // of the sights list.
        this.map = map;
        placesLiveData = viewModel.sights;
        placesLiveData.f(this, new t() {
            @Override
            public void g(Object t) {
                ArrayList<DishItem> listRes;
                listRes = (ArrayList<DishItem>)t;

                // Remove the previous markers
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Old markers are removed first so that an updated list never leaves stale
                    // markers behind.
                    MapActivity.this.map.a.clear();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                // Default view is zoom 11 over gps_default_coordinates. With exactly one place,
                // the camera zooms to 17 on that place. A null or empty list adds no markers and
                // only moves the camera to the default.
                float zoomLevel = 11f;
                String coordinates = MapActivity.this.getResources().getString(R.string.gps_default_coordinates);
                if (listRes != null) {
                    int resultSize = listRes.size();
                    if (resultSize > 0) {
                        int position = 0;
                        for (DishItem place : listRes) {
                            c.b.b.b.i.h.c_2 markerOptions = new c.b.b.b.i.h.c_2();
                            markerOptions.b_4 = fa1.O(place.getCategory());
                            markerOptions.c_4 = place.getTitle();
                            markerOptions.d = place.getDescription();
                            c.b.b.b.i.h.b_2 marker;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                g_2 markerDelegate = MapActivity.this.map.a.O6(markerOptions);
                                if (markerDelegate != null) {
                                    marker = new c.b.b.b.i.h.b_2(markerDelegate);
                                } else {
                                    marker = null;
                                }
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                            // The marker's tag holds its position in the list
                            Integer tag = position;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                marker.a.J(new d_2<>(tag));
                                // The counter goes up only after the tag is set, so tags run 0, 1,
                                // 2… in list order. This is the same indexing
                                // onOptionsItemSelected applies to selectedPosition.
                                position++;
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                        }
                    }
                    if (resultSize == 1) {
                        zoomLevel = 17f;
                        // The category string of the single place is parsed as coordinates, just
                        // like the default resource string.
                        coordinates = listRes.get(0).getCategory();
                    }
                }
                LatLng target = fa1.O(coordinates);
                c.b.b.b.f.b_2 cameraUpdate;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    c.b.b.b.i.g.a_2 cameraUpdateFactory = fa1.c_4;
                    u.l(cameraUpdateFactory, "CameraUpdateFactory is not initialized");
                    cameraUpdate = cameraUpdateFactory.U5(target, zoomLevel);
                    u.k(cameraUpdate);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    MapActivity.this.map.a.H4(cameraUpdate);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        });
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.map.a.H2(new o(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.map.a.X5(new m(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            this.map.a.H5(new n(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onBackPressed() {
        g.a();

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
        d0 store = q();
        String canonicalName = SightsListViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Built from the default-key prefix and the canonical name, so the store holds one
        // SightsListViewModel per activity store.
        String key = c.a.a.a.a_2.g("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        b0 model = store.a.get(key);
        // An existing model is reused as is, and the items gathered above are ignored in that
        // case.
        if (SightsListViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof c0.e_2) {
                ((c0.e_2) (Object) factory).b(model);
            }
        } else {
            model = (Object) factory instanceof c0.c_2
                    ? ((c0.c_2) (Object) factory).c(key, SightsListViewModel.class)
                    : factory.a(SightsListViewModel.class);
            b0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (SightsListViewModel) model;

        // AdMob
        showAd(findViewById(R.id.banner));

        // Main menu
        G(findViewById(R.id.bottom_app_bar));
        C().m(true);

        // Map view
        SupportMapFragment fragment = (SupportMapFragment) x().G(R.id.map_view);
        // Must run on the main thread, as the message states.
        u.g("getMapAsync must be called on the main thread.");
        SupportMapFragment.b_2 lifecycleDelegate = fragment.W;
        c.b.b.b.f.c_2 delegate = lifecycleDelegate.a;
        // If the fragment already has its delegate, the map is requested at once.
        if (delegate != null) {
            SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) delegate;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                mapDelegate.b_4.R4(new k(this));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            // The map is requested once the fragment's delegate is created
            lifecycleDelegate.h.add(this);
        }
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
                // The query is either "geo:0,0?q=<default>" or the selected place's category
                // string, for example "geo:0,0?q=lat,lng".
                String coordinates = MapActivity.this.getResources().getString(R.string.gps_default_coordinates);
                if (selectedPosition != -1) {
                    coordinates = placesLiveData.d().get(selectedPosition).getCategory();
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
