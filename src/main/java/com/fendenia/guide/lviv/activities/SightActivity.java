package com.fendenia.guide.lviv.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.m.d.p;
import b.p.b0;
import b.p.c0;
import b.p.d0;
import b.p.s;

import c.b.b.b.h.a.fa1;
import c.c.b.u;
import c.c.b.y;
import app.guide.ui.BookmarkIconObserver;
import app.guide.ui.BookmarkToggleListener;
import app.guide.ui.CopyTextLongClickListener;
import app.guide.ui.SightActionClickListener;
import app.guide.ui.SightNavigateClickListener;
import app.guide.ui.SightViewModel;
import app.model.Venue;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.views.dialogs.BaseFullScreenDialog;

/**
 * Detail screen for one Venue, passed as a parcelable extra under EXTRA_SIGHT.
 */
public class SightActivity extends BaseActivity {

    public SightViewModel viewModel;

    // Intent keys

    private static final String EXTRA_SIGHT = "EXTRA_SIGHT";

    // UI

    public FloatingActionButton fab;

    public ImageView imageView;
    public MaterialButton wikiLegendButton;

    // Short description

    public TextView addressView;
    public TextView detailedDescriptionView;
    public TextView priceView;
    public TextView priceTitleView;
    public TextView shortDescriptionView;
    public TextView titleView;

    // Expanded description

    public TextView freeEntryView;
    public TextView freeEntryTitleView;
    public TextView sightseeingTimeView;
    public TextView sightseeingTimeTitleView;
    public TextView workingTimeView;
    public TextView workingTimeTitleView;

    // Static

    public static Intent createIntent(Context context, Venue sight) {
        Intent intent = new Intent(context, SightActivity.class);
        // onCreate reads the Venue back with getParcelableExtra under the same key.
        intent.putExtra(EXTRA_SIGHT, sight);
        return intent;
    }

