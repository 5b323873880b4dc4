package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.db.SightLocalDataSource;
import app.guide.ui.SortedTagsCallback;

import java.util.ArrayList;

/**
 * Lists sights in the "museum" category, reusing the view that BlankSubFragment builds.
 */
public class SeeMuseumsSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Request the sights of this category
        SortedTagsCallback callback = new SortedTagsCallback(viewModel);
        // This is a new one-item list on every call. The cast below throws ClassCastException
        // unless repository is a SightLocalDataSource.
        ArrayList<String> types = new ArrayList<>();
        types.add("museum");
        ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
        viewModel.museums.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return rootView;
    }
}
