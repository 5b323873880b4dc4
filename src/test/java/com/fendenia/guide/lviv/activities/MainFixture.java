/*
 * Static helpers shared by MainActivityTest and MainMenuTest. Each save helper wraps the records
 * in one of the app's loader or update tasks, submits it to the executor of the repository, cast
 * to SightLocalDataSource, and blocks until it returns true, so Room holds the rows before an
 * activity starts. The factories build Venue, MenuItem2 and Dish records whose texts derive from
 * the id, such as "Title v1". The view helpers lay a RecyclerView out at a fixed size, read
 * titles, tap cards, open the drawer and press dialog buttons, and those that click idle the main
 * looper afterward.
 */
package com.fendenia.guide.lviv.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.db.EatAndSleepLoader;
import app.data.db.FoodLoader;
import app.data.db.SaveGuidebooksTask;
import app.data.db.SightLocalDataSource;
import app.data.db.SightUpdateTask;
import app.model.Category;
import app.model.Dish;
import app.model.MenuItem2;
import app.model.Venue;

/** Room content saved through the app's data source, and MainActivity started on it. */
public final class MainFixture {
    private MainFixture() {
    }

    /**
     * Fails with ClassCastException if the App's repository is not a SightLocalDataSource.
     */
    public static SightLocalDataSource source() {
        return (SightLocalDataSource) ((App) RuntimeEnvironment.getApplication()).getRepository();
    }

    /**
     * get() blocks until the task ends and rethrows its exception wrapped in ExecutionException; a
     * false result fails the assertion.
     */
    public static void save(Callable<Boolean> task) throws Exception {
        assertTrue(source().executor.executor.submit(task).get());
    }

    public static void sights(Venue... sights) throws Exception {
        save(new SightUpdateTask(source(), Arrays.asList(sights)));
    }

    public static void places(MenuItem2... places) throws Exception {
        save(new EatAndSleepLoader(source(), Arrays.asList(places)));
    }

    public static void dishes(Dish... dishes) throws Exception {
        save(new FoodLoader(source(), Arrays.asList(dishes)));
    }

    public static void guidebooks(Category... guidebooks) throws Exception {
        save(new SaveGuidebooksTask(source(), Arrays.asList(guidebooks)));
    }

    /** A sight of the type, stored with no picture; top = must-see. */
    public static Venue sight(String id, String type, boolean top, boolean bookmark) {
        // A fixed gps for callers that don't care where the sight is.
        return sight(id, type, "49.84,24.03", top, bookmark);
    }

    /** The same at the gps ("lat,lng"). */
    public static Venue sight(String id, String type, String gps, boolean top, boolean bookmark) {
        // For id "v1" the title is "Title v1", the short text "short v1" and the street "Street
        // v1"; the list assertions rely on this title form.
        return new Venue(id, type, gps, "", "", "", "", "Title " + id, "short " + id, "detailed " + id,
                "", "Street " + id, "", "", "", "", "", top, bookmark);
    }

    public static MenuItem2 place(String id, String type) {
        return place(id, type, "49.84,24.03");
    }

    public static MenuItem2 place(String id, String type, String gps) {
        return new MenuItem2(id, gps, "", "", "+380", "Title " + id, "short " + id, "", "Street " + id, type);
    }

    public static Dish dish(String id, String type) {
        // The extra list is copied into an ArrayList, which can grow, unlike the fixed-size list
        // Arrays.asList returns.
        return new Dish(id, type, "Title " + id, "", "about " + id, new ArrayList<>(Arrays.asList("e1")));
    }

    public static MainActivity start() {
        // setup() runs create through visible, and the idle then runs whatever the activity posted
        // to the main looper while starting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the list shows, in order. */
    public static List<String> titles(RecyclerView list) {
        // Only laid-out children are read, so the fixed layout height limits how many items can
        // appear.
        layout(list);
        List<String> titles = new ArrayList<>();
        // Item layouts use one of three title ids and are tried in turn; an item with none of them
        // throws NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView title = item.findViewById(R.id.text_view_title);
            if (title == null) title = item.findViewById(R.id.text_view_sight_title);
            if (title == null) title = item.findViewById(R.id.text_view_guidebooks_title);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Taps the list's item at the position, as a finger on its card does. */
    public static void tap(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // then throws here.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View card = item.findViewById(R.id.layout);
        if (card == null) card = item.findViewById(R.id.card_view_guidebook_layout);
        card.performClick();
        idle();
    }

    private static void layout(RecyclerView list) {
        // Exact 1080 by 5000 measure and layout make the RecyclerView bind children, so
        // getChildCount and view-holder lookups see items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    public static Intent nextStarted() {
        // Consumes the next started intent and returns null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the drawer from the bottom bar's navigation icon and taps the item. */
    public static void drawer(MainActivity activity, int item) {
        View bar = activity.findViewById(R.id.bottom_app_bar);
        ImageButton navigation = null;
        // The last ImageButton child of the bottom app bar is taken as its navigation icon; with
        // none, performClick throws NullPointerException.
        for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
            if (((ViewGroup) bar).getChildAt(i) instanceof ImageButton) {
                navigation = (ImageButton) ((ViewGroup) bar).getChildAt(i);
            }
        }
        navigation.performClick();
        idle();
        // The drawer is a fragment tagged TAG_DRAWER_MENU, and performIdentifierAction runs the
        // menu item as a tap would.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("TAG_DRAWER_MENU");
        ((NavigationView) sheet.requireView().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    public static void clickDialog(MainActivity activity, String tag, int button) {
        // The dialog is found by its fragment tag, so the tag must match the one the activity
        // shows it under.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }
}
