package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.db.SightLocalDataSource;
import app.guide.ui.SortedSightsCallback;

import java.util.ArrayList;

/**
 * Lists sights in the "amusement" category, reusing the view that BlankSubFragment builds.
 */
public class FunAmusementSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Request the sights of this category
        SortedSightsCallback callback = new SortedSightsCallback(viewModel);
        // This is a new one-item list on every call. The cast below throws ClassCastException
        // unless repository is a SightLocalDataSource.
        ArrayList<String> types = new ArrayList<>();
        types.add("amusement");
        ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
        viewModel.amusementAndKidsSights.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return rootView;
    }
}
