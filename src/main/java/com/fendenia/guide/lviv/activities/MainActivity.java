/*
 * The app's main screen: it hosts one section fragment at a time in the R.id.frame container and
 * routes toolbar, drawer and category choices to fragments, other apps, links or two-button
 * dialogs. Every dialog's buttons come back through onPositive, onNegative and onBack, which
 * switch on the same tag string the dialog was shown with. The map item picks its marker source
 * from the type of the fragment currently in the frame and uses MainViewModel's cached lists when
 * they are loaded. An ad-removal purchase runs through billingClient: it is built in the
 * constructor, started and queried in onCreate, fed activity results and stopped in onDestroy, and
 * its listeners record the outcome in the "free_ads" preference.
 */
package com.fendenia.guide.lviv.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.util.AppHelpers;

import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;
import app.model.Category;
import app.model.Dish;
import app.model.Venue;
import app.data.callbacks.ActionCallback;
import app.presentation.callbacks.CategorySelectionListener;
import app.presentation.callbacks.ChoiceListener;
import app.presentation.callbacks.ClickListener;
import app.presentation.callbacks.PositionListener;
import app.presentation.callbacks.SightOpenCallback;
import app.presentation.callbacks.TagsListener;
import app.model.contracts.VenueItem;
import app.model.contracts.DishItem;
import app.model.contracts.PlaceMarker;
import app.guide.ui.AdsFreePurchaseListener;
import app.guide.ui.MapResultCallback;
import app.guide.ui.MainButtonClickListener;
import app.guide.ui.MainViewModel;
import app.guide.ui.MapLaunchCallback;
import app.guide.ui.SightListCallback;
import app.guide.ui.SightOpenTask;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.AboutAppFragment;
import com.fendenia.guide.lviv.fragments.BookmarksFragment;
import com.fendenia.guide.lviv.fragments.BuyFragment;
import com.fendenia.guide.lviv.fragments.EatFragment;
import com.fendenia.guide.lviv.fragments.EateryListSubFragment;
import com.fendenia.guide.lviv.fragments.FunFragment;
import com.fendenia.guide.lviv.fragments.GetToFragment;
import com.fendenia.guide.lviv.fragments.HomeFragment;
import com.fendenia.guide.lviv.fragments.InfoFragment;
import com.fendenia.guide.lviv.fragments.SeeFragment;
import com.fendenia.guide.lviv.fragments.SleepFragment;
import com.fendenia.guide.lviv.views.BottomNavigationDrawerFragment;
import com.fendenia.guide.lviv.views.dialogs.FoodFullScreenDialog;
import com.fendenia.guide.lviv.views.dialogs.TwoButtonsDialog;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Fragments and dialogs call back into this activity through the listener interfaces it
 * implements, so each of them relies on this activity being their host.
 */
