package app.data.db;

import app.guide.city.core.model.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads menu items whose ids are in the list; the cast assumes sightDao returns an ArrayList.
 */
public class EatAndSleepByIdsQuery implements Callable<ArrayList<MenuItem>> {
    public final SightLocalDataSource owner;
    public final List<String> ids;

    public EatAndSleepByIdsQuery(final SightLocalDataSource owner, final List<String> ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public ArrayList<MenuItem> call() {
        return (ArrayList<MenuItem>) owner.database.sightDao().getSights(ids);
    }
}
