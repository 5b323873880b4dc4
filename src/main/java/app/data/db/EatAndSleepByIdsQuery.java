package app.data.db;

import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads menu items whose ids are in the list; the cast assumes eatAndSleepDao returns an ArrayList.
 */
public class EatAndSleepByIdsQuery implements Callable<ArrayList<MenuItem2>> {
    public final SightLocalDataSource owner;
    public final List<String> ids;

    public EatAndSleepByIdsQuery(final SightLocalDataSource owner, final List<String> ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public ArrayList<MenuItem2> call() {
        return (ArrayList<MenuItem2>) owner.database.eatAndSleepDao().getByIds(ids);
    }
}