public class MainActivity extends BaseActivity implements CategorySelectionListener, ActionCallback, ClickListener,
        PositionListener, TagsListener, ChoiceListener {
    /**
     * Created only in onCreate when isAdFree() is false, so it stays null for ad-free users;
     * onClick checks for null before using it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts true and only InventoryListener clears it, when in-app products are unsupported;
     * until the inventory answers, the disable-ads item still offers the purchase dialog.
     */
    public boolean billingAvailable = true;
    public MainViewModel viewModel;
    /**
     * Price text of the "ads_free" product, set by InventoryListener; it stays null until the
     * inventory loads or if the product is missing, and then the delete-ads dialog uses the
     * message without a cost.
     */
    public String price;
    /**
     * Shown and hidden by onLoadingStarted and onLoadingFinished; it is assigned in onCreate,
     * which is why those two methods check for null.
     */
    public ProgressBar progressBar;
    /**
     * Shown while map markers load after the map item is tapped, and hidden again by
     * onDataErrorConfirmed when loading fails.
     */
    public ProgressBar horizontalProgressBar;
    /**
     * Final and built before onCreate, so App.instance and its billing object must already exist
     * when the activity is instantiated.
     */
    public final ActivityCheckout billingClient;

    public MainActivity() {
        super();
        Billing billing = App.instance.billing;
        billingClient = Checkout.forActivity(this, billing);
    }

    /**
     * Static so callbacks holding only the activity can raise the data error snackbar; its action
     * is a MainButtonClickListener bound to the same activity.
     */
    public static void showDataLoadingError(MainActivity activity) {
        // The snackbar is anchored on the root layout, so this must run after setContentView has
        // inflated R.layout.activity_main.
        activity.showSnackbar(activity.findViewById(R.id.layout_activity_main),
                activity.getResources().getString(R.string.error_data_loading_problem),
                activity.getResources().getString(R.string.action_ok), new MainButtonClickListener(activity));
    }

    /**
     * The data error snackbar's OK: the failed map load ends, so its progress bar hides and the
     * menu is built again with the map item enabled.
     */
    public void onDataErrorConfirmed() {
        horizontalProgressBar.setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    @Override
    public void onPositive(DialogInterface dialog, String tag) {
        // The tag is the one passed to showTwoButtonsDialog. Besides the fixed TAG_DIALOG_* names,
        // the guidebook confirmation uses category.webLink as its tag, and such tags reach the
        // default branch.
        switch (tag) {
            // Dismisses first, then passes this activity to AdsFreePurchaseListener through
            // whenReady, which waits until the checkout started in onCreate is ready.
            case "TAG_DIALOG_DELETE_ADS":
                dialog.dismiss();
                billingClient.whenReady(new AdsFreePurchaseListener(this));
                break;
            case "TAG_DIALOG_RESTART_APP":
                // No dismiss here, unlike the other branches: restartApp is called straight away.
                restartApp();
                break;
            case "TAG_DIALOG_BAGGAGE_APP":
                dialog.dismiss();
                openLink(getResources().getString(R.string.link_app_travellerslist_free));
                break;
            case "TAG_DIALOG_SATISFACTION_APP":
                // Positive answer to the satisfaction question leads on to the rate dialog; a
                // negative one leads to the feedback dialog in onNegative.
                showTwoButtonsDialog("TAG_DIALOG_RATE_APP",
                        getResources().getString(R.string.dialog_rate_app_title),
                        getResources().getString(R.string.dialog_rate_app_evaluate_msg),
                        getResources().getString(R.string.dialog_rate_app_evaluate_positive_btn),
                        getResources().getString(R.string.dialog_rate_app_evaluate_negative_btn));
                break;
            case "TAG_DIALOG_RATE_APP":
                openLink(getResources().getString(R.string.link_rate_app));
                break;
            case "TAG_DIALOG_FEEDBACK":
                // Builds a mailto URI whose subject is the feedback text, a space, then the package
                // and version names joined by "-". Uri.encode keeps spaces and other reserved
                // characters from breaking the query part.
                StringBuilder stringBuilder = new StringBuilder("mailto:");
                stringBuilder.append(getResources().getText(R.string.email_developer)).append("?subject=")
                        .append(Uri.encode(getResources().getText(R.string.feedback_subject_email) + " "
                                + AppHelpers.packageName() + "-" + AppHelpers.versionName()));
                Uri uri = Uri.parse(stringBuilder.toString());
                // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle that
                // scheme.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(uri);
                startActivity(Intent.createChooser(intent,
                        getResources().getText(R.string.action_send_email)));
                break;
            default:
                dialog.dismiss();
                // Any other tag, including a category.webLink from onCategorySelected, is passed
                // to openLink as is.
                openLink(tag);
                break;
        }
    }

    @Override
    public void onNegative(DialogInterface dialog, String tag) {
        switch (tag) {
            case "TAG_DIALOG_DELETE_ADS":
                dialog.cancel();
                break;
            case "TAG_DIALOG_RESTART_APP":
                dialog.cancel();
                break;
            case "TAG_DIALOG_BAGGAGE_APP":
                dialog.cancel();
                break;
            case "TAG_DIALOG_SATISFACTION_APP":
                showTwoButtonsDialog("TAG_DIALOG_FEEDBACK",
                        getResources().getString(R.string.dialog_rate_app_title),
                        getResources().getString(R.string.dialog_rate_app_feedback_msg),
                        getResources().getString(R.string.dialog_rate_app_feedback_positive_btn),
                        getResources().getString(R.string.dialog_rate_app_feedback_negative_btn));
                break;
            case "TAG_DIALOG_RATE_APP":
                dialog.cancel();
                break;
            case "TAG_DIALOG_FEEDBACK":
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }

    @Override
    public void onBack(DialogInterface dialog, String tag) {
        switch (tag) {
            case "TAG_DIALOG_DELETE_ADS":
                dialog.dismiss();
                break;
            case "TAG_DIALOG_BAGGAGE_APP":
                dialog.dismiss();
                break;
            case "TAG_DIALOG_SATISFACTION_APP":
                dialog.cancel();
                break;
            case "TAG_DIALOG_RATE_APP":
                dialog.cancel();
                break;
            case "TAG_DIALOG_FEEDBACK":
                dialog.cancel();
                break;
            case "TAG_DIALOG_RESTART_APP":
                dialog.cancel();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCategorySelected(Category category) {
        String packageName = category.packageName;
        // When AppHelpers.isInstalled(packageName) holds, that package is opened directly, except
        // when it equals AppHelpers.packageName(), which is ignored. Otherwise a confirmation
        // dialog is shown, tagged with the category's webLink.
        if (AppHelpers.isInstalled(packageName)) {
            if (!AppHelpers.packageName().equals(packageName)) {
                openApp(packageName);
            }
        } else {
            showTwoButtonsDialog(category.webLink,
                    getResources().getString(R.string.dialog_confirmation_guidebook_title),
                    getResources().getString(R.string.dialog_confirmation_guidebook_msg),
                    getResources().getString(R.string.dialog_confirmation_guidebook_positive_btn),
                    getResources().getString(R.string.dialog_confirmation_guidebook_negative_btn));
        }
    }

    @Override
    public void onClick(Object object) {
        if (object instanceof Venue) {
            // For ad-free users the sight opens at once, and the interstitial branch below is
            // skipped.
            if (isAdFree()) {
                startActivity(SightActivity.createIntent(MainActivity.this, ((Venue) object)));
            } else {
                // Opening the sight is wrapped in a callback so that the ad path and the no-ad
                // path share the same code.
                SightOpenCallback sightOpenCallback = new SightOpenCallback() {
                    @Override
                    public void openSight() {
                        startActivity(SightActivity.createIntent(MainActivity.this, ((Venue) object)));
                    }
                };
                // Show a loaded interstitial first; the sight opens once it is closed
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new SightOpenTask(this, sightOpenCallback));
                    interstitialAd.show();
                    return;
                }
                // No interstitial yet, or no loaded one: the sight opens at once, so a missing ad
                // never blocks navigation.
                sightOpenCallback.openSight();
            }
        } else if (object instanceof Dish) {
            // Dishes open in a full-screen dialog over the current fragment rather than in a new
            // activity, and no ad is shown first.
            FoodFullScreenDialog.newInstance(getSupportFragmentManager(), ((Dish) object), MainActivity.this);
        }
    }

    @Override
    public void onLoadingStarted() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinished() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // A new drawer is created on every tap of the home button, and the TAG_DRAWER_MENU
                // tag names it in the fragment manager.
                BottomNavigationDrawerFragment fragment = new BottomNavigationDrawerFragment();
                fragment.show(getSupportFragmentManager(), "TAG_DRAWER_MENU");
                return true;
            case R.id.menu_bookmarks:
                // getFragmentForMenuId returns null when that fragment is already shown, and
                // replaceFragment ignores null, so choosing the same item again does nothing.
                replaceFragment(getFragmentForMenuId(item.getItemId()));
                return true;
            case R.id.menu_about_app:
                replaceFragment(getFragmentForMenuId(item.getItemId()));
                return true;
            case R.id.menu_map:
                // The item is disabled and the horizontal bar shown so repeated taps can't start a
                // second load; the item goes to MapLaunchCallback together with the result.
                item.setEnabled(false);
                horizontalProgressBar.setVisibility(View.VISIBLE);
                MapLaunchCallback callback = new MapLaunchCallback(this, item);
                // The marker source depends on the fragment type in the frame; Home, Sleep and Eat
                // reuse cached LiveData when it has a value and otherwise load from the
                // repository.
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof HomeFragment) {
                    MainViewModel model = viewModel;
                    // Cached top sights are filtered here, before any call to showMarkers. For
                    // example, [venue A, other item X, venue B] becomes the markers [A, B].
                    if (model.topSights.getValue() != null) {
                        ArrayList<VenueItem> homeItems = model.topSights.getValue();
                        ArrayList<DishItem> markers = new ArrayList<>();
                        for (VenueItem homeItem : homeItems) {
                            // Only Venue entries among the home items become map markers; other
                            // VenueItem types are skipped.
                            if (homeItem instanceof Venue) {
                                markers.add((Venue) homeItem);
                            }
                        }
                        callback.showMarkers(markers);
                    } else {
                        // The repository is typed as PlaceMarker and cast to SightLocalDataSource
                        // to reach its loaders; MapResultCallback receives the view model together
                        // with the launch callback.
                        PlaceMarker dataSource = model.repository;
                        MapResultCallback topSightsCallback = new MapResultCallback(model, callback);
                        ((SightLocalDataSource) dataSource).loadTopSights(topSightsCallback);
                    }
                } else if (currentFragment instanceof SleepFragment) {
                    MainViewModel model = viewModel;
                    if (model.hotels.getValue() != null) {
                        // Cached hotels are passed through AppHelpers.copyList rather than as the
                        // LiveData value itself.
                        callback.showMarkers(AppHelpers.copyList(model.hotels.getValue()));
                    } else {
                        PlaceMarker dataSource = model.repository;
                        SightListCallback hotelsCallback = new SightListCallback(model, callback);
                        ((SightLocalDataSource) dataSource).loadEatAndSleepByType("sleep", hotelsCallback);
                    }
                } else if (currentFragment instanceof EatFragment) {
                    MainViewModel model = viewModel;
                    if (model.eateries.getValue() != null) {
                        callback.showMarkers(AppHelpers.copyList(model.eateries.getValue()));
                    } else {
                        PlaceMarker dataSource = model.repository;
                        SightListCallback eateryCallback = new SightListCallback(model, callback);
                        ((SightLocalDataSource) dataSource).loadEatAndSleepByType("eat", eateryCallback);
                    }
                } else if (currentFragment instanceof FunFragment) {
                    // No cached list is used for fun, shopping or bookmarks: each tap loads them
                    // again from the data source.
                    MainViewModel model = viewModel;
                    PlaceMarker dataSource = model.repository;
                    MapResultCallback funSightsCallback = new MapResultCallback(model, callback);
                    SightLocalDataSource localDataSource = (SightLocalDataSource) dataSource;
                    ArrayList<String> categories = new ArrayList<>();
                    // The four entertainment types are queried together in one call.
                    categories.add("amusement");
                    categories.add("concert_hall");
                    categories.add("other");
                    categories.add("theater");
                    localDataSource.loadSightsByTypes(categories, funSightsCallback);
                } else if (currentFragment instanceof BuyFragment) {
                    MainViewModel model = viewModel;
                    PlaceMarker dataSource = model.repository;
                    MapResultCallback shoppingCallback = new MapResultCallback(model, callback);
                    SightLocalDataSource localDataSource = (SightLocalDataSource) dataSource;
                    ArrayList<String> categories = new ArrayList<>();
                    // The shopping branch queries a single type.
                    categories.add("shopping_centers");
                    localDataSource.loadSightsByTypes(categories, shoppingCallback);
                } else if (currentFragment instanceof BookmarksFragment) {
                    MainViewModel model = viewModel;
                    PlaceMarker dataSource = model.repository;
                    MapResultCallback bookmarksCallback = new MapResultCallback(model, callback);
                    ((SightLocalDataSource) dataSource).loadBookmarkedSights(bookmarksCallback);
                } else {
                    // Any other fragment in the frame, such as See, Info, GetTo, AboutApp or an
                    // eatery sub-list, falls back to these nine sightseeing types.
                    MainViewModel model = viewModel;
                    PlaceMarker dataSource = model.repository;
                    MapResultCallback sightListCallback = new MapResultCallback(model, callback);
                    SightLocalDataSource localDataSource = (SightLocalDataSource) dataSource;
                    ArrayList<String> categories = new ArrayList<>();
                    categories.add("deck");
                    categories.add("kids");
                    categories.add("monument");
                    categories.add("museum");
                    categories.add("outside");
                    categories.add("palace");
                    categories.add("park");
                    categories.add("religion");
                    categories.add("street");
                    localDataSource.loadSightsByTypes(categories, sightListCallback);
                }
                // Returns at once; the markers arrive later through the callback chain.
                return true;
            case R.id.menu_rate_app:
                openLink(getResources().getString(R.string.link_rate_app));
                return true;
            case R.id.menu_disable_ads:
                if (billingAvailable) {
                    String message;
                    // Example: if price is "1.99", the message is the start text followed by "
                    // 1.99!".
                    if (price == null) {
                        message = getResources().getString(R.string.dialog_delete_ads_msg_no_cost);
                    } else {
                        message = getResources().getString(R.string.dialog_delete_ads_msg_start)
                                .concat(" ").concat(price).concat("!");
                    }
                    showTwoButtonsDialog("TAG_DIALOG_DELETE_ADS",
                            getResources().getString(R.string.dialog_delete_ads_title),
                            message,
                            getResources().getString(R.string.dialog_delete_ads_positive_btn),
                            getResources().getString(R.string.dialog_delete_ads_negative_btn));
                } else {
                    showToast(getResources().getString(R.string.error_unavailable_billing));
                }
                return true;
            case R.id.menu_more:
                openLink(getResources().getString(R.string.link_developer_page));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, including after every invalidateOptionsMenu, so the
        // item hides as soon as isAdFree() turns true.
        menu.findItem(R.id.menu_disable_ads).setVisible(!isAdFree());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ViewModelProvider returns the same MainViewModel after a configuration change, so the
        // cached lists used by the map item survive rotation.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Start the checkout and attach its requests to the billing
        Checkout checkout = billingClient;
        checkout.start();

        // Register the purchase flow for the default request code
        ActivityCheckout activityCheckout = billingClient;
        AdsPurchaseListener purchaseListener = new AdsPurchaseListener();
        // Purchase results that arrive with this request code go to AdsPurchaseListener; they
        // reach the checkout only because onActivityResult forwards them to billingClient.
        activityCheckout.createPurchaseFlow(51966, purchaseListener);

        // Load all purchases and the "ads_free" in-app product
        Checkout inventoryCheckout = billingClient;
        Inventory inventory = inventoryCheckout.makeInventory();
        Inventory.Request inventoryRequest = Inventory.Request.create().loadAllPurchases();
        inventoryRequest.loadSkus(ProductTypes.IN_APP, "ads_free");
        // The inventory answers asynchronously through InventoryListener, so price and
        // billingAvailable keep their starting values until then.
        inventory.load(inventoryRequest, new InventoryListener());

        // A missing key reads as 0. The satisfaction dialog appears only when the stored start
        // count is exactly 10, and only on a fresh start: after recreation the fragment manager
        // restores it.
        int startNumber = ((App) getApplicationContext()).getSettings().preferences.getInt("start_number", 0);
        if (startNumber == 10 && savedInstanceState == null) {
            showTwoButtonsDialog("TAG_DIALOG_SATISFACTION_APP",
                    getResources().getString(R.string.dialog_rate_app_title),
                    getResources().getString(R.string.dialog_rate_app_first_msg),
                    getResources().getString(R.string.dialog_rate_app_first_positive_btn),
                    getResources().getString(R.string.dialog_rate_app_first_negative_btn));
        }

        BottomAppBar bottomAppBar = findViewById(R.id.bottom_app_bar);
        // The bottom app bar becomes the action bar, so the options menu and the home button that
        // opens the drawer belong to it.
        setSupportActionBar(bottomAppBar);
        progressBar = findViewById(R.id.progress_bar);
        horizontalProgressBar = findViewById(R.id.progress_bar_horizontal);
        // Rebuilds the menu once the action bar is set, so the disable-ads item matches isAdFree()
        // from the start.
        invalidateOptionsMenu();

        if (!isAdFree()) {
            AdView adView = findViewById(R.id.banner);
            interstitialAd = new InterstitialAd(this);
            // The ad unit id is set before requestAd runs, and requestAd needs the interstitialAd
            // created on the line above.
            interstitialAd.setAdUnitId(getResources().getString(R.string.id_interstitial_ad));
            requestAd();
            showAd(adView);
        }

        // After recreation the fragment manager restores the previous fragment into the frame, so
        // HomeFragment is only added on a first start. It is added without a back stack entry,
        // which makes it the base that replaced fragments go back to.
        if (getCurrentFragment() == null) {
            Fragment newFragment = new HomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frame, newFragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        ActivityCheckout activityCheckout = billingClient;
        // The checkout is stopped before super.onDestroy, and only on destroy; onCreate starts it
        // again for each new instance.
        activityCheckout.stop();
        super.onDestroy();
    }

    @Override
    public void onDrawerItemSelected(int itemId) {
        switch (itemId) {
            default:
                // Any menu item id without a matching case opens
                // HomeFragment unless it is already shown.
                replaceFragment(getFragmentForMenuId(itemId));
                break;
        }
    }

    @Override
    public void openEateryList(List<String> eateryIds) {
        // eateryIds must really be an ArrayList, because the cast fails for any other List and
        // putStringArrayList takes only an ArrayList.
        ArrayList<String> ids = (ArrayList<String>) eateryIds;
        Fragment eateryListSubFragment = new EateryListSubFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("ARGUMENT_IDS_LIST", ids);
        eateryListSubFragment.setArguments(args);
        replaceFragment(eateryListSubFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the checkout after the default handling; this is how purchase
        // results reach the flow registered in onCreate.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }

    public final Fragment getCurrentFragment() {
        // Returns null until the first fragment is committed into the frame.
        return getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    public final Fragment getFragmentForMenuId(final int id) {
        // Returns a new fragment only when a different type is in the frame, and returns null for
        // the same type. For example, menu_drawer_eat while EatFragment is shown gives null.
        switch (id) {
            case R.id.menu_drawer_eat:
                if (!(getCurrentFragment() instanceof EatFragment)) {
                    return new EatFragment();
                }
                break;
            case R.id.menu_drawer_fun:
                if (!(getCurrentFragment() instanceof FunFragment)) {
                    return new FunFragment();
                }
                break;
            case R.id.menu_drawer_go:
                if (!(getCurrentFragment() instanceof GetToFragment)) {
                    return new GetToFragment();
                }
                break;
            case R.id.menu_drawer_see:
                if (!(getCurrentFragment() instanceof SeeFragment)) {
                    return new SeeFragment();
                }
                break;
            case R.id.menu_drawer_shop:
                if (!(getCurrentFragment() instanceof BuyFragment)) {
                    return new BuyFragment();
                }
                break;
            case R.id.menu_drawer_sleep:
                if (!(getCurrentFragment() instanceof SleepFragment)) {
                    return new SleepFragment();
                }
                break;
            case R.id.menu_bookmarks:
                if (!(getCurrentFragment() instanceof BookmarksFragment)) {
                    return new BookmarksFragment();
                }
                break;
            // This case only opens an app or shows a dialog, then breaks and returns null, so
            // replaceFragment adds nothing.
            case R.id.menu_drawer_app_baggage:
                // The free package is checked first and wins if it is installed too; the Play
                // confirmation dialog appears only when it holds for neither.
                if (AppHelpers.isInstalled(getResources().getString(R.string.package_name_travellerslist_free))) {
                    openApp(getResources().getString(R.string.package_name_travellerslist_free));
                } else if (AppHelpers.isInstalled(getResources().getString(R.string.package_name_travellerslist_pro))) {
                    openApp(getResources().getString(R.string.package_name_travellerslist_pro));
                } else {
                    showTwoButtonsDialog("TAG_DIALOG_BAGGAGE_APP",
                            getResources().getString(R.string.dialog_confirmation_google_play_title),
                            getResources().getString(R.string.dialog_confirmation_google_play_msg),
                            getResources().getString(R.string.dialog_confirmation_google_play_positive_btn),
                            getResources().getString(R.string.dialog_confirmation_google_play_negative_btn));
                }
                break;
            case R.id.menu_about_app:
                if (!(getCurrentFragment() instanceof AboutAppFragment)) {
                    return new AboutAppFragment();
                }
                break;
            case R.id.menu_drawer_info:
                if (!(getCurrentFragment() instanceof InfoFragment)) {
                    return new InfoFragment();
                }
                break;
            default:
                // Any unmatched id, menu_map among them, maps to HomeFragment.
                if (!(getCurrentFragment() instanceof HomeFragment)) {
                    return new HomeFragment();
                }
                break;
        }
        return null;
    }

    public final void replaceFragment(Fragment fragment) {
        // A null fragment, which is what getFragmentForMenuId returns for the fragment already
        // shown, is ignored.
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, fragment);
            // Each replacement goes on the back stack, so the back key returns to the previous
            // section and finally to the HomeFragment added in onCreate.
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        }
    }

    public final void showTwoButtonsDialog(String tag, String title, String message, String primaryButtonText,
                                           String negativeButtonText) {
        TwoButtonsDialog buttonsDialog = TwoButtonsDialog.newInstance(tag, title, message,
                primaryButtonText, negativeButtonText);
        // The routing tag doubles as the fragment tag, so the ChoiceListener callbacks can switch on the
        // same string.
        buttonsDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * interstitialAd must already be non-null; onCreate creates it only when isAdFree() is false.
     */
    public final synchronized void requestAd() {
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    /**
     * Records in "free_ads" whether a completed "ads_free" purchase exists, and writes false when
     * none is found.
     */
    public class InventoryListener implements Inventory.Callback {

        @Override
        public void onLoaded(Inventory.Products inventory) {
            // "inapp" is the product type the inventory request in onCreate asked for.
            Inventory.Product offersInventory = inventory.get("inapp");
            if (!offersInventory.supported) {
                // When in-app billing is unsupported, the method returns before writing
                // "free_ads", so the stored flag keeps its previous value.
                billingAvailable = false;
                return;
            }
            boolean isAdFree = false;

            if (offersInventory.getSku("ads_free") != null) {
                price = offersInventory.getSku("ads_free").price;
            }

            SettingsStore settingsStore = ((App) getApplicationContext()).getSettings();
            List<Purchase> purchases = offersInventory.getPurchases();
            Purchase adsCleaningPurchase = null;
            // Only the first "ads_free" purchase in the PURCHASED state counts; purchases of that
            // SKU in any other state leave isAdFree false.
            for (Purchase purchase : purchases) {
                if (purchase.sku.equals("ads_free") && purchase.state == Purchase.State.PURCHASED) {
                    adsCleaningPurchase = purchase;
                    break;
                }
            }
            if (adsCleaningPurchase != null) {
                isAdFree = true;
            }
            SharedPreferences.Editor editor = settingsStore.preferences.edit();
            // apply writes the preference asynchronously, and the options menu is not invalidated
            // here.
            editor.putBoolean("free_ads", isAdFree);
            editor.apply();
        }
    }

    public class AdsPurchaseListener extends EmptyRequestListener<Purchase> {
        /**
         * A successful "ads_free" purchase sets the flag and then asks for a restart, because the
         * banner and interstitial set up in onCreate are not removed here.
         */
        @Override
        public void onSuccess(Purchase purchaseInfo) {
            if (purchaseInfo.sku.equals("ads_free")) {
                SettingsStore settingsStore = ((App) getApplicationContext()).getSettings();
                SharedPreferences.Editor editor = settingsStore.preferences.edit();
                editor.putBoolean("free_ads", true);
                editor.apply();
                showTwoButtonsDialog("TAG_DIALOG_RESTART_APP",
                        getResources().getString(R.string.dialog_restart_app_title),
                        getResources().getString(R.string.dialog_restart_app_msg),
                        getResources().getString(R.string.dialog_restart_app_positive_btn),
                        getResources().getString(R.string.dialog_restart_app_negative_btn));
            }
        }

        @Override
        public void onError(int responseCode, Exception exception) {

        }
    }
}
