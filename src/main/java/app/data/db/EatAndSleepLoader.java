package app.data.db;

import app.model.MenuItem2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Despite its name, ids holds the menu items to store; returns replaceAll's result unchanged.
 */
public class EatAndSleepLoader implements Callable<Boolean> {
    public final SightLocalDataSource owner;
    public final List<MenuItem2> ids;

    public EatAndSleepLoader(final SightLocalDataSource owner, final List<MenuItem2> ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public Boolean call() {
        return owner.database.eatAndSleepDao().replaceAll(ids);
    }
}
