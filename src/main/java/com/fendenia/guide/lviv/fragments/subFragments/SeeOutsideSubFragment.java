package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.db.SightLocalDataSource;
import app.guide.ui.SortedAudioCallback;

import java.util.ArrayList;

/**
 * Lists sights in the "outside" category, reusing the view that BlankSubFragment builds.
 */
public class SeeOutsideSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Request the sights of this category
        SortedAudioCallback callback = new SortedAudioCallback(viewModel);
        // This is a new one-item list on every call. The cast below throws ClassCastException
        // unless repository is a SightLocalDataSource.
        ArrayList<String> types = new ArrayList<>();
        types.add("outside");
        ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
        viewModel.outsideSights.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return rootView;
    }
}
