/*
 * Exercises MainActivity's options menu, billing through the checkout library, the rating and
 * feedback dialogs, the baggage-app entry, ads and the data-error snackbar. Preferences such as
 * free_ads and start_number are committed before start() so the activity reads them. Where
 * checkout answers on its own thread, the tests sleep and idle in bounded loops. menu reads the
 * bottom bar's Toolbar menu, startUntilInventoryLoaded waits for billingAvailable to turn false,
 * and purchase builds a checkout Purchase by reflection.
 */
package com.fendenia.guide.lviv.activities;

import static com.fendenia.guide.lviv.activities.MainFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.ExitTrap;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.fragments.HomeFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.solovyev.android.checkout.Purchase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.model.Venue;

/** MainActivity's options menu, billing, dialogs, ads and data error snackbar. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    @Test
    public void optionsMenu_linksOpen_disableAdsWithoutStoreShowsBillingError() throws Exception {
        prefs().edit().putBoolean("free_ads", false).commit();
        MainActivity activity = startUntilInventoryLoaded();
        assertTrue(menu(activity).findItem(R.id.menu_disable_ads).isVisible());

        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        assertEquals(activity.getString(R.string.link_rate_app), nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_more);
        assertEquals(activity.getString(R.string.link_developer_page), nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_disable_ads);
        idle();
        assertEquals(activity.getString(R.string.error_unavailable_billing), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_DELETE_ADS"));
    }

    @Test
    public void store_answersUnpaid_adsShowAndTheDisableAdsPurchaseIsRefused() throws Exception {
        TestStatics.connectStore();
        start();
        // The first start only lets the store answer. It waits up to 100 rounds of 50 ms, 5
        // seconds, for the activity to write free_ads.
        for (int i = 0; i < 100 && !prefs().contains("free_ads"); i++) {
            Thread.sleep(50);
            idle();
        }
        // The default true makes a missing key fail the check.
        assertFalse(prefs().getBoolean("free_ads", true));

        // The second start reads free_ads false, so the banner is visible and the interstitial is
        // loaded.
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertTrue(activity.interstitialAd.isLoaded());
        assertTrue(menu(activity).findItem(R.id.menu_disable_ads).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_disable_ads);
        idle();
        DialogFragment deleteAds = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_DELETE_ADS");
        TextView message = deleteAds.getDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.dialog_delete_ads_msg_no_cost), message.getText().toString());
        clickDialog(activity, "TAG_DIALOG_DELETE_ADS", DialogInterface.BUTTON_POSITIVE);
        // the purchase flow runs on checkout's request thread; the store refuses it
        for (int i = 0; i < 40; i++) {
            // A fixed 40 rounds of 50 ms, 2 seconds, since no flag marks the end of the refused
            // purchase. Afterwards free_ads is still false, no activity was started for a result,
            // no restart dialog is shown and the banner remains.
            Thread.sleep(50);
            idle();
        }
        assertFalse(prefs().getBoolean("free_ads", true));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_RESTART_APP"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void billing_endsUnpaid_aPurchaseOfAdsFreeStoresItHidesTheItemAndRestarts() throws Exception {
        prefs().edit().putBoolean("free_ads", false).commit();
        MainActivity activity = startUntilInventoryLoaded();
        assertFalse(activity.isAdFree());

        // The listener is built as an inner instance of the activity. A purchase of another sku
        // leaves the app with ads and shows no restart dialog, while "ads_free" stores free_ads
        // true and shows the restart dialog.
        activity.new AdsPurchaseListener().onSuccess(purchase("other"));
        idle();
        assertFalse(activity.isAdFree());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_RESTART_APP"));

        activity.new AdsPurchaseListener().onSuccess(purchase("ads_free"));
        idle();
        assertTrue(prefs().getBoolean("free_ads", false));
        // Rebuilds the menu so the disable-ads item reflects the stored setting.
        activity.invalidateOptionsMenu();
        idle();
        assertFalse(menu(activity).findItem(R.id.menu_disable_ads).isVisible());
        // The restart follows the loading screen's path: exit status 0 and an alarm whose intent
        // starts LaunchActivity.
        assertEquals(0, ExitTrap.exitStatus(() -> clickDialog(activity, "TAG_DIALOG_RESTART_APP", DialogInterface.BUTTON_POSITIVE)));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void tenthStart_satisfactionLeadsToRateLinkOrFeedbackMail_backCloses() throws Exception {
        // With start_number at 10, the satisfaction dialog appears on each of the three starts
        // below. Positive leads to the rate dialog and its link. Negative leads to the feedback
        // dialog, whose positive button starts a chooser around an ACTION_SENDTO mail.
        prefs().edit().putInt("start_number", 10).commit();
        MainActivity activity = start();
        clickDialog(activity, "TAG_DIALOG_SATISFACTION_APP", DialogInterface.BUTTON_POSITIVE);
        clickDialog(activity, "TAG_DIALOG_RATE_APP", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.link_rate_app), nextStarted().getDataString());

        activity = start();
        clickDialog(activity, "TAG_DIALOG_SATISFACTION_APP", DialogInterface.BUTTON_NEGATIVE);
        clickDialog(activity, "TAG_DIALOG_FEEDBACK", DialogInterface.BUTTON_POSITIVE);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto subject is the feedback subject, a space, then the package name with "-1.0";
        // %20 is turned back into spaces before comparing.
        assertEquals("mailto:" + activity.getString(R.string.email_developer) + "?subject="
                + activity.getString(R.string.feedback_subject_email) + " " + activity.getPackageName() + "-1.0",
                mail.getData().toString().replace("%20", " "));

        activity = start();
        DialogFragment satisfaction = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_SATISFACTION_APP");
        // Back is sent as a key down and a key up. Afterwards none of the three dialogs may
        // remain, so cancelling leads to no follow-up dialog.
        satisfaction.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        satisfaction.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_SATISFACTION_APP"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_RATE_APP"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_FEEDBACK"));
    }

    @Test
    public void baggageEntry_opensTheInstalledAppElseAsksThenOpensItsLink() {
        // Without the pro app installed, the baggage entry shows TAG_DIALOG_BAGGAGE_APP. Its
        // positive button opens the free app's link and leaves Home shown, and its negative button
        // starts nothing. Once the pro package is installed, the entry launches it directly with
        // no dialog.
        MainActivity activity = start();
        drawer(activity, R.id.menu_drawer_app_baggage);
        clickDialog(activity, "TAG_DIALOG_BAGGAGE_APP", DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.link_app_travellerslist_free), nextStarted().getDataString());
        assertEquals(HomeFragment.class, activity.getCurrentFragment().getClass());

        drawer(activity, R.id.menu_drawer_app_baggage);
        clickDialog(activity, "TAG_DIALOG_BAGGAGE_APP", DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_BAGGAGE_APP"));

        String pro = activity.getString(R.string.package_name_travellerslist_pro);
        MainActivityTest.install(pro);
        drawer(activity, R.id.menu_drawer_app_baggage);
        assertEquals(pro, nextStarted().getComponent().getPackageName());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_BAGGAGE_APP"));
    }

    @Test
    public void ads_interstitialBeforeTheSightWhenNotAdFree_sightAtOnceWhenAdFree() throws Exception {
        sights(sight("v1", "museum", true, false));
        prefs().edit().putBoolean("free_ads", false).commit();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner).getVisibility());
        assertTrue(activity.interstitialAd.isLoaded());
        List<String> events = new ArrayList<>();
        // Swapped in after start so every load request and show is logged; the sight must be
        // started only after the ad is shown.
        activity.interstitialAd = new InterstitialAd(activity) {
            @Override
            public void loadAd(AdRequest request) {
                events.add("requested");
                super.loadAd(request);
            }

            @Override
            public void show() {
                // nextStarted consumes an intent, so in the expected "shown" case nothing was
                // pending and the sight intent is still there for the check after the tap.
                events.add(nextStarted() == null ? "shown" : "shown after the sight");
                super.show();
            }
        };
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        tap(((HomeFragment) activity.getCurrentFragment()).mustSeeRecyclerView, 0);
        assertEquals("v1", ((Venue) nextStarted().getParcelableExtra("EXTRA_SIGHT")).id);
        // The manual load, the show before the sight, then one more load request after the show.
        assertEquals(List.of("requested", "shown", "requested"), events);

        prefs().edit().putBoolean("free_ads", true).commit();
        // With free_ads true, the banner is gone, no interstitial exists, and the tap opens the
        // sight directly.
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertNull(activity.interstitialAd);
        tap(((HomeFragment) activity.getCurrentFragment()).mustSeeRecyclerView, 0);
        assertEquals("v1", ((Venue) nextStarted().getParcelableExtra("EXTRA_SIGHT")).id);
    }

    @Test
    public void dataErrorSnackbar_showsTheErrorAndItsOkEndsTheLoad() {
        MainActivity activity = start();
        // Shows the progress bar and disables the map item, as a running load would; the
        // snackbar's OK must hide the bar and enable the map item again.
        activity.horizontalProgressBar.setVisibility(View.VISIBLE);
        menu(activity).findItem(R.id.menu_map).setEnabled(false);
        MainActivity.showDataLoadingError(activity);
        idle();
        View root = activity.findViewById(R.id.layout_activity_main);
        TextView text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.error_data_loading_problem), text.getText().toString());
        TextView ok = root.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.action_ok), ok.getText().toString());
        ok.performClick();
        idle();
        assertEquals(View.GONE, activity.horizontalProgressBar.getVisibility());
        assertTrue(menu(activity).findItem(R.id.menu_map).isEnabled());
    }

    private static SharedPreferences prefs() {
        return ((App) RuntimeEnvironment.getApplication()).getSettings().preferences;
    }

    /** The options menu the bottom bar shows. */
    private static Menu menu(MainActivity activity) {
        // The bottom app bar is cast to Toolbar, the class it extends, to reach the menu it shows.
        return ((Toolbar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
    }

    /** Starts MainActivity and waits until the checkout answered its inventory request (no store here). */
    private static MainActivity startUntilInventoryLoaded() throws InterruptedException {
        MainActivity activity = start();
        // Waits while billingAvailable is still true, for up to 100 rounds of 50 ms, then requires
        // it to be false.
        for (int i = 0; i < 100 && activity.billingAvailable; i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(activity.billingAvailable);
        return activity;
    }

    /** checkout 1.2.1 makes Purchase only inside its package: the test builds one as the store's answer would. */
    private static Purchase purchase(String sku) throws Exception {
        Constructor<Purchase> constructor = Purchase.class.getDeclaredConstructor(String.class, String.class, String.class,
                long.class, int.class, String.class, String.class, boolean.class, String.class, String.class);
        // The constructor is not public, so it is made accessible first; the tests vary only the
        // sku, and the remaining arguments are fixed placeholders.
        constructor.setAccessible(true);
        return constructor.newInstance(sku, "order", RuntimeEnvironment.getApplication().getPackageName(), 0L, 0, "", "token",
                false, "{}", "");
    }
}