    /**
     * A null activity throws before the try. A null clipboard service is caught and reported as
     * false.
     */
    public static boolean copyToClipboard(SightActivity sightActivity, String text) {
        if ( sightActivity == null )
            throw new NullPointerException();
        boolean success;
        try {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) sightActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            success = true;
        } catch (NullPointerException exception) {
            success = false;
        }
        return success;
    }

    // Overridden

    @Override
    public void onBackPressed() {
        g.a();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight);

        // View model factory

        Venue sight = getIntent().getParcelableExtra(EXTRA_SIGHT);
        // If the extra is missing, sight is null and is passed to the factory unchanged.
        SightViewModel.Factory factory = new SightViewModel.Factory(getApplication(), sight);

        // Obtain the view model from the activity's view model store
        d0 store = q();
        String canonicalName = SightViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = c.a.a.a.a_2.g("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        b0 model = store.a.get(key);
        // A model already in the store is kept, so the sight passed to the factory here is used
        // only when a new model is created.
        if (SightViewModel.class.isInstance(model)) {
            if ((Object) factory instanceof c0.e_2) {
                ((c0.e_2) (Object) factory).b(model);
            }
        } else {
            model = (Object) factory instanceof c0.c_2
                    ? ((c0.c_2) (Object) factory).c(key, SightViewModel.class)
                    : factory.a(SightViewModel.class);
            b0 previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (SightViewModel) model;

        // AdMob
        showAd(findViewById(R.id.banner));

        // Main menu
        G(findViewById(R.id.bottom_app_bar));
        C().m(true);

        // Buttons
        wikiLegendButton = findViewById(R.id.button_wiki_legend);

        // UI

        imageView = findViewById(R.id.image_view_picture);
        fab = findViewById(R.id.fab);

        // Short description

        addressView = findViewById(R.id.text_view_address);
        detailedDescriptionView = findViewById(R.id.text_view_detailed_description);
        priceView = findViewById(R.id.text_view_price);
        priceTitleView = findViewById(R.id.text_view_title_price);
        freeEntryView = findViewById(R.id.text_view_free_entry);
        freeEntryTitleView = findViewById(R.id.text_view_title_free_entry);
        sightseeingTimeView = findViewById(R.id.text_view_sightseeing_time);
        sightseeingTimeTitleView = findViewById(R.id.text_view_title_sightseeing_time);
        shortDescriptionView = findViewById(R.id.text_view_short_description);
        titleView = findViewById(R.id.text_view_title);
        workingTimeView = findViewById(R.id.text_view_working_time);
        workingTimeTitleView = findViewById(R.id.text_view_working_time_title);

        // Listeners

        wikiLegendButton.setOnClickListener(new SightActionClickListener(this));
        fab.setOnClickListener(new BookmarkToggleListener(this));
        addressView.setOnClickListener(new SightNavigateClickListener(this));
        CopyTextLongClickListener longClickListener = new CopyTextLongClickListener(this);
        addressView.setOnLongClickListener(longClickListener);
        detailedDescriptionView.setOnLongClickListener(longClickListener);
        shortDescriptionView.setOnLongClickListener(longClickListener);
        titleView.setOnLongClickListener(longClickListener);
        // Fill venue data
        String hours = viewModel.sight.hours;
        String category = viewModel.sight.category;
        String freeEntry = viewModel.sight.freeEntry;
        String rating = viewModel.sight.rating;
        String workingTime = viewModel.sight.workingTime;
        String address = viewModel.sight.address;
        // The picture spans the full screen width and half the height, for example 1080x2340 gives
        // 1080x1170.
        int[] screenSize = fa1.s0(SightActivity.this);
        int width = screenSize[0];
        int height = screenSize[1] / 2;
        // An empty address loads the unavailable-picture drawable. Otherwise fa1.P(address)
        // supplies the image URI. Both requests are otherwise built the same way.
        if (address.isEmpty()){
            y request = u.d().e(R.drawable.image_unavailable_picture);
            c.a.a.a.a_2.r(request.b, width, height, request, R.drawable.image_loading_picture);
            request.b(R.drawable.image_unavailable_picture);
            request.d(imageView, null);
        }
        else {
            String uri = fa1.P(address);
            y request = u.d().f(uri);
            c.a.a.a.a_2.r(request.b, width, height, request, R.drawable.image_loading_picture);
            request.b(R.drawable.image_unavailable_picture);
            request.d(imageView, null);
        }

        // Without a category the legend button is disabled and removed from the layout.
        if (category == null || category.isEmpty()) {
            wikiLegendButton.setEnabled(false);
            wikiLegendButton.setVisibility(View.GONE);
        }
        addressView.setText(viewModel.sight.website);
        detailedDescriptionView.setText(viewModel.sight.notes);
        // Each optional value is hidden together with its title when it is null or empty, so no
        // title is left without a value.
        if (hours == null || hours.isEmpty()) {
            priceView.setVisibility(View.GONE);
            priceTitleView.setVisibility(View.GONE);
        } else {
            priceView.setText(viewModel.sight.hours);
        }
        shortDescriptionView.setText(viewModel.sight.description);
        titleView.setText(viewModel.sight.title);
        if (workingTime == null || workingTime.isEmpty()) {
            workingTimeView.setVisibility(View.GONE);
            workingTimeTitleView.setVisibility(View.GONE);
        } else {
            workingTimeView.setText(viewModel.sight.workingTime);
        }

        if (freeEntry == null || freeEntry.isEmpty()) {
            freeEntryView.setVisibility(View.GONE);
            freeEntryTitleView.setVisibility(View.GONE);
        } else {
            freeEntryView.setText(freeEntry);
        }
        if (rating == null || rating.isEmpty()) {
            sightseeingTimeView.setVisibility(View.GONE);
            sightseeingTimeTitleView.setVisibility(View.GONE);
        } else {
            sightseeingTimeView.setText(rating);
        }
        // Seed the bookmark state before observing it
        if (viewModel.bookmarked == null) {
            viewModel.bookmarked = new s<>();
        }
        // The bookmark state starts from the sight's isFeatured flag.
        viewModel.bookmarked.i(viewModel.sight.isFeatured);
        viewModel.bookmarked.f(SightActivity.this, new BookmarkIconObserver(SightActivity.this));
        // Asks for the menu to be prepared again now that the sight is loaded.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_sight, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_call:
                callPhone(viewModel.sight.phone);
                return true;
            case R.id.menu_web:
                onError(viewModel.sight.email);
                return true;
            case R.id.menu_legend: {
                p fragmentManager = x();
                String title = getResources().getString(R.string.activity_sight_title_legend);
                String message = viewModel.sight.tags;
                BaseFullScreenDialog dialog = new BaseFullScreenDialog();
                Bundle arguments = new Bundle();
                arguments.putString("ARGUMENT_DIALOG_TITLE", title);
                arguments.putString("ARGUMENT_DIALOG_MESSAGE", message);
                dialog.z0(arguments);
                dialog.N0(fragmentManager, "DIALOG_FULL_SCREEN");
                return true;
            }
            case R.id.menu_wiki:
                onError(viewModel.sight.reviewSummary);
                return true;
            case R.id.menu_show_on_map:
                openMap(this, viewModel.sight);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        String phoneNumber = viewModel.sight.phone;
        String web = viewModel.sight.email;
        String url = viewModel.sight.reviewSummary;
        String legend = viewModel.sight.tags;

        // Items here are only ever hidden, never shown again. menu_show_on_map is never hidden by
        // this method.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            menu.findItem(R.id.menu_call).setVisible(false);
        }
        if (web == null || web.isEmpty()) {
            menu.findItem(R.id.menu_web).setVisible(false);
        }
        if (url == null || url.isEmpty()) {
            menu.findItem(R.id.menu_wiki).setVisible(false);
        }
        if (legend == null || legend.isEmpty()) {
            menu.findItem(R.id.menu_legend).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
