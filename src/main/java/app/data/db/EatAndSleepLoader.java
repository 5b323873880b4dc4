/*
 * Wraps the eat-and-sleep write as a Callable for an executor, reporting through a Future.
 */
package app.data.db;

import app.model.MenuItem2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the eat and sleep places; returns replaceAll's result unchanged.
 */
public class EatAndSleepLoader implements Callable<Boolean> {
    public final SightLocalDataSource owner;
    public final List<MenuItem2> items;

    public EatAndSleepLoader(final SightLocalDataSource owner, final List<MenuItem2> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Boolean call() {
        // The owner's database is read here, when the task runs, not when it is built.
        return owner.database.eatAndSleepDao().replaceAll(items);
    }
}
