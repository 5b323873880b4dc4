/*
 * Shows one sight. The Venue passed as an intent extra seeds a SightViewModel, and its fields fill
 * the text views, the picture and the menu. Each optional field (price, working time, free entry,
 * sightseeing time, excursion link) hides its views when null or empty, and onPrepareOptionsMenu
 * hides the call, web, wiki and legend items the same way. Taps on the excursion button, the
 * bookmark button and the address, and long taps on four text views, go to listener objects built
 * with this activity. The bookmark icon follows the view model's bookmarked LiveData, which
 * onCreate seeds from the sight.
 */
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

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.MutableLiveData;

import app.util.AppHelpers;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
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

public class SightActivity extends BaseActivity {

    /**
     * Set in onCreate. The menu callbacks read its sight, so they rely on onCreate having run
     * first.
     */
    public SightViewModel viewModel;

    // Intent keys

    private static final String EXTRA_SIGHT = "EXTRA_SIGHT";

    // UI

    public FloatingActionButton bookmarkButton;

    public ImageView imageView;
    public MaterialButton excursionButton;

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
        intent.putExtra(EXTRA_SIGHT, sight);
        return intent;
    }

    /**
     * Puts text on the system clipboard as plain text labelled "text" and reports whether that
     * worked. A null activity throws before the try block, so the caller gets that exception
     * rather than false. A NullPointerException inside the block, for example from a null
     * clipboard service, becomes false.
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

    /**
     * Opens the sight's order-excursion link (the excursion button).
     */
    public void openExcursionLink(String link) {
        openLink(link);
    }

    /**
     * Shows the sight on the map screen.
     */
    public void navigateTo(Context context, Venue sight) {
        openMap(context, sight);
    }

    /**
     * Exposes the inherited showToast through a public method.
     */
    public void showMessage(String message) {
        showToast(message);
    }

    // Overridden

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight);

        // View model factory

        Venue sight = getIntent().getParcelableExtra(EXTRA_SIGHT);
        SightViewModel.Factory factory = new SightViewModel.Factory(getApplication(), sight);

        // Obtain the view model from the activity's view model store
        ViewModelStore store = getViewModelStore();
        ViewModelProvider provider = new ViewModelProvider(store, factory);
        viewModel = provider.get(SightViewModel.class);

        // AdMob
        showAd(findViewById(R.id.banner));

        // Main menu
        setSupportActionBar(findViewById(R.id.bottom_app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Buttons
        excursionButton = findViewById(R.id.button_wiki_legend);

        // UI

        imageView = findViewById(R.id.image_view_picture);
        bookmarkButton = findViewById(R.id.fab);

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

        excursionButton.setOnClickListener(new SightActionClickListener(this));
        bookmarkButton.setOnClickListener(new BookmarkToggleListener(this));
        addressView.setOnClickListener(new SightNavigateClickListener(this));
        CopyTextLongClickListener longClickListener = new CopyTextLongClickListener(this);
        addressView.setOnLongClickListener(longClickListener);
        detailedDescriptionView.setOnLongClickListener(longClickListener);
        shortDescriptionView.setOnLongClickListener(longClickListener);
        titleView.setOnLongClickListener(longClickListener);
        // Fill venue data
        String price = viewModel.sight.price;
        String excursionLink = viewModel.sight.orderExcursion;
        String freeEntry = viewModel.sight.freeEntry;
        String sightseeingTime = viewModel.sight.sightseeingTime;
        String workingTime = viewModel.sight.workingHours;
        String imageLink = viewModel.sight.imageLink;
        // Pictures are resized to the full screen width and half its height. On a 1080 by 1920
        // screen that box is 1080 by 960, and centerInside fits the picture within it while
        // keeping its aspect.
        int[] screenSize = AppHelpers.screenSize(SightActivity.this);
        int width = screenSize[0];
        int height = screenSize[1] / 2;
        // An empty imageLink loads the unavailable-picture drawable. Otherwise
        // AppHelpers.picturePath(imageLink) supplies the image URI. Both requests are otherwise
        // built the same way.
        if (imageLink.isEmpty()){
            RequestCreator request = Picasso.get().load(R.drawable.image_unavailable_picture);
            // The loading drawable shows until the request finishes, and the error drawable
            // replaces it if the load fails.
            request.resize(width, height).centerInside().placeholder(R.drawable.image_loading_picture);
            request.error(R.drawable.image_unavailable_picture);
            request.into(imageView, null);
        }
        else {
            String uri = AppHelpers.picturePath(imageLink);
            RequestCreator request = Picasso.get().load(uri);
            request.resize(width, height).centerInside().placeholder(R.drawable.image_loading_picture);
            request.error(R.drawable.image_unavailable_picture);
            request.into(imageView, null);
        }

        // Without an excursion link the excursion button is disabled and removed from the layout.
        if (excursionLink == null || excursionLink.isEmpty()) {
            excursionButton.setEnabled(false);
            excursionButton.setVisibility(View.GONE);
        }
        addressView.setText(viewModel.sight.address);
        detailedDescriptionView.setText(viewModel.sight.detailedDescription);
        // Price, working time, free entry and sightseeing time follow one rule: when the value is
        // null or empty, both the value and its title view are hidden; otherwise the value is
        // shown.
        if (price == null || price.isEmpty()) {
            priceView.setVisibility(View.GONE);
            priceTitleView.setVisibility(View.GONE);
        } else {
            priceView.setText(viewModel.sight.price);
        }
        shortDescriptionView.setText(viewModel.sight.shortDescription);
        titleView.setText(viewModel.sight.title);
        if (workingTime == null || workingTime.isEmpty()) {
            workingTimeView.setVisibility(View.GONE);
            workingTimeTitleView.setVisibility(View.GONE);
        } else {
            workingTimeView.setText(viewModel.sight.workingHours);
        }

        if (freeEntry == null || freeEntry.isEmpty()) {
            freeEntryView.setVisibility(View.GONE);
            freeEntryTitleView.setVisibility(View.GONE);
        } else {
            freeEntryView.setText(freeEntry);
        }
        if (sightseeingTime == null || sightseeingTime.isEmpty()) {
            sightseeingTimeView.setVisibility(View.GONE);
            sightseeingTimeTitleView.setVisibility(View.GONE);
        } else {
            sightseeingTimeView.setText(sightseeingTime);
        }
        // Seed the bookmark state before observing it
        if (viewModel.bookmarked == null) {
            viewModel.bookmarked = new MutableLiveData<>();
        }
        // The bookmark state starts from the sight's bookmark flag.
        viewModel.bookmarked.setValue(viewModel.sight.bookmark);
        // The observer is attached after the value is set, so the icon gets the current bookmark
        // state as soon as the activity is active.
        viewModel.bookmarked.observe(SightActivity.this, new BookmarkIconObserver(SightActivity.this));
        // Asks for the menu to be prepared again now that the view model is set, so
        // onPrepareOptionsMenu can hide the items whose links are missing.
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
                // Each of these items passes the matching sight field to an inherited helper.
                // onPrepareOptionsMenu hides any of them whose field is null or empty.
                callPhone(viewModel.sight.phone);
                return true;
            case R.id.menu_web:
                openLink(viewModel.sight.webLink);
                return true;
            case R.id.menu_legend: {
                FragmentManager fragmentManager = getSupportFragmentManager();
                String title = getResources().getString(R.string.activity_sight_title_legend);
                String message = viewModel.sight.legend;
                // The title and legend text travel as fragment arguments, so the dialog can
                // rebuild them if the fragment is recreated.
                BaseFullScreenDialog dialog = new BaseFullScreenDialog();
                Bundle arguments = new Bundle();
                arguments.putString("ARGUMENT_DIALOG_TITLE", title);
                arguments.putString("ARGUMENT_DIALOG_MESSAGE", message);
                dialog.setArguments(arguments);
                dialog.show(fragmentManager, "DIALOG_FULL_SCREEN");
                return true;
            }
            case R.id.menu_wiki:
                openLink(viewModel.sight.wikiLink);
                return true;
            case R.id.menu_show_on_map:
                // Unlike the other items this one is never hidden, so any sight can be shown on
                // the map.
                openMap(this, viewModel.sight);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Items are only hidden here, never set visible, and each hidden item is one whose sight
        // field is null or empty.
        String phoneNumber = viewModel.sight.phone;
        String webLink = viewModel.sight.webLink;
        String wikiLink = viewModel.sight.wikiLink;
        String legend = viewModel.sight.legend;

        if (phoneNumber == null || phoneNumber.isEmpty()) {
            menu.findItem(R.id.menu_call).setVisible(false);
        }
        if (webLink == null || webLink.isEmpty()) {
            menu.findItem(R.id.menu_web).setVisible(false);
        }
        if (wikiLink == null || wikiLink.isEmpty()) {
            menu.findItem(R.id.menu_wiki).setVisible(false);
        }
        if (legend == null || legend.isEmpty()) {
            menu.findItem(R.id.menu_legend).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
