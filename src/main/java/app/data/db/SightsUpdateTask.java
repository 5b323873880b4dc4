package app.data.db;

import app.model.Venue;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves the sight list through sightDao and returns its success flag unchanged.
 */
public class SightsUpdateTask implements Callable<Boolean> {
    public final SightLocalDataSource owner;
    public final List<Venue> sights;

    public SightsUpdateTask(final SightLocalDataSource owner, final List<Venue> sights) {
        this.owner = owner;
        this.sights = sights;
    }

    @Override
    public Boolean call() {
        return owner.database.sightDao().saveSights(sights);
    }
}
