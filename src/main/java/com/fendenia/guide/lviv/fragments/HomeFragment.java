/*
 * Builds the home screen from two LiveData lists on the activity-scoped MainViewModel: guidebooks
 * and top sights. onAttach takes three callbacks from the host and throws ClassCastException if
 * any is missing. onCreateView runs SightsLoader on the data source's executor and blocks until it
 * finishes, then sorts the result and stores it in guidebooks. Top sights are then requested
 * through SortedReviewsCallback without waiting. Both lists go to observers that get this
 * fragment, and through it the public RecyclerView fields that onDestroyView clears.
 */
package com.fendenia.guide.lviv.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ui.MainViewModel;
import app.guide.ui.SortedReviewsCallback;
import app.data.db.SightLocalDataSource;
import app.data.db.SightsLoader;
import app.ui.viewmodel.HomeNearbyObserver;
import app.ui.viewmodel.HomeGridObserver;
import app.data.callbacks.ActionCallback;
import app.presentation.callbacks.CategorySelectionListener;
import app.presentation.callbacks.ClickListener;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class HomeFragment extends Fragment {
    /**
     * Shared with every fragment that asks the same activity for MainViewModel; set in
     * onCreateView, so it is null before the view is created.
     */
    public MainViewModel viewModel;
    public CategorySelectionListener guidebookListener;
    public ClickListener mustSeeClickListener;
    public ActionCallback downloadStatusCallback;

    public RecyclerView guidebooksRecyclerView;

    public RecyclerView mustSeeRecyclerView;

    public HomeFragment() {
    }

    /**
     * Each interface is checked in turn, so the exception reports the first one the host lacks;
     * all three must succeed before onCreateView can use the callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            guidebookListener = (CategorySelectionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GuidebookFragmentListener");
        }
        try {
            mustSeeClickListener = (ClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnClickRecyclerViewListener");
        }
        try {
            downloadStatusCallback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        guidebooksRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_guidebooks);
        guidebooksRecyclerView.setHasFixedSize(true);

        mustSeeRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_must_see);
        mustSeeRecyclerView.setHasFixedSize(true);

        // The repository must really be a SightLocalDataSource, or this cast throws
        // ClassCastException.
        SightLocalDataSource dataSource = (SightLocalDataSource) viewModel.repository;
        SightsLoader loader = new SightsLoader(dataSource);
        FutureTask task = new FutureTask<>(loader);
        // The loader runs on the data source's executor, not on this thread; the loop below spins
        // until that run has completed.
        dataSource.executor.executor.submit(task);
        // Wait for the loader to finish before reading its result
        while (!task.isDone()) {}
        try {
            ArrayList list = (ArrayList) task.get();
            // Sorts in natural order, so the loaded elements must be Comparable or sort throws
            // ClassCastException.
            Collections.sort(list);
            viewModel.guidebooks.setValue(list);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            // On failure loadError is signalled with null and guidebooks is left unset.
            viewModel.loadError.setValue(null);
        }

        LiveData guidebooks = viewModel.guidebooks;
        // Unlike guidebooks, top sights are requested without waiting; the callback gets the view
        // model, and topSights is observed below.
        SortedReviewsCallback callback = new SortedReviewsCallback(viewModel);
        ((SightLocalDataSource) viewModel.repository).loadTopSights(callback);
        LiveData topSights = viewModel.topSights;

        downloadStatusCallback.onLoadingStarted();

        // Observers bound to the view lifecycle get the value already in guidebooks once the view
        // starts, and stop before onDestroyView clears the RecyclerView fields.
        guidebooks.observe(getViewLifecycleOwner(), new HomeNearbyObserver(this));
        topSights.observe(getViewLifecycleOwner(), new HomeGridObserver(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references lets the old view hierarchy be freed while the fragment
        // instance itself lives on.
        guidebooksRecyclerView = null;
        mustSeeRecyclerView = null;
        super.onDestroyView();
    }
}
