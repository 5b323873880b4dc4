package app.data.callbacks;

import app.model.Category;
import java.util.ArrayList;

/**
 * Success only. Unlike the other loaders, this callback declares no error method.
 */
public interface CategoriesCallback {
    void onCategoriesLoaded(ArrayList<Category> categories);
}
