package app.data.db;

import app.model.Venue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads sights through eatAndSleepDao, not guidebookDao; the cast assumes an ArrayList.
 */
public class SightsLoader implements Callable<ArrayList<Venue>> {
    public final SightLocalDataSource owner;

    public SightsLoader(final SightLocalDataSource owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<Venue> call() {
        return (ArrayList<Venue>) owner.database.eatAndSleepDao().getSights();
    }
}
