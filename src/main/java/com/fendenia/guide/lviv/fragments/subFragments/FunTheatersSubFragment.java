package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.db.SightLocalDataSource;
import app.guide.city.core.ui.SortedTheatersCallback;

import java.util.ArrayList;

/**
 * Lists sights in the "theater" category, reusing the view that BlankSubFragment builds.
 */
public class FunTheatersSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Request the sights of this category
        SortedTheatersCallback callback = new SortedTheatersCallback(viewModel);
        // This is a new one-item list on every call. The cast below throws ClassCastException
        // unless repository is a SightLocalDataSource.
        ArrayList<String> types = new ArrayList<>();
        types.add("theater");
        ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
        viewModel.theaters.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return rootView;
    }
}
