package app.data.callbacks;

import app.model.Category;
import java.util.ArrayList;

/**
 * Receives either the loaded categories or an error message.
 */
public interface CategoriesCallback {
    void onCategoriesLoaded(ArrayList<Category> categories);
    void onError(String message);
}
