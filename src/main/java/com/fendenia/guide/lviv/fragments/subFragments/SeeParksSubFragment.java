package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.guide.city.core.contracts.data.PlaceMarkerRepository;
import app.guide.ui.MainViewModel;
import app.guide.city.core.viewmodel.SortedParksCallback;

import java.util.ArrayList;

/**
 * Lists place markers of the single type "park". Results arrive through the view model's
 * sortedParks, which this fragment observes.
 */
public class SeeParksSubFragment extends BlankSubFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        MainViewModel viewModel = this.viewModel;
        PlaceMarkerRepository repository = viewModel.repository;
        ArrayList<String> types = new ArrayList<>();
        types.add("park");
        repository.getPlaceMarkersListByTypes(types, new SortedParksCallback(viewModel));
        // Tied to the view lifecycle, so a recreated view does not stack a second observer.
        viewModel.sortedParks.observe(getViewLifecycleOwner(), this);
        loader.show();
        return view;
    }
}
