/*
 * Fills Room through MainFixture, which runs the app's own save tasks on the data source's
 * executor, then starts MainActivity and reads what its Home and Bookmarks lists render. The tests
 * tap list items and drawer entries and check the fragments shown and the intents started. install
 * registers a package with a launcher activity in the shadow package manager, so a guidebook or
 * app entry resolves to an installed app; MainMenuTest uses it too. tearDown resets TestStatics
 * after every test.
 */
package com.fendenia.guide.lviv.activities;

import static com.fendenia.guide.lviv.activities.MainFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ProgressBar;


import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.fragments.BookmarksFragment;
import com.fendenia.guide.lviv.fragments.BuyFragment;
import com.fendenia.guide.lviv.fragments.EatFragment;
import com.fendenia.guide.lviv.fragments.FunFragment;
import com.fendenia.guide.lviv.fragments.GetToFragment;
import com.fendenia.guide.lviv.fragments.HomeFragment;
import com.fendenia.guide.lviv.fragments.InfoFragment;
import com.fendenia.guide.lviv.fragments.SeeFragment;
import com.fendenia.guide.lviv.fragments.SleepFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.db.BookmarkUpdateTask;
import app.model.Category;
import app.model.Venue;

/** MainActivity's Home, drawer and Bookmarks with Room filled through the data source. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    /** MainActivity opens with its Home screen, no resource or class missing. */
    @Test
    public void home_listsSortedGuidebooksAndMustSeeSights_progressShownThenHidden() throws Exception {
        // The guidebooks are saved out of order and Home must list them by title, Kyiv before
        // Odesa. Of the sights, only the top ones v0 and v1 are listed, in that order, and v2 is
        // left out.
        guidebooks(new Category("pkg.b", "Odesa", "https://b", ""), new Category("pkg.a", "Kyiv", "https://a", ""));
        sights(sight("v1", "museum", true, false), sight("v2", "park", false, false), sight("v0", "street", true, false));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        List<Integer> shown = new ArrayList<>();
        // Replaced between create and start, so it records in order every visibility change made
        // while the lists load, but none made during create.
        controller.get().progressBar = new ProgressBar(controller.get()) {
            @Override
            public void setVisibility(int visibility) {
                shown.add(visibility);
                super.setVisibility(visibility);
            }
        };
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        idle();

        HomeFragment home = (HomeFragment) activity.getCurrentFragment();
        assertEquals(Arrays.asList("Kyiv", "Odesa"), titles(home.guidebooksRecyclerView));
        assertEquals(Arrays.asList("Title v0", "Title v1"), titles(home.mustSeeRecyclerView));
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), shown);
    }

    /**
     * Listed by title, the guidebooks are Kyiv (pkg.a, installed), Lviv (this app) and Odesa
     * (pkg.b, not installed). Kyiv launches pkg.a. Lviv does nothing and opens no dialog. Odesa
     * opens a dialog tagged with its link, and its positive button starts ACTION_VIEW on that
     * link.
     */
    @Test
    public void home_guidebookTapOpensAppOrAsksThenOpensLink_mustSeeTapOpensSight() throws Exception {
        String own = RuntimeEnvironment.getApplication().getPackageName();
        guidebooks(new Category("pkg.b", "Odesa", "https://b", ""), new Category("pkg.a", "Kyiv", "https://a", ""),
                new Category(own, "Lviv", "https://own", ""));
        sights(sight("v1", "museum", true, false));
        install("pkg.a");
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) activity.getCurrentFragment();

        tap(home.guidebooksRecyclerView, 0);
        assertEquals("pkg.a", nextStarted().getComponent().getPackageName());
        tap(home.guidebooksRecyclerView, 1);
        assertNull(nextStarted());
        // Only Home is attached, so tapping the app's own guidebook added no dialog fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        tap(home.guidebooksRecyclerView, 2);
        assertNull(nextStarted());
        clickDialog(activity, "https://b", DialogInterface.BUTTON_POSITIVE);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://b", link.getDataString());

        tap(home.mustSeeRecyclerView, 0);
        Intent sight = nextStarted();
        assertEquals(SightActivity.class.getName(), sight.getComponent().getClassName());
        // The sight goes to SightActivity as the Parcelable extra EXTRA_SIGHT with its id intact.
        assertEquals("v1", ((Venue) sight.getParcelableExtra("EXTRA_SIGHT")).id);
    }

    @Test
    public void drawer_eachItemOpensItsScreenAndCloses_backReturns() {
        MainActivity activity = start();
        int[] items = {R.id.menu_drawer_see, R.id.menu_drawer_eat, R.id.menu_drawer_sleep, R.id.menu_drawer_fun,
                R.id.menu_drawer_shop, R.id.menu_drawer_go, R.id.menu_drawer_info, R.id.menu_drawer_home};
        Class<?>[] screens = {SeeFragment.class, EatFragment.class, SleepFragment.class, FunFragment.class,
                BuyFragment.class, GetToFragment.class, InfoFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(activity, items[i]);
            assertEquals(screens[i], activity.getCurrentFragment().getClass());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_DRAWER_MENU"));
            activity.onBackPressed();
            idle();
            assertEquals(HomeFragment.class, activity.getCurrentFragment().getClass());
        }
    }

    @Test
    public void bookmarks_listsBookmarkedSightsOrTheEmptyBlock_againAfterBack() throws Exception {
        // v1 and v0 are bookmarked and v2 is not, so only v0 and v1 are listed, in id order.
        sights(sight("v1", "museum", false, true), sight("v0", "park", false, true), sight("v2", "park", false, false));
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_bookmarks);
        idle();
        BookmarksFragment bookmarks = (BookmarksFragment) activity.getCurrentFragment();
        assertEquals(Arrays.asList("Title v0", "Title v1"), titles(bookmarks.recyclerView));
        assertEquals(View.GONE, bookmarks.emptyLayout.getVisibility());

        // The bookmarks are cleared while See is shown; back must then bring Bookmarks up with the
        // empty block instead of the list.
        drawer(activity, R.id.menu_drawer_see);
        // Each BookmarkUpdateTask saves the sight with bookmark false; get() waits on the executor
        // so the change is stored before back is pressed.
        MainFixture.source().executor.executor.submit(new BookmarkUpdateTask(MainFixture.source(), sight("v1", "museum", false, false))).get();
        MainFixture.source().executor.executor.submit(new BookmarkUpdateTask(MainFixture.source(), sight("v0", "park", false, false))).get();
        activity.onBackPressed();
        idle();
        bookmarks = (BookmarksFragment) activity.getCurrentFragment();
        assertEquals(View.GONE, bookmarks.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, bookmarks.emptyLayout.getVisibility());
    }

    /**
     * installPackage makes the package known, and addResolveInfoForIntent answers the
     * MAIN/LAUNCHER query for it with activity pkg + ".Main", so a launch intent for the package
     * resolves.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
    }
}
