package app.data.db;

import app.guide.city.core.model.MenuItem;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Despite its name, ids holds the menu items to store; returns replaceAll's result unchanged.
 */
public class EatAndSleepLoader implements Callable<List<Long>> {
    public final SightLocalDataSource owner;
    public final List<MenuItem> ids;

    public EatAndSleepLoader(final SightLocalDataSource owner, final List<MenuItem> ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public List<Long> call() {
        return owner.database.sightDao().replaceAll(ids);
    }
}
