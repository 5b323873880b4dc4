/*
 * Forwards a clicked Category from the home guidebook list to the fragment's guidebookListener. A
 * click object of any other type makes the cast throw.
 */
package app.ui.viewmodel;

import com.fendenia.guide.lviv.fragments.HomeFragment;

import app.model.Category;
import app.presentation.callbacks.ClickListener;

public class HomeItemClickListener implements ClickListener {
    public final HomeFragment fragment;

    public HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(Object object) {
        Category category = (Category) object;
        fragment.guidebookListener.onCategorySelected(category);
    }
}
