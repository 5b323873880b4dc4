/*
 * Fills the home fragment's horizontal guidebook list from observed Category lists and then
 * reports that loading has finished. The first emission creates the adapter, and later ones apply
 * a computed diff to that same adapter.
 */
package app.ui.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.fendenia.guide.lviv.fragments.HomeFragment;

import app.adapter.GuidebookAdapter;
import app.model.Category;

import java.util.ArrayList;

public class HomeNearbyObserver implements Observer {
    public final HomeFragment fragment;

    public HomeNearbyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ArrayList<Category> items = (ArrayList<Category>) o;
        if (fragment.guidebooksRecyclerView.getAdapter() == null) {
            HomeItemClickListener clickListener = new HomeItemClickListener(fragment);
            GuidebookAdapter adapter = new GuidebookAdapter(items, clickListener);
            fragment.guidebooksRecyclerView.setAdapter(adapter);
            LinearLayoutManager manager = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
            fragment.guidebooksRecyclerView.setLayoutManager(manager);
        } else {
            GuidebookAdapter adapter = (GuidebookAdapter) fragment.guidebooksRecyclerView.getAdapter();
            // The diff callback is given adapter.items itself, so the diff must be computed before
            // the clear. Clearing first would make it compare an empty list with the new one.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new GuidebookAdapter.GuidebookDiffCallback(adapter.items, items));
            adapter.items.clear();
            adapter.items.addAll(items);
            // Updates are dispatched only after the items are replaced, so the positions the
            // adapter is notified about match the data it now holds.
            diffResult.dispatchUpdatesTo(adapter);
        }

        fragment.downloadStatusCallback.onLoadingFinished();
    }
}
