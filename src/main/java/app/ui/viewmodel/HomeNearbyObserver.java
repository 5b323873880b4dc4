package app.ui.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.p.t;
import b.t.d.n;

import com.fendenia.guide.lviv.fragments.HomeFragment;

import app.adapter.GuidebookAdapter;
import app.model.Category;

import java.util.ArrayList;

public class HomeNearbyObserver implements t {
    public final HomeFragment fragment;

    public HomeNearbyObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void g(Object o) {
        ArrayList<Category> items = (ArrayList<Category>) o;
        // The first emission creates the adapter and layout manager. Later emissions diff against
        // the current items.
        if (fragment.guidebooksRecyclerView.getAdapter() == null) {
            HomeItemClickListener clickListener = new HomeItemClickListener(fragment);
            GuidebookAdapter adapter = new GuidebookAdapter(items, clickListener);
            fragment.guidebooksRecyclerView.setAdapter(adapter);
            fragment.m();
            LinearLayoutManager manager = new LinearLayoutManager(0, false);
            fragment.guidebooksRecyclerView.setLayoutManager(manager);
        } else {
            GuidebookAdapter adapter = (GuidebookAdapter) fragment.guidebooksRecyclerView.getAdapter();
            // The diff is computed from adapter.items before that list is cleared, then dispatched
            // to the adapter.
            n.c_2 diffResult = n.a(new GuidebookAdapter.GuidebookDiffCallback(adapter.items, items));
            adapter.items.clear();
            adapter.items.addAll(items);
            diffResult.a(adapter);
        }

        // Runs after every emission, the first as well as later ones.
        fragment.downloadStatusCallback.m();
    }
}
