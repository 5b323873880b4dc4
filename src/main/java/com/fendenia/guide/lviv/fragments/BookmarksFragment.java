/*
 * Shows the user's bookmarked sights as a vertical list, or an empty-state layout when there are
 * none. onAttach requires the host activity to implement both ClickListener and ActionCallback.
 * Each start asks the activity-scoped MainViewModel's repository to load bookmarks with a
 * SortedFavoritesCallback, and the fragment, as an Observer, reacts to viewModel.bookmarkedSights
 * in onChanged by building or updating the adapter, switching visibility, and telling the host
 * that loading finished.
 */
package com.fendenia.guide.lviv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.MutableLiveData;

import app.data.callbacks.ActionCallback;
import app.presentation.callbacks.ClickListener;
import app.model.contracts.VenueItem;
import app.data.db.SightLocalDataSource;
import app.adapter.SightListAdapter;
import app.guide.ui.MainViewModel;
import app.guide.ui.SortedFavoritesCallback;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

public class BookmarksFragment extends Fragment implements Observer<ArrayList<VenueItem>> {

    //CallBacks
    public ClickListener clickListener;
    /**
     * Receives onLoadingStarted on every start and onLoadingFinished on every delivered result.
     */
    public ActionCallback callback;
    //Views
    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;

    /**
     * Null until the first start of each view and reset to null in onDestroyView; its null state
     * is how onStart decides whether to register the observer.
     */
    public LiveData<ArrayList<VenueItem>> bookmarksData;
    public MainViewModel viewModel;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that lacks either interface fails here at attach time with a ClassCastException
        // carrying a message.
        try {
            clickListener = (ClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnClickRecyclerViewListener");
        }

        try {
            callback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        // Scoped to the activity, so the same view model and its LiveData outlive this view and
        // are shared with other fragments of that activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);

        emptyLayout = rootView.findViewById(R.id.partial_layout_no_bookmarks);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        emptyLayout = null;
        recyclerView = null;
        bookmarksData = null;
        super.onDestroyView();
    }

    /**
     * The two flags are independent, but onChanged always passes opposite values, so exactly one
     * of the list and the empty layout is visible.
     */
    public final void setContentVisibility(boolean showList, boolean showEmptyLayout) {

        if (showList) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        if (showEmptyLayout) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChanged(@Nullable ArrayList<VenueItem> items) {
        // For an empty result the existing adapter keeps its old items; hiding the list is what
        // keeps them from showing.
        if (items.size() > 0) {
            // The adapter and layout manager are created on the first non-empty result for this
            // view; later results only swap items through updateItems.
            if (recyclerView.getAdapter() == null) {
                SightListAdapter adapter = new SightListAdapter(items, clickListener);
                recyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                ((SightListAdapter) recyclerView.getAdapter()).updateItems(items);
            }
            setContentVisibility(true, false);
        } else {
            setContentVisibility(false, true);
        }
        // This runs for empty and non-empty results alike, answering the onLoadingStarted sent from
        // onStart.
        callback.onLoadingFinished();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The LiveData is observed once per view, on its first start. Later starts reload, so this
        // fragment never registers itself as an observer twice.
        if (bookmarksData == null) {
            ((SightLocalDataSource) viewModel.repository).loadBookmarkedSights(new SortedFavoritesCallback(viewModel));
            bookmarksData = viewModel.bookmarkedSights;
            bookmarksData.observe(getViewLifecycleOwner(), this);
        } else {
            // A new MutableLiveData is created only when the field is null; otherwise the existing
            // one is kept for the reload.
            if (viewModel.bookmarkedSights == null) {
                viewModel.bookmarkedSights = new MutableLiveData<>();
            }
            ((SightLocalDataSource) viewModel.repository).loadBookmarkedSights(new SortedFavoritesCallback(viewModel));
        }
        // Signals that loading has begun; onChanged follows with onLoadingFinished.
        callback.onLoadingStarted();
    }
}
