/*
 * Each test fills the data source through the MainFixture helpers, starts MainActivity and opens
 * one screen from the drawer or the options menu. It then reads what the screen's lists show and
 * taps a row or a link. The result is checked through the next started Intent, or through a dialog
 * fragment added under a known tag. The private helpers toggles and assertLinkOpens hold the
 * checks that repeat across the Get There, Info and About screens.
 */
package com.fendenia.guide.lviv.fragments;

import static com.fendenia.guide.lviv.activities.MainFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.activities.MainActivity;
import com.fendenia.guide.lviv.activities.SightActivity;
import com.fendenia.guide.lviv.fragments.subFragments.BlankSubFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.TabPagerAdapter;
import app.guide.city.core.ui.SortedTheatersCallback;
import app.model.Venue;

/** The screens the drawer and the menu open, with Room filled through the data source. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * JUnit runs this after every test, failing ones included, so the TestStatics reset happens
     * even when an assertion stops a test early.
     */
    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    @Test
    public void tabScreens_eachTabListsExactlyItsTypeAndATapOpensTheSight() throws Exception {
        // screens[s] and types[s] are parallel: the s-th drawer item must show one tab per entry
        // of types[s], in that order.
        int[] screens = {R.id.menu_drawer_see, R.id.menu_drawer_fun, R.id.menu_drawer_shop};
        String[][] types = {
                {"street", "monument", "museum", "deck", "excursion", "palace", "park", "religion", "kids", "outside"},
                {"amusement", "concert_hall", "theater", "other"},
                {"market", "shopping_centers"}};
        // One sight is stored per type, with the type as its id, so each tab must hold exactly one
        // row; a tab that also picked up another type's sight would show two titles and fail the
        // list check.
        List<Venue> stored = new ArrayList<>();
        for (String[] screen : types) {
            for (String type : screen) {
                stored.add(sight(type, type, false, false));
            }
        }
        sights(stored.toArray(new Venue[0]));
        MainActivity activity = start();
        for (int s = 0; s < screens.length; s++) {
            drawer(activity, screens[s]);
            View view = activity.getCurrentFragment().requireView();
            TabLayout tabs = view.findViewById(R.id.tab_layout);
            TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) view.findViewById(R.id.view_pager)).getAdapter();
            // The tab count must equal the number of types for that screen, e.g. 10 for the see
            // screen and 2 for the shop screen.
            assertEquals(types[s].length, tabs.getTabCount());
            for (int i = 0; i < types[s].length; i++) {
                // The tab is selected before its page's list is read, and idle() runs in between
                // so the page is shown first.
                tabs.getTabAt(i).select();
                idle();
                RecyclerView list = ((BlankSubFragment) pages.getItem(i)).recyclerView;
                // The type is the assertion message, so a failing list names the tab it came from.
                assertEquals(types[s][i], Collections.singletonList("Title " + types[s][i]), titles(list));
                tap(list, 0);
                // The tap must start SightActivity with the tapped Venue parcelled under
                // EXTRA_SIGHT; its id is the type, which ties the opened sight to the tab.
                Intent sight = nextStarted();
                assertEquals(SightActivity.class.getName(), sight.getComponent().getClassName());
                assertEquals(types[s][i], ((Venue) sight.getParcelableExtra("EXTRA_SIGHT")).id);
            }
        }
    }

    @Test
    public void amusementTab_keepsItsSightsWhenAnotherListFails_andIgnoresATapOnACardBeingRemoved() throws Exception {
        sights(sight("amusement", "amusement", false, false));
        MainActivity activity = start();
        drawer(activity, R.id.menu_drawer_fun);
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) activity.getCurrentFragment().requireView().findViewById(R.id.view_pager)).getAdapter();
        BlankSubFragment amusement = (BlankSubFragment) pages.getItem(0);
        // An error is reported on the amusement tab's own view model; the stored sight must still
        // be listed afterwards.
        new SortedTheatersCallback(amusement.viewModel).onError("offline");
        idle();
        assertEquals(Collections.singletonList("Title amusement"), titles(amusement.recyclerView));

        // The card is taken from the list before the list is replaced with an empty one, so the
        // click below lands on a row that no longer has a sight behind it.
        View card = amusement.recyclerView.getChildAt(0).findViewById(R.id.layout);
        amusement.onChanged(new ArrayList<>());
        card.performClick();
        idle();
        // Nothing may start for that stale card, so the next started Intent must be null.
        assertNull(nextStarted());
    }

    @Test
    public void eatAndSleep_listDishesAndPlaces_tapsOpenTheirDialogs() throws Exception {
        // The eat screen has three tabs, national dishes, city dishes and eat places, and each
        // holds one of these rows; the sleep place belongs to the separate sleep screen.
        dishes(dish("n1", "national"), dish("c1", "city"));
        places(place("e1", "eat"), place("s1", "sleep"));
        MainActivity activity = start();
        drawer(activity, R.id.menu_drawer_eat);
        View view = activity.getCurrentFragment().requireView();
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) view.findViewById(R.id.view_pager)).getAdapter();
        // shown and dialogs are parallel to the tab positions: both dish tabs open the food dialog
        // and the eat-place tab opens the eat dialog.
        String[] shown = {"Title n1", "Title c1", "Title e1"};
        String[] dialogs = {"DIALOG_FOOD_FULL_SCREEN", "DIALOG_FOOD_FULL_SCREEN", "DIALOG_EAT_FULL_SCREEN"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            idle();
            Fragment tab = pages.getItem(i);
            RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
            assertEquals(Collections.singletonList(shown[i]), titles(list));
            tap(list, 0);
            // The dialog is looked up in the tab fragment's child FragmentManager, not the
            // activity's.
            assertTrue(dialogs[i], tab.getChildFragmentManager().findFragmentByTag(dialogs[i]).isAdded());
        }

        // The sleep screen has no tabs; its list is the SleepFragment's own sleepRecyclerView, and
        // its dialog goes to that fragment's child manager.
        drawer(activity, R.id.menu_drawer_sleep);
        SleepFragment sleep = (SleepFragment) activity.getCurrentFragment();
        assertEquals(Collections.singletonList("Title s1"), titles(sleep.sleepRecyclerView));
        tap(sleep.sleepRecyclerView, 0);
        assertTrue(sleep.getChildFragmentManager().findFragmentByTag("DIALOG_EAT_FULL_SCREEN").isAdded());
    }

    @Test
    public void getThereInfoAbout_titleTapsToggleSections_linksOpen_aboutShowsVersion() {
        MainActivity activity = start();
        drawer(activity, R.id.menu_drawer_go);
        View getThere = activity.getCurrentFragment().requireView();
        toggles(getThere, R.id.text_view_title_car, R.id.group_description_car, R.id.image_view_arrow_car);
        // For the train section the arrow image is itself the tap target, unlike the car section,
        // where the title text is tapped.
        toggles(getThere, R.id.image_view_arrow_train, R.id.group_description_train, R.id.image_view_arrow_train);
        assertLinkOpens(getThere.findViewById(R.id.text_view_link_kiwi));

        drawer(activity, R.id.menu_drawer_info);
        View info = activity.getCurrentFragment().requireView();
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) info.findViewById(R.id.view_pager)).getAdapter();
        // Page 0 of the info pager is the history page; page 1 is read only after its tab has been
        // selected and the looper has idled.
        View history = pages.getItem(0).requireView();
        toggles(history, R.id.text_view_title_legend, R.id.group_description_legend, R.id.image_view_arrow_legend);
        history.findViewById(R.id.button_wiki_legend).performClick();
        // The wiki button must view the URL held in the link_wiki_city_history string.
        assertEquals(activity.getString(R.string.link_wiki_city_history), nextStarted().getDataString());
        ((TabLayout) info.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        View transport = pages.getItem(1).requireView();
        toggles(transport, R.id.text_view_title_fares, R.id.group_description_fares, R.id.image_view_arrow_fares);
        transport.findViewById(R.id.button_web_city_card).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.link_web_lviv_city_card), link.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_about_app);
        idle();
        View about = activity.getCurrentFragment().requireView();
        // The version field must read the literal 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.text_view_code_version)).getText().toString());
        toggles(about, R.id.text_view_title_warning, R.id.group_description_warning, R.id.image_view_arrow_warning);
        assertLinkOpens(about.findViewById(R.id.text_view_privacy_policy));
    }

    /** A tap on the title's view opens the description and turns the arrow up; a second closes it. */
    private static void toggles(View screen, int title, int description, int arrow) {
        View group = screen.findViewById(description);
        // Precondition: the section starts closed. The helper ends with it closed again, so the
        // initial state of the screen is restored after the check.
        assertEquals(View.GONE, group.getVisibility());
        screen.findViewById(title).performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        // Robolectric's shadow of the drawable gives the resource id it was created from, which
        // identifies the arrow shown.
        assertEquals(R.drawable.ic_arrow_up, shadowOf(((ImageView) screen.findViewById(arrow)).getDrawable()).getCreatedFromResId());
        screen.findViewById(title).performClick();
        assertEquals(View.GONE, group.getVisibility());
        assertEquals(R.drawable.ic_arrow_down, shadowOf(((ImageView) screen.findViewById(arrow)).getDrawable()).getCreatedFromResId());
    }

    /** The text's link, tapped through its LinkMovementMethod span, views an https URL. */
    private static void assertLinkOpens(TextView text) {
        // Without LinkMovementMethod a tap on the text would not reach its span, so that is
        // checked before the span is invoked directly.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Only the first ClickableSpan is clicked; a text with no span fails here with an index
        // error.
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The URL itself is the assertion message, so a non-https link shows in the failure.
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://"));
    }
}
