package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.db.SightLocalDataSource;
import app.guide.ui.SortedMapCallback;

import java.util.ArrayList;

/**
 * Lists sights in the "other" category, reusing the view that BlankSubFragment builds.
 */
public class FunOthersSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Request the sights of this category
        SortedMapCallback callback = new SortedMapCallback(viewModel);
        // This is a new one-item list on every call. The cast below throws ClassCastException
        // unless repository is a SightLocalDataSource.
        ArrayList<String> types = new ArrayList<>();
        types.add("other");
        ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
        viewModel.otherFunSights.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return rootView;
    }
}
