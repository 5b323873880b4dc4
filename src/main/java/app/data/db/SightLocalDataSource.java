/*
 * Answers place queries from the local Room database for PlaceMarker callers. Each load method
 * wraps one DAO query in a FutureTask, submits it to the shared executor, spins on the calling
 * thread until the task is done, then passes the list to the callback or, on failure, the
 * exception message to onError. Callbacks therefore run on the caller's thread before the method
 * returns, and every load method repeats this same pattern.
 */
package app.data.db;

import app.data.callbacks.DishesCallback;
import app.data.callbacks.MenuItemsCallback;
import app.data.callbacks.VenuesCallback;
import app.model.contracts.PlaceMarker;
import app.executor.BackgroundExecutor;
import app.model.Dish;
import app.model.MenuItem2;
import app.model.Venue;
import com.fendenia.guide.lviv.database.local.AppRoomDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class SightLocalDataSource implements PlaceMarker {
    public static SightLocalDataSource instance;
    /**
     * The task classes in this package reach the DAOs through this public field of their owner.
     */
    public final AppRoomDatabase database;
    /**
     * Its executor field receives every query submitted here.
     */
    public final BackgroundExecutor executor;

    public SightLocalDataSource(final AppRoomDatabase database, final BackgroundExecutor executor) {
        this.database = database;
        this.executor = executor;
    }

    @Override
    public void loadBookmarkedSights(final VenuesCallback callback) {
        final Callable<ArrayList<Venue>> callableTask = new Callable<ArrayList<Venue>>() {
            @Override
            public ArrayList<Venue> call() {
                // Runs on the executor thread; the cast assumes Room returns an ArrayList.
                return (ArrayList<Venue>) database.sightDao().getBookmarkedSights();
            }
        };

        final FutureTask<ArrayList<Venue>> task = new FutureTask<>(callableTask);
        // The Future returned by submit is ignored; completion and the result are read from the
        // FutureTask itself.
        executor.executor.submit(task);

        // Waits on the calling thread until the query has finished
        while (!task.isDone()) {

        }
        // get returns at once because the task is done; an exception thrown by the query surfaces
        // as ExecutionException.
        try {
            final ArrayList<Venue> sights = task.get();
            callback.onVenuesLoaded(sights);
        } catch (ExecutionException | InterruptedException e) {
            // Both failure kinds are logged and reported the same way; getMessage can be null,
            // which the callback then receives.
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void loadTopSights(final VenuesCallback callback) {
        final Callable<ArrayList<Venue>> callableTask = new Callable<ArrayList<Venue>>() {
            @Override
            public ArrayList<Venue> call() {
                return (ArrayList<Venue>) database.sightDao().getTopSights();
            }
        };

        final FutureTask<ArrayList<Venue>> task = new FutureTask<>(callableTask);
        executor.executor.submit(task);

        // Blocks the caller's thread with a busy loop until the query has run, as in the other
        // load methods.
        while (!task.isDone()) {

        }
        try {
            callback.onVenuesLoaded(task.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Items come from eatAndSleepDao by type; the type string is passed through unchanged.
     */
    public final void loadEatAndSleepByType(final String type, final MenuItemsCallback callback) {
        final Callable<ArrayList<MenuItem2>> callableTask = new Callable<ArrayList<MenuItem2>>() {
            @Override
            public ArrayList<MenuItem2> call() {
                return (ArrayList<MenuItem2>) database.eatAndSleepDao().getByType(type);
            }
        };

        final FutureTask<ArrayList<MenuItem2>> task = new FutureTask<>(callableTask);
        executor.executor.submit(task);

        while (!task.isDone()) {

        }
        try {
            // onItemsLoaded gets the list as Room returned it; an empty result is passed on, not
            // turned into an error.
            callback.onItemsLoaded(task.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Same pattern as loadEatAndSleepByType, querying foodDao and reporting through
     * DishesCallback.
     */
    public final void loadFoodByType(final String type, final DishesCallback callback) {
        final Callable<ArrayList<Dish>> callableTask = new Callable<ArrayList<Dish>>() {
            @Override
            public ArrayList<Dish> call() {
                return (ArrayList<Dish>) database.foodDao().getByType(type);
            }
        };

        final FutureTask<ArrayList<Dish>> task = new FutureTask<>(callableTask);
        executor.executor.submit(task);

        while (!task.isDone()) {

        }
        try {
            callback.onDishesLoaded(task.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    @Override
    public final void loadSightsByTypes(final ArrayList<String> typesList, final VenuesCallback callback) {
        final Callable<ArrayList<Venue>> callableTask = new Callable<ArrayList<Venue>>() {
            @Override
            public ArrayList<Venue> call() {
                // typesList is bound to the IN clause, so only sights whose type is in the list
                // are returned.
                return (ArrayList<Venue>) database.sightDao().getSightsByTypes(typesList);
            }
        };

        final FutureTask<ArrayList<Venue>> task = new FutureTask<>(callableTask);
        executor.executor.submit(task);

        while (!task.isDone()) {

        }
        try {
            callback.onVenuesLoaded(task.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }
}
