package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.contracts.PlaceMarker;
import app.guide.ui.SortedAlbumsCallback;

import java.util.ArrayList;

/**
 * Lists place markers of the single type "park". Results arrive through the view model's
 * parks, which this fragment observes.
 */
public class SeeParksSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        PlaceMarker repository = viewModel.repository;
        ArrayList<String> types = new ArrayList<>();
        types.add("park");
        repository.loadSightsByTypes(types, new SortedAlbumsCallback(viewModel));
        // Tied to the view lifecycle, so a recreated view does not stack a second observer.
        viewModel.parks.observe(getViewLifecycleOwner(), this);
        downloadStatusCallback.onLoadingStarted();
        return view;
    }
}
