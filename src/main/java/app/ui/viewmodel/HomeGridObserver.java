/*
 * Shows the must-see list in the home fragment's grid each time the observed data changes, and
 * then tells the fragment that loading is done.
 */
package app.ui.viewmodel;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.lifecycle.Observer;

import com.fendenia.guide.lviv.fragments.HomeFragment;

import app.adapter.MustSeeSightAdapter;

import java.util.ArrayList;

public class HomeGridObserver implements Observer {
    public final HomeFragment fragment;

    public HomeGridObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ArrayList items = (ArrayList) o;
        // The first emission builds the adapter and a two-column vertical grid. Later emissions
        // reuse that adapter and only pass it the new list through updateItems.
        if (fragment.mustSeeRecyclerView.getAdapter() == null) {
            MustSeeSightAdapter adapter = new MustSeeSightAdapter(items, fragment.mustSeeClickListener);
            fragment.mustSeeRecyclerView.setAdapter(adapter);
            GridLayoutManager manager = new GridLayoutManager(fragment.getContext(), 2, GridLayoutManager.VERTICAL, false);
            fragment.mustSeeRecyclerView.setLayoutManager(manager);
        } else {
           MustSeeSightAdapter adapter = (MustSeeSightAdapter) fragment.mustSeeRecyclerView.getAdapter();
            adapter.updateItems(items);
        }

        fragment.downloadStatusCallback.onLoadingFinished();
    }
}
