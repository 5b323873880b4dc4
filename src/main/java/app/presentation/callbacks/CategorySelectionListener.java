/*
 * Callback that receives the Category that was selected.
 */
package app.presentation.callbacks;

import app.model.Category;

public interface CategorySelectionListener {
    void onCategorySelected(Category category);
}
