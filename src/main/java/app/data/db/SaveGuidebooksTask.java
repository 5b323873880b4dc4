package app.data.db;

import app.model.Category;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Replaces the stored guidebooks through guidebookDao and returns its success flag unchanged.
 */
public class SaveGuidebooksTask implements Callable<Boolean> {
    public final SightLocalDataSource owner;
    public final List<Category> categories;

    public SaveGuidebooksTask(final SightLocalDataSource owner, final List<Category> categories) {
        this.owner = owner;
        this.categories = categories;
    }

    @Override
    public Boolean call() {
        return owner.database.guidebookDao().replaceAll(categories);
    }
}
