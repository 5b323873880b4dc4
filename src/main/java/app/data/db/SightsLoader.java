package app.data.db;

import app.model.Category;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads all guidebooks through guidebookDao; the cast assumes an ArrayList.
 */
public class SightsLoader implements Callable<ArrayList<Category>> {
    public final SightLocalDataSource owner;

    public SightsLoader(final SightLocalDataSource owner) {
        this.owner = owner;
    }

    @Override
    public ArrayList<Category> call() {
        return (ArrayList<Category>) owner.database.guidebookDao().getAll();
    }
}
